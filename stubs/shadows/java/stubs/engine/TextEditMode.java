/*
 * Stand-in for the PDF engine's native library (there is none here): the text editing mode of
 * com.pelveno.core.std.PDFEditor (document status 2), for ShadowPDFEditor, with Apache PDFBox
 * doing the work. A text block is a line of the page's text, found from the glyphs its content
 * shows, or a new box where a tap finds none. The focused block's text and style change with the
 * editor's character, key and style calls; at its first change the block's glyphs leave the page's
 * content (their strings are emptied) and from then on the block draws itself, in a form of its
 * own, at its place with its size, colour and style in a standard font. Each change can be undone
 * and redone. Positions are in PDF space. Test class path only.
 */
package stubs.engine;

import android.graphics.RectF;

import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingColorN;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingColorSpace;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceCMYKColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceGrayColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceRGBColor;
import org.apache.pdfbox.contentstream.operator.state.Concatenate;
import org.apache.pdfbox.contentstream.operator.state.Restore;
import org.apache.pdfbox.contentstream.operator.state.Save;
import org.apache.pdfbox.contentstream.operator.state.SetGraphicsStateParameters;
import org.apache.pdfbox.contentstream.operator.state.SetMatrix;
import org.apache.pdfbox.contentstream.operator.text.BeginText;
import org.apache.pdfbox.contentstream.operator.text.EndText;
import org.apache.pdfbox.contentstream.operator.text.MoveText;
import org.apache.pdfbox.contentstream.operator.text.MoveTextSetLeading;
import org.apache.pdfbox.contentstream.operator.text.NextLine;
import org.apache.pdfbox.contentstream.operator.text.SetCharSpacing;
import org.apache.pdfbox.contentstream.operator.text.SetFontAndSize;
import org.apache.pdfbox.contentstream.operator.text.SetTextHorizontalScaling;
import org.apache.pdfbox.contentstream.operator.text.SetTextLeading;
import org.apache.pdfbox.contentstream.operator.text.SetTextRise;
import org.apache.pdfbox.contentstream.operator.text.SetWordSpacing;
import org.apache.pdfbox.contentstream.operator.text.ShowText;
import org.apache.pdfbox.contentstream.operator.text.ShowTextAdjusted;
import org.apache.pdfbox.contentstream.operator.text.ShowTextLine;
import org.apache.pdfbox.contentstream.operator.text.ShowTextLineAndSpace;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdfwriter.ContentStreamWriter;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;
import org.apache.pdfbox.util.Matrix;
import org.apache.pdfbox.util.Vector;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class TextEditMode {

    /** A glyph the page's content shows: the operator showing it, its text, origin, advance, size. */
    static final class Glyph {
        final int op;
        final String text;
        final float x, y, width, size;
        final int color;
        final String font;

        Glyph(int op, String text, float x, float y, float width, float size, int color, String font) {
            this.op = op;
            this.text = text;
            this.x = x;
            this.y = y;
            this.width = width;
            this.size = size;
            this.color = color;
            this.font = font;
        }

        boolean contains(float px, float py, float slack) {
            return px >= x - slack && px <= x + width + slack && py >= y - size * 0.3f && py <= y + size * 0.9f;
        }
    }

    /** The glyphs of a page's own content, in content order (forms are not entered). */
    private static final class GlyphScan extends PDFStreamEngine {
        final List<Glyph> glyphs = new ArrayList<>();
        int op = -1;

        GlyphScan() {
            addOperator(new Concatenate(this));
            addOperator(new Save(this));
            addOperator(new Restore(this));
            addOperator(new SetGraphicsStateParameters(this));
            addOperator(new SetMatrix(this));
            addOperator(new BeginText(this));
            addOperator(new EndText(this));
            addOperator(new MoveText(this));
            addOperator(new MoveTextSetLeading(this));
            addOperator(new NextLine(this));
            addOperator(new SetCharSpacing(this));
            addOperator(new SetFontAndSize(this));
            addOperator(new SetTextHorizontalScaling(this));
            addOperator(new SetTextLeading(this));
            addOperator(new SetTextRise(this));
            addOperator(new SetWordSpacing(this));
            addOperator(new ShowText(this));
            addOperator(new ShowTextAdjusted(this));
            addOperator(new ShowTextLine(this));
            addOperator(new ShowTextLineAndSpace(this));
            addOperator(new SetNonStrokingColor(this));
            addOperator(new SetNonStrokingColorN(this));
            addOperator(new SetNonStrokingColorSpace(this));
            addOperator(new SetNonStrokingDeviceCMYKColor(this));
            addOperator(new SetNonStrokingDeviceGrayColor(this));
            addOperator(new SetNonStrokingDeviceRGBColor(this));
        }

        @Override
        protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
            op++;
            super.processOperator(operator, operands);
        }

        @Override
        public void showForm(PDFormXObject form) {
        }

        @Override
        protected void showGlyph(Matrix trm, PDFont font, int code, Vector displacement) throws IOException {
            String text = font.toUnicode(code);
            if (text == null || text.isEmpty()) return;
            int color;
            try {
                color = getGraphicsState().getNonStrokingColor().toRGB();
            } catch (IOException | RuntimeException e) {
                color = 0;
            }
            glyphs.add(new Glyph(op, text, trm.getTranslateX(), trm.getTranslateY(),
                    displacement.getX() * trm.getScalingFactorX(), trm.getScalingFactorY(),
                    0xff000000 | color, font.getName() == null ? "" : font.getName()));
        }
    }

    /** How a block looks: its text, place (left edge, first baseline, width) and style. */
    static final class Look {
        String text = "";
        float left, baseline, width;
        float size = 12;
        int color = 0xff000000;
        String font = "Helvetica";
        boolean bold, italic, underline, strike, deleted;
        int align, script;
        float leading, charSpace, lineIndent, firstLineIndent;

        Look copy() {
            Look l = new Look();
            l.text = text; l.left = left; l.baseline = baseline; l.width = width;
            l.size = size; l.color = color; l.font = font;
            l.bold = bold; l.italic = italic; l.underline = underline; l.strike = strike; l.deleted = deleted;
            l.align = align; l.script = script;
            l.leading = leading; l.charSpace = charSpace; l.lineIndent = lineIndent; l.firstLineIndent = firstLineIndent;
            return l;
        }

        PDType1Font pdFont() {
            String family = font.toLowerCase(java.util.Locale.ROOT);
            Standard14Fonts.FontName name;
            if (family.contains("times") || family.contains("serif") && !family.contains("sans")) {
                name = bold ? (italic ? Standard14Fonts.FontName.TIMES_BOLD_ITALIC : Standard14Fonts.FontName.TIMES_BOLD)
                        : italic ? Standard14Fonts.FontName.TIMES_ITALIC : Standard14Fonts.FontName.TIMES_ROMAN;
            } else if (family.contains("courier") || family.contains("mono")) {
                name = bold ? (italic ? Standard14Fonts.FontName.COURIER_BOLD_OBLIQUE : Standard14Fonts.FontName.COURIER_BOLD)
                        : italic ? Standard14Fonts.FontName.COURIER_OBLIQUE : Standard14Fonts.FontName.COURIER;
            } else {
                name = bold ? (italic ? Standard14Fonts.FontName.HELVETICA_BOLD_OBLIQUE : Standard14Fonts.FontName.HELVETICA_BOLD)
                        : italic ? Standard14Fonts.FontName.HELVETICA_OBLIQUE : Standard14Fonts.FontName.HELVETICA;
            }
            return new PDType1Font(name);
        }

        float lineHeight() {
            return leading > 0 ? leading : size * 1.2f;
        }

        String[] lines() {
            return text.split("\n", -1);
        }

        /** The width of a piece of a line in this look's font. */
        float width(String s) {
            PDType1Font f = pdFont();
            float w = 0;
            for (int i = 0; i < s.length(); i++) {
                try {
                    w += f.getStringWidth(printable(s.substring(i, i + 1))) / 1000 * size;
                } catch (IOException | IllegalArgumentException e) {
                    w += size / 2;
                }
            }
            return w + charSpace * s.length();
        }

        float indent(int line) {
            return line == 0 ? firstLineIndent : lineIndent;
        }

        /** Where a line starts: the block's left edge, moved by its indent and the alignment. */
        float lineX(int line, String s) {
            float room = frameWidth() - indent(line) - width(s);
            return left + indent(line) + (align == 1 ? room / 2 : align == 2 ? room : 0);
        }

        float frameWidth() {
            float w = width;
            String[] lines = lines();
            for (int i = 0; i < lines.length; i++) w = Math.max(w, indent(i) + width(lines[i]));
            return Math.max(w, size);
        }

        /** The box around the text: left, bottom, right, top. */
        RectF frame() {
            int n = lines().length;
            return new RectF(left - 2, baseline - (n - 1) * lineHeight() - size * 0.3f - 2,
                    left + frameWidth() + 2, baseline + size * 0.9f + 2);
        }
    }

    /** A block of a page's text. */
    static final class Block {
        final Engine.Doc doc;
        final int index;
        /** Where the line it was made of lies (around its baseline), null for a new box. */
        final RectF origin;
        Look look;
        PDAppearanceStream form;

        Block(Engine.Doc doc, int index, RectF origin, Look look) {
            this.doc = doc;
            this.index = index;
            this.origin = origin;
            this.look = look;
        }

        boolean owns(Glyph g) {
            return form == null && origin != null && origin.contains(g.x, g.y);
        }

        /** Draws the block as it looks now, first taking its glyphs out of the page's content. */
        void write() throws IOException {
            PDPage page = doc.pdf.getPage(index);
            if (form == null) {
                if (origin != null) {
                    GlyphScan scan = new GlyphScan();
                    scan.processPage(page);
                    Set<Integer> ops = new HashSet<>();
                    for (Glyph g : scan.glyphs) {
                        if (origin.contains(g.x, g.y)) ops.add(g.op);
                    }
                    blank(page, ops);
                }
                form = new PDAppearanceStream(doc.pdf);
                form.setBBox(page.getMediaBox());
                try (PDPageContentStream out = new PDPageContentStream(doc.pdf, page, PDPageContentStream.AppendMode.APPEND, false, true)) {
                    out.drawForm(form);
                }
            }
            form.setResources(new PDResources());
            try (PDPageContentStream out = new PDPageContentStream(doc.pdf, form)) {
                if (!look.deleted && !look.text.isEmpty()) draw(out);
            }
            Engine.textChanged(doc, index);
        }

        private void draw(PDPageContentStream out) throws IOException {
            PDType1Font font = look.pdFont();
            float r = ((look.color >> 16) & 0xff) / 255f, g = ((look.color >> 8) & 0xff) / 255f, b = (look.color & 0xff) / 255f;
            float rise = look.script == 1 ? look.size * 0.33f : look.script == 2 ? -look.size * 0.2f : 0;
            String[] lines = look.lines();
            out.setNonStrokingColor(r, g, b);
            out.beginText();
            out.setFont(font, look.script == 0 ? look.size : look.size * 0.6f);
            out.setCharacterSpacing(look.charSpace);
            for (int i = 0; i < lines.length; i++) {
                out.setTextMatrix(Matrix.getTranslateInstance(look.lineX(i, lines[i]), look.baseline - i * look.lineHeight() + rise));
                out.showText(printable(lines[i]));
            }
            out.endText();
            if (look.underline || look.strike) {
                out.setStrokingColor(r, g, b);
                out.setLineWidth(Math.max(0.5f, look.size / 15));
                for (int i = 0; i < lines.length; i++) {
                    float x = look.lineX(i, lines[i]), y = look.baseline - i * look.lineHeight();
                    if (look.underline) {
                        out.moveTo(x, y - look.size * 0.12f);
                        out.lineTo(x + look.width(lines[i]), y - look.size * 0.12f);
                    }
                    if (look.strike) {
                        out.moveTo(x, y + look.size * 0.3f);
                        out.lineTo(x + look.width(lines[i]), y + look.size * 0.3f);
                    }
                }
                out.stroke();
            }
        }
    }

    /** A block as it looked, to go back to; a style given to an empty box stays (its text will take it). */
    private static final class Snapshot {
        final Block block;
        final Look look;
        final boolean keep;

        Snapshot(Block block, boolean keep) {
            this.block = block;
            this.look = block.look.copy();
            this.keep = keep;
        }
    }

    Block focus;
    int selStart, selEnd;
    /** Told of each change as it is recorded, so the editor keeps one order of changes over its modes. */
    Runnable recorded = () -> { };
    private final ArrayDeque<Snapshot> undo = new ArrayDeque<>();
    private final ArrayDeque<Snapshot> redo = new ArrayDeque<>();

    /** Characters a standard font has; others show as '?'. */
    static String printable(String s) {
        return s.replaceAll("[^\\x20-\\x7e\\u00a0-\\u00ff]", "?");
    }

    private static Engine.Page page(long pageHandle) {
        Engine.Page p = Engine.get(pageHandle, Engine.Page.class);
        return p != null && p.doc.pdf != null ? p : null;
    }

    /** Empties the strings that the given operators of the page's content show. */
    static void blank(PDPage page, Set<Integer> ops) throws IOException {
        if (ops.isEmpty()) return;
        int op = 0;
        for (Iterator<PDStream> it = page.getContentStreams(); it.hasNext(); ) {
            PDStream stream = it.next();
            List<Object> tokens = new PDFStreamParser(stream.toByteArray()).parse();
            boolean changed = false;
            int operands = 0;
            for (int i = 0; i < tokens.size(); i++) {
                if (!(tokens.get(i) instanceof Operator)) continue;
                if (ops.contains(op)) {
                    for (int j = i - 1; j >= operands; j--) {
                        if (tokens.get(j) instanceof COSString) {
                            tokens.set(j, new COSString(new byte[0]));
                            changed = true;
                            break;
                        } else if (tokens.get(j) instanceof COSArray) {
                            tokens.set(j, new COSArray());
                            changed = true;
                            break;
                        }
                    }
                }
                op++;
                operands = i + 1;
            }
            if (changed) {
                try (OutputStream out = stream.createOutputStream()) {
                    new ContentStreamWriter(out).writeTokens(tokens);
                }
            }
        }
    }

    /** The blocks of a page (Engine.Doc.textBlocks). */
    private static List<Block> blocks(Engine.Page p) {
        return p.doc.textBlocks.computeIfAbsent(p.index, k -> new ArrayList<>());
    }

    private static Block blockAt(Engine.Page p, float x, float y) {
        List<Block> blocks = blocks(p);
        for (int i = blocks.size() - 1; i >= 0; i--) {
            Block b = blocks.get(i);
            if (!b.look.deleted && b.look.frame().contains(x, y)) return b;
        }
        return null;
    }

    /** The glyphs of the page's content that no block has taken. */
    private static List<Glyph> glyphs(Engine.Page p) {
        GlyphScan scan = new GlyphScan();
        try {
            scan.processPage(p.pd());
        } catch (IOException e) {
            return new ArrayList<>();
        }
        List<Glyph> free = new ArrayList<>();
        for (Glyph g : scan.glyphs) {
            boolean taken = false;
            for (Block b : blocks(p)) taken |= b.owns(g);
            if (!taken) free.add(g);
        }
        return free;
    }

    /** The line of glyphs through the glyph: same baseline, each near the next. */
    private static List<Glyph> line(List<Glyph> glyphs, Glyph seed) {
        List<Glyph> row = new ArrayList<>();
        for (Glyph g : glyphs) {
            if (Math.abs(g.y - seed.y) < seed.size * 0.3f) row.add(g);
        }
        row.sort((a, b) -> Float.compare(a.x, b.x));
        int at = row.indexOf(seed), from = at, to = at;
        while (from > 0 && row.get(from).x - (row.get(from - 1).x + row.get(from - 1).width) < seed.size * 1.5f) from--;
        while (to < row.size() - 1 && row.get(to + 1).x - (row.get(to).x + row.get(to).width) < seed.size * 1.5f) to++;
        return new ArrayList<>(row.subList(from, to + 1));
    }

    /** The lines of the page's text that no block has taken, each as its glyphs. */
    private static List<List<Glyph>> lines(Engine.Page p) {
        List<Glyph> glyphs = glyphs(p);
        List<List<Glyph>> lines = new ArrayList<>();
        Set<Glyph> seen = new HashSet<>();
        for (Glyph g : glyphs) {
            if (seen.contains(g) || g.text.trim().isEmpty()) continue;
            List<Glyph> line = line(glyphs, g);
            seen.addAll(line);
            lines.add(line);
        }
        return lines;
    }

    /** A block made of a line of glyphs, its style taken from the first. */
    private static Block block(Engine.Page p, List<Glyph> line) {
        Glyph first = line.get(0);
        Look look = new Look();
        StringBuilder text = new StringBuilder();
        Glyph prev = null;
        for (Glyph g : line) {
            if (prev != null && g.x - (prev.x + prev.width) > first.size * 0.2f && !prev.text.equals(" ") && !g.text.equals(" ")) {
                text.append(' ');
            }
            text.append(g.text);
            prev = g;
        }
        look.text = text.toString().trim();
        look.left = first.x;
        look.baseline = first.y;
        look.size = Math.round(first.size * 10) / 10f;
        look.color = first.color;
        look.font = first.font.replaceFirst("^[A-Z]{6}\\+", "");
        String lower = look.font.toLowerCase(java.util.Locale.ROOT);
        look.bold = lower.contains("bold");
        look.italic = lower.contains("italic") || lower.contains("oblique");
        look.width = prev.x + prev.width - first.x;
        RectF origin = new RectF(first.x - 1, first.y - first.size * 0.3f, prev.x + prev.width + 1, first.y + first.size * 0.3f);
        return new Block(p.doc, p.index, origin, look);
    }

    private static Glyph glyphAt(List<Glyph> glyphs, float x, float y) {
        for (Glyph g : glyphs) {
            if (!g.text.trim().isEmpty() && g.contains(x, y, g.size * 0.2f)) return g;
        }
        return null;
    }

    boolean hasText(long pageHandle, float x, float y) {
        Engine.Page p = page(pageHandle);
        if (p == null) return false;
        synchronized (p.doc) {
            Block b = blockAt(p, x, y);
            return b != null && !b.look.text.isEmpty() || b == null && glyphAt(glyphs(p), x, y) != null;
        }
    }

    /**
     * Focuses the block under the point: one already edited, a line of the page's text, or a new
     * box. A document whose permissions forbid changes has none.
     */
    boolean touchDown(long pageHandle, float x, float y) {
        Engine.Page p = page(pageHandle);
        if (p == null || !p.doc.pdf.getCurrentAccessPermission().canModify()) return false;
        synchronized (p.doc) {
            Block b = blockAt(p, x, y);
            if (b == null) {
                List<Glyph> glyphs = glyphs(p);
                Glyph g = glyphAt(glyphs, x, y);
                if (g != null) {
                    b = block(p, line(glyphs, g));
                } else {
                    Look look = new Look();
                    look.left = x;
                    look.baseline = y - look.size * 0.3f;
                    b = new Block(p.doc, p.index, null, look);
                }
                blocks(p).add(b);
            }
            if (b != focus) killFocus();
            focus = b;
            selStart = selEnd = charIndex(x, y);
            return true;
        }
    }

    boolean focusOn(long pageHandle) {
        Engine.Page p = Engine.get(pageHandle, Engine.Page.class);
        return focus != null && p != null && focus.doc == p.doc && focus.index == p.index;
    }

    /** Drops the focus; a new box left empty goes. */
    void killFocus() {
        if (focus != null && focus.look.text.isEmpty() && focus.form == null) {
            List<Block> blocks = focus.doc.textBlocks.get(focus.index);
            if (blocks != null) blocks.remove(focus);
        }
        focus = null;
    }

    /** The character index nearest a point of the focused block. */
    int charIndex(float x, float y) {
        if (focus == null) return 0;
        Look l = focus.look;
        String[] lines = l.lines();
        int line = Math.max(0, Math.min(lines.length - 1, Math.round((l.baseline - y + l.size * 0.3f) / l.lineHeight())));
        int index = 0;
        for (int i = 0; i < line; i++) index += lines[i].length() + 1;
        String s = lines[line];
        float left = l.lineX(line, s);
        int best = 0;
        for (int i = 1; i <= s.length(); i++) {
            if (Math.abs(left + l.width(s.substring(0, i)) - x) < Math.abs(left + l.width(s.substring(0, best)) - x)) best = i;
        }
        return index + best;
    }

    /** Where a character index of the focused block lies: its x and baseline. */
    float[] position(int index) {
        Look l = focus.look;
        String[] lines = l.lines();
        int line = 0;
        while (line < lines.length - 1 && index > lines[line].length()) {
            index -= lines[line].length() + 1;
            line++;
        }
        String s = lines[line];
        int at = Math.max(0, Math.min(index, s.length()));
        return new float[]{l.lineX(line, s) + l.width(s.substring(0, at)), l.baseline - line * l.lineHeight()};
    }

    boolean focusRect(long pageHandle, RectF rect) {
        if (!focusOn(pageHandle)) return false;
        rect.set(focus.look.frame());
        return true;
    }

    boolean caret(long pageHandle, RectF caret) {
        if (!focusOn(pageHandle)) return false;
        float[] at = position(selStart);
        caret.set(at[0], at[1] - focus.look.size * 0.3f, at[0], at[1] + focus.look.size * 0.9f);
        return true;
    }

    /** The word of the focused block under a point: one past its start, and its end (the selection's numbering). */
    boolean wordIndex(long pageHandle, float x, float y, int[] word) {
        if (!focusOn(pageHandle) || focus.look.text.isEmpty()) return false;
        String text = focus.look.text;
        int at = Math.min(charIndex(x, y), text.length() - 1);
        int start = at, end = at;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) start--;
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) end++;
        word[0] = start + 1;
        if (word.length > 1) word[1] = Math.max(end, start + 1);
        return true;
    }

    /** The box of the character before a selection index (the selection's numbering), or null. */
    RectF charRect(int index) {
        if (focus == null || index < 1 || index > text().length()) return null;
        return range(index - 1, index);
    }

    /** The box of the characters from start to end on one line. */
    RectF range(int start, int end) {
        float[] a = position(start), b = position(Math.max(start, end));
        float size = focus.look.size;
        return new RectF(a[0], a[1] - size * 0.3f, b[1] == a[1] ? b[0] : a[0] + size, a[1] + size * 0.9f);
    }

    String text() {
        return focus == null ? "" : focus.look.text;
    }

    String textRange(int start, int end) {
        String text = text();
        int e = end < 0 || end > text.length() ? text.length() : end;
        return text.substring(Math.max(0, Math.min(start, e)), e);
    }

    /** (0, -1) selects all text; a negative start clears the selection to the end of the text. */
    boolean select(int start, int end) {
        int length = text().length();
        if (start < 0) {
            selStart = selEnd = length;
        } else {
            selStart = Math.min(start, length);
            selEnd = end < 0 ? length : Math.max(selStart, Math.min(end, length));
        }
        return focus != null;
    }

    boolean caretIndex(long pageHandle, int index) {
        if (!focusOn(pageHandle)) return false;
        selStart = selEnd = Math.max(0, Math.min(index, text().length()));
        return true;
    }

    private void record(boolean style) {
        undo.push(new Snapshot(focus, style && focus.look.text.isEmpty()));
        redo.clear();
        recorded.run();
    }

    private boolean write(Block b) {
        try {
            synchronized (b.doc) {
                b.write();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    boolean chars(String chars) {
        if (focus == null || chars == null) return false;
        record(false);
        String text = text();
        int start = Math.min(selStart, text.length()), end = Math.min(selEnd, text.length());
        focus.look.text = text.substring(0, start) + chars.replace("\r", "") + text.substring(end);
        selStart = selEnd = start + chars.length();
        return write(focus);
    }

    /** Backspace (key 8, or Android's DEL 67) deletes the selection or the character before the caret. */
    boolean keyDown(int keyCode) {
        if (focus == null) return false;
        if (keyCode == 66) return chars("\n");
        if (keyCode != 8 && keyCode != 67) return false;
        String text = text();
        int end = Math.min(selEnd, text.length());
        int start = selStart < selEnd ? selStart : Math.max(0, end - 1);
        if (start == end) return false;
        record(false);
        focus.look.text = text.substring(0, start) + text.substring(end);
        selStart = selEnd = start;
        return write(focus);
    }

    /** A change of the focused block's style, undoable. */
    boolean style(java.util.function.Consumer<Look> change) {
        if (focus == null) return false;
        record(true);
        change.accept(focus.look);
        return write(focus);
    }

    Look look() {
        return focus == null ? null : focus.look;
    }

    /** Moves the block to the rect's top left corner; a wider rect widens it. */
    boolean frame(long pageHandle, RectF rect) {
        if (!focusOn(pageHandle)) return false;
        float left = Math.min(rect.left, rect.right), top = Math.max(rect.top, rect.bottom);
        return style(l -> {
            l.left = left + 2;
            l.baseline = top - 2 - l.size * 0.9f;
            l.width = Math.abs(rect.width()) - 4;
        });
    }

    boolean delete() {
        if (focus == null) return false;
        record(false);
        focus.look.deleted = true;
        boolean done = write(focus);
        focus = null;
        return done;
    }

    /** The page's text blocks: those edited, then each line of text no block has taken. */
    List<RectF> blockRects(long pageHandle) {
        Engine.Page p = page(pageHandle);
        List<RectF> rects = new ArrayList<>();
        if (p == null) return rects;
        synchronized (p.doc) {
            for (Block b : blocks(p)) {
                if (!b.look.deleted && !b.look.text.isEmpty()) rects.add(b.look.frame());
            }
            for (List<Glyph> line : lines(p)) rects.add(block(p, line).look.frame());
        }
        return rects;
    }

    /** The names of the fonts the document's text uses. */
    static ArrayList<String> fonts(Engine.Doc doc) {
        Set<String> names = new java.util.LinkedHashSet<>();
        synchronized (doc) {
            for (int i = 0; i < doc.pdf.getNumberOfPages(); i++) {
                GlyphScan scan = new GlyphScan();
                try {
                    scan.processPage(doc.pdf.getPage(i));
                } catch (IOException e) {
                    continue;
                }
                for (Glyph g : scan.glyphs) names.add(g.font.replaceFirst("^[A-Z]{6}\\+", ""));
            }
        }
        return new ArrayList<>(names);
    }

    boolean canUndo() {
        return !undo.isEmpty();
    }

    boolean canRedo() {
        return !redo.isEmpty();
    }

    boolean undo() {
        return step(undo, redo);
    }

    boolean redo() {
        return step(redo, undo);
    }

    private boolean step(ArrayDeque<Snapshot> from, ArrayDeque<Snapshot> to) {
        Snapshot s = from.poll();
        if (s == null) return false;
        to.push(new Snapshot(s.block, s.keep));
        if (s.keep) return true;
        s.block.look = s.look.copy();
        if (s.block == focus) select(Math.min(selStart, text().length()), Math.min(selEnd, text().length()));
        return s.block.form == null || write(s.block);
    }

    void clear() {
        undo.clear();
        redo.clear();
    }
}
