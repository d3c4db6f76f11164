/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.std.PDFEditor in its writer mode (the typewriter), kept per document
 * with Apache PDFBox doing the work. The focus is a free text annotation of a page: a tap in writer
 * mode focuses the typewriter box under it or starts a new one there; characters, keys, size,
 * colour and frame change its /Contents, /DA and /Rect, the box grows with its text, and its
 * appearance is made again. Each change can be undone and redone, except that a size, colour or
 * frame given to a box still empty stays when undone (it is what its text will take). A box left
 * empty is deleted when the focus goes. In the text edit mode (doc status 2) the calls go to
 * TextEditMode: the page's own text blocks. Changes of both modes are undone and redone in the
 * order they were made. Rectangles are in PDF space. Test class path only.
 */
package stubs.engine;

import android.graphics.RectF;

import com.pelveno.core.std.PDFEditor;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(value = PDFEditor.class, isInAndroidSdk = false)
public class ShadowPDFEditor {

    private static final Pattern FONT_SIZE = Pattern.compile("([0-9.]+)\\s+Tf");
    private static final Pattern RGB = Pattern.compile("([0-9.]+)\\s+([0-9.]+)\\s+([0-9.]+)\\s+rg");
    private static final Pattern GRAY = Pattern.compile("([0-9.]+)\\s+g(\\s|$)");
    private static final PDType1Font HELVETICA = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
    private static final float PADDING = 2;

    /** A box as it was, to go back to: on its page or not, its text, frame and appearance string. */
    private static final class State {
        final Engine.Annot annot;
        final boolean keep;
        final boolean present;
        final String contents;
        final PDRectangle rect;
        final String da;

        State(Engine.Annot a, boolean keep) {
            annot = a;
            this.keep = keep;
            present = onPage(a);
            COSDictionary d = a.annot.getCOSObject();
            contents = d.getString(COSName.CONTENTS);
            PDRectangle r = a.annot.getRectangle();
            rect = r == null ? null : new PDRectangle(r.getLowerLeftX(), r.getLowerLeftY(), r.getWidth(), r.getHeight());
            da = d.getString(COSName.DA);
        }

        void restore() {
            if (keep) return;
            synchronized (annot.page.doc) {
                if (present != onPage(annot)) {
                    List<PDAnnotation> annots = annotations(annot.page);
                    if (present) {
                        annots.add(annot.annot);
                    } else {
                        annots.removeIf(x -> x.getCOSObject() == annot.annot.getCOSObject());
                    }
                    annot.page.pd().setAnnotations(annots);
                }
                COSDictionary d = annot.annot.getCOSObject();
                d.setString(COSName.CONTENTS, contents);
                d.setString(COSName.DA, da);
                if (rect != null) annot.annot.setRectangle(rect);
            }
            Engine.appearance(annot);
        }
    }

    private long doc;
    private int status;
    private final TextEditMode text = new TextEditMode();
    /** Which mode made each change to undo (true: the text edit mode), newest first; and to redo. */
    private final ArrayDeque<Boolean> undoBy = new ArrayDeque<>();
    private final ArrayDeque<Boolean> redoBy = new ArrayDeque<>();

    {
        text.recorded = () -> {
            undoBy.push(true);
            redoBy.clear();
        };
    }

    /** The focus goes to the box, which the document knows as its focused free text. */
    private void focus(Engine.Annot a) {
        if (focus != null) focus.page.doc.writerFocus = null;
        focus = a;
        if (a != null) a.page.doc.writerFocus = a;
    }
    private Engine.Annot focus;
    private int selStart;
    private int selEnd;
    private String fontStyle = "";
    private final ArrayDeque<State> undo = new ArrayDeque<>();
    private final ArrayDeque<State> redo = new ArrayDeque<>();

    private static List<PDAnnotation> annotations(Engine.Page p) {
        try {
            return new ArrayList<>(p.pd().getAnnotations());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private static boolean onPage(Engine.Annot a) {
        for (PDAnnotation other : annotations(a.page)) {
            if (other.getCOSObject() == a.annot.getCOSObject()) return true;
        }
        return false;
    }

    private static boolean isTypewriter(PDAnnotation a) {
        return "FreeText".equals(a.getSubtype())
                && "FreeTextTypeWriter".equals(a.getCOSObject().getNameAsString(COSName.IT));
    }

    /** The focus, when it lies on the page with the handle. */
    private Engine.Annot focusOn(long pageHandle) {
        Engine.Page p = Engine.get(pageHandle, Engine.Page.class);
        return focus != null && p != null && focus.page.doc == p.doc && focus.page.index == p.index ? focus : null;
    }

    private String text() {
        String text = focus == null ? null : focus.annot.getContents();
        return text == null ? "" : text;
    }

    private float fontSize() {
        String da = focus == null ? null : focus.annot.getCOSObject().getString(COSName.DA);
        Matcher m = da == null ? null : FONT_SIZE.matcher(da);
        return m != null && m.find() ? Float.parseFloat(m.group(1)) : 12;
    }

    private static float width(String line, float size) {
        try {
            return HELVETICA.getStringWidth(line.replaceAll("[^\\x20-\\x7e]", "?")) / 1000 * size;
        } catch (IOException | IllegalArgumentException e) {
            return line.length() * size / 2;
        }
    }

    /** Remembers the box before a change, so the change can be undone. */
    private void record(boolean style) {
        undo.push(new State(focus, style && text().isEmpty()));
        redo.clear();
        undoBy.push(false);
        redoBy.clear();
    }

    /** Puts the text in the box, the box grown or shrunk to fit it from its top left corner. */
    private void setText(String text) {
        synchronized (focus.page.doc) {
            focus.annot.setContents(text);
            float size = fontSize();
            String[] lines = text.split("\n", -1);
            float w = 0;
            for (String line : lines) w = Math.max(w, width(line, size));
            PDRectangle r = focus.annot.getRectangle();
            float top = r.getUpperRightY();
            float h = lines.length * size * 1.2f + 2 * PADDING;
            focus.annot.setRectangle(new PDRectangle(r.getLowerLeftX(), top - h,
                    Math.max(w + 2 * PADDING + size, 2 * size), h));
        }
        Engine.appearance(focus);
    }

    private void setDa(Pattern pattern, String value) {
        synchronized (focus.page.doc) {
            COSDictionary d = focus.annot.getCOSObject();
            String da = d.getString(COSName.DA, "/Helv 12 Tf 0 g");
            Matcher m = pattern.matcher(da);
            d.setString(COSName.DA, m.find() ? m.replaceFirst(Matcher.quoteReplacement(value)) : da + " " + value);
        }
    }

    @Implementation
    protected boolean native_register(long docHandle) {
        doc = docHandle;
        return true;
    }

    @Implementation
    protected boolean native_unregister(long docHandle) {
        if (status == 2) text.killFocus();
        native_killEditorFocus(docHandle);
        return true;
    }

    /** The writer mode needs no preparation here; leaving the text edit mode lets its focus go. */
    @Implementation
    protected boolean native_setDocStatus(long docHandle, int status) {
        if (this.status == 2 && status != 2) text.killFocus();
        this.status = status;
        return true;
    }

    @Implementation
    protected boolean native_onTouchDown(long docHandle, long pageHandle, float x, float y, int modifier) {
        if (status == 2) return text.touchDown(pageHandle, x, y);
        Engine.Page p = Engine.get(pageHandle, Engine.Page.class);
        if (p == null || p.doc.pdf == null) return false;
        native_killEditorFocus(docHandle);
        List<PDAnnotation> annots = annotations(p);
        for (int i = annots.size() - 1; i >= 0; i--) {
            PDAnnotation a = annots.get(i);
            PDRectangle r = a.getRectangle();
            if (isTypewriter(a) && r != null && r.contains(x, y)) {
                focus(Engine.get(Engine.annotHandle(p, a), Engine.Annot.class));
                selStart = selEnd = text().length();
                return true;
            }
        }
        long handle = new ShadowPDFPage().native_addFreeTextAnnot(pageHandle);
        focus(Engine.get(handle, Engine.Annot.class));
        if (focus == null) return false;
        synchronized (p.doc) {
            COSDictionary bs = new COSDictionary();
            bs.setFloat(COSName.W, 0);
            focus.annot.getCOSObject().setItem(COSName.BS, bs);
            focus.annot.setRectangle(new PDRectangle(x, y + fontSize() * 0.6f, 0, 0));
        }
        setText("");
        selStart = selEnd = 0;
        return true;
    }

    @Implementation
    protected boolean native_onTouchUp(long docHandle, long pageHandle, float x, float y) {
        if (status == 2) return text.focusOn(pageHandle);
        return focusOn(pageHandle) != null;
    }

    @Implementation
    protected boolean native_onTouchOnAnnotation(long pageHandle, long annotHandle) {
        Engine.Annot a = Engine.annot(annotHandle);
        if (a == null || !isTypewriter(a.annot)) return false;
        native_killEditorFocus(doc);
        focus(a);
        selStart = selEnd = text().length();
        return true;
    }

    @Implementation
    protected boolean native_killEditorFocus(long docHandle) {
        if (status == 2) text.killFocus();
        if (focus != null && text().isEmpty() && onPage(focus)) {
            synchronized (focus.page.doc) {
                List<PDAnnotation> annots = annotations(focus.page);
                annots.removeIf(x -> x.getCOSObject() == focus.annot.getCOSObject());
                focus.page.pd().setAnnotations(annots);
            }
        }
        focus(null);
        return true;
    }

    @Implementation
    protected boolean native_delete(long pageHandle) {
        if (status == 2) return text.delete();
        if (focus == null) return false;
        record(false);
        synchronized (focus.page.doc) {
            List<PDAnnotation> annots = annotations(focus.page);
            annots.removeIf(x -> x.getCOSObject() == focus.annot.getCOSObject());
            focus.page.pd().setAnnotations(annots);
        }
        focus(null);
        return true;
    }

    @Implementation
    protected boolean native_getFocusRect(long pageHandle, RectF rect) {
        if (status == 2) return text.focusRect(pageHandle, rect);
        Engine.Annot f = focusOn(pageHandle);
        if (f == null) return false;
        PDRectangle r = f.annot.getRectangle();
        rect.set(r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY());
        return true;
    }

    /** The box is never turned: the identity, in the column order mapPointToPage reads. */
    @Implementation
    protected boolean native_getFocusMatrix(long pageHandle, float[] params) {
        System.arraycopy(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, 0, params, 0, 9);
        return status == 2 ? text.focusOn(pageHandle) : focusOn(pageHandle) != null;
    }

    /** The caret after the selection's start: a line-high bar. */
    @Implementation
    protected boolean native_getCaretInfo(long pageHandle, RectF caret) {
        if (status == 2) return text.caret(pageHandle, caret);
        Engine.Annot f = focusOn(pageHandle);
        if (f == null) return false;
        String before = text().substring(0, Math.min(selStart, text().length()));
        String[] lines = before.split("\n", -1);
        float size = fontSize();
        PDRectangle r = f.annot.getRectangle();
        float x = r.getLowerLeftX() + PADDING + width(lines[lines.length - 1], size);
        float top = r.getUpperRightY() - PADDING - (lines.length - 1) * size * 1.2f;
        caret.set(x, top - size * 1.2f, x, top);
        return true;
    }

    @Implementation
    protected int native_getFocusCharCount(long handle) {
        if (status == 2) return text.text().length();
        return text().length();
    }

    @Implementation
    protected String native_getTextByRange(long handle, int start, int end) {
        if (status == 2) return text.textRange(start, end);
        String text = text();
        int e = end < 0 || end > text.length() ? text.length() : end;
        return text.substring(Math.max(0, Math.min(start, e)), e);
    }

    /** (0, -1) selects all text; a negative start clears the selection to the end of the text. */
    @Implementation
    protected boolean native_setSelection(long handle, int start, int end) {
        if (status == 2) return text.select(start, end);
        int length = text().length();
        if (start < 0) {
            selStart = selEnd = length;
        } else {
            selStart = Math.min(start, length);
            selEnd = end < 0 ? length : Math.max(selStart, Math.min(end, length));
        }
        return focus != null;
    }

    @Implementation
    protected boolean native_getSelection(long pageHandle, int[] selection) {
        if (status == 2) {
            selection[0] = text.selStart;
            selection[1] = text.selEnd;
            return text.focusOn(pageHandle);
        }
        selection[0] = selStart;
        selection[1] = selEnd;
        return focusOn(pageHandle) != null;
    }

    @Implementation
    protected boolean native_onChars(long docHandle, long handle, String chars) {
        if (status == 2) return text.chars(chars);
        if (focus == null || chars == null) return false;
        record(false);
        String text = text();
        int start = Math.min(selStart, text.length()), end = Math.min(selEnd, text.length());
        setText(text.substring(0, start) + chars + text.substring(end));
        selStart = selEnd = start + chars.length();
        return true;
    }

    /** Backspace (key 8, or Android's DEL 67) deletes the selection or the character before the caret. */
    @Implementation
    protected boolean native_onKeyDown(long docHandle, long handle, int keyCode, int metaState) {
        if (status == 2) return text.keyDown(keyCode);
        if (focus == null || (keyCode != 8 && keyCode != 67)) return false;
        String text = text();
        int end = Math.min(selEnd, text.length());
        int start = selStart < selEnd ? selStart : Math.max(0, end - 1);
        if (start == end) return false;
        record(false);
        setText(text.substring(0, start) + text.substring(end));
        selStart = selEnd = start;
        return true;
    }

    @Implementation
    protected boolean native_onKeyUp(long docHandle, long handle, int keyCode, int metaState) {
        if (status == 2) return text.focus != null;
        return focus != null;
    }

    @Implementation
    protected float native_getFontSize(long handle) {
        if (status == 2) return text.look() == null ? 0 : text.look().size;
        return focus == null ? 0 : fontSize();
    }

    @Implementation
    protected boolean native_setFontSize(long handle, float size) {
        if (status == 2) return size > 0 && text.style(l -> l.size = size);
        if (focus == null || size <= 0) return false;
        record(true);
        setDa(FONT_SIZE, String.format(Locale.ROOT, "%s Tf", size));
        setText(text());
        return true;
    }

    /** ARGB of the text colour in /DA. */
    @Implementation
    protected int native_getTextColor(long handle) {
        if (status == 2) return text.look() == null ? 0 : text.look().color;
        if (focus == null) return 0;
        String da = focus.annot.getCOSObject().getString(COSName.DA, "");
        Matcher m = RGB.matcher(da);
        if (m.find()) {
            return 0xff000000 | (Math.round(Float.parseFloat(m.group(1)) * 255) << 16)
                    | (Math.round(Float.parseFloat(m.group(2)) * 255) << 8) | Math.round(Float.parseFloat(m.group(3)) * 255);
        }
        m = GRAY.matcher(da);
        int g = m.find() ? Math.round(Float.parseFloat(m.group(1)) * 255) : 0;
        return 0xff000000 | (g << 16) | (g << 8) | g;
    }

    @Implementation
    protected boolean native_setTextColor(long handle, int color) {
        if (status == 2) return text.style(l -> l.color = color);
        if (focus == null) return false;
        record(true);
        String rgb = String.format(Locale.ROOT, "%.3f %.3f %.3f rg", ((color >> 16) & 0xff) / 255f,
                ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f);
        synchronized (focus.page.doc) {
            COSDictionary d = focus.annot.getCOSObject();
            String da = d.getString(COSName.DA, "/Helv 12 Tf");
            da = RGB.matcher(da).replaceAll("").replaceAll("[0-9.]+\\s+g(\\s|$)", "").trim();
            d.setString(COSName.DA, da + " " + rgb);
        }
        Engine.appearance(focus);
        return true;
    }

    @Implementation
    protected String native_getFontStyle(long handle) {
        if (status == 2) return text.look() == null ? null : text.look().font;
        return focus == null ? null : fontStyle;
    }

    @Implementation
    protected boolean native_setFontStyle(long handle, String name) {
        if (status == 2) return name != null && text.style(l -> l.font = name);
        if (focus == null) return false;
        record(true);
        fontStyle = name == null ? "" : name;
        return true;
    }

    @Implementation
    protected boolean native_setFocusWriterRect(long pageHandle, RectF rect) {
        if (status == 2) return text.frame(pageHandle, rect);
        Engine.Annot f = focusOn(pageHandle);
        if (f == null) return false;
        record(true);
        synchronized (f.page.doc) {
            f.annot.setRectangle(new PDRectangle(Math.min(rect.left, rect.right), Math.min(rect.top, rect.bottom),
                    Math.abs(rect.width()), Math.abs(rect.height())));
        }
        Engine.appearance(f);
        return true;
    }

    @Implementation
    protected boolean native_saveWriter(long docHandle, long handle, boolean onlyUpdateTextLine) {
        if (focus != null) Engine.appearance(focus);
        return true;
    }

    @Implementation
    protected boolean native_canUndo() {
        return !undoBy.isEmpty();
    }

    @Implementation
    protected boolean native_canRedo() {
        return !redoBy.isEmpty();
    }

    @Implementation
    protected boolean native_undo() {
        Boolean byText = undoBy.poll();
        if (byText == null) return false;
        redoBy.push(byText);
        if (byText) return text.undo();
        State state = undo.poll();
        if (state == null) return false;
        redo.push(new State(state.annot, state.keep));
        state.restore();
        return true;
    }

    @Implementation
    protected boolean native_redo() {
        Boolean byText = redoBy.poll();
        if (byText == null) return false;
        undoBy.push(byText);
        if (byText) return text.redo();
        State state = redo.poll();
        if (state == null) return false;
        undo.push(new State(state.annot, state.keep));
        state.restore();
        return true;
    }

    @Implementation
    protected boolean native_clearStacks() {
        undo.clear();
        redo.clear();
        undoBy.clear();
        redoBy.clear();
        text.clear();
        return true;
    }

    // The text edit mode's own calls.
    @Implementation protected boolean native_hasText(long page, float x, float y) { return text.hasText(page, x, y); }
    @Implementation protected int native_getTypeByFocus(long d, long page) { return text.focusOn(page) ? PDFEditor.FocusType.KSPPDF_Focus_Text.ordinal() : PDFEditor.FocusType.KSPPDF_Focus_None.ordinal(); }
    @Implementation protected boolean native_killFormFocus(long d) { return true; }
    @Implementation protected boolean native_setCaretIndex(long page, int index) { return text.caretIndex(page, index); }
    @Implementation protected int native_getCharIndexAtPos(long h, float x, float y) { return text.charIndex(x, y); }
    @Implementation protected boolean native_getWordIndex(long page, float x, float y, int[] word) { return text.wordIndex(page, x, y, word); }
    @Implementation protected boolean native_getWordRect(long page, int index, RectF rect) { RectF r = text.charRect(index); if (r == null) return false; rect.set(r); return true; }
    @Implementation protected boolean native_isTextBold(long h) { return text.look() != null && text.look().bold; }
    @Implementation protected boolean native_isTextItalic(long h) { return text.look() != null && text.look().italic; }
    @Implementation protected boolean native_isTextUnderLine(long h) { return text.look() != null && text.look().underline; }
    @Implementation protected boolean native_isTextDelLine(long h) { return text.look() != null && text.look().strike; }
    @Implementation protected boolean native_enableTextBold(long h) { return text.style(l -> l.bold = true); }
    @Implementation protected boolean native_disEnableTextBold(long h) { return text.style(l -> l.bold = false); }
    @Implementation protected boolean native_enableTextItalic(long h) { return text.style(l -> l.italic = true); }
    @Implementation protected boolean native_disEnableTextItalic(long h) { return text.style(l -> l.italic = false); }
    @Implementation protected boolean native_enableTextUnderLine(long h) { return text.style(l -> l.underline = true); }
    @Implementation protected boolean native_disEnableTextUnderLine(long h) { return text.style(l -> l.underline = false); }
    @Implementation protected boolean native_enableTextDelLine(long h) { return text.style(l -> l.strike = true); }
    @Implementation protected boolean native_disEnableTextDelLine(long h) { return text.style(l -> l.strike = false); }
    @Implementation protected int native_getAlignment(long h) { return text.look() == null ? -1 : text.look().align; }
    @Implementation protected boolean native_setAlignment(long h, int a) { return text.style(l -> l.align = a); }
    @Implementation protected float native_getLeading(long h) { return text.look() == null ? 0 : text.look().lineHeight(); }
    @Implementation protected boolean native_setLeading(long h, float v) { return text.style(l -> l.leading = v); }
    @Implementation protected float native_getCharSpace(long h) { return text.look() == null ? 0 : text.look().charSpace; }
    @Implementation protected boolean native_setCharSpace(long h, float v) { return text.style(l -> l.charSpace = v); }
    @Implementation protected float native_getLineIndent(long h) { return text.look() == null ? -1 : text.look().lineIndent; }
    @Implementation protected boolean native_setLineIndent(long h, float v) { return text.style(l -> l.lineIndent = v); }
    @Implementation protected float native_getFirstLineIndent(long h) { return text.look() == null ? 0 : text.look().firstLineIndent; }
    @Implementation protected boolean native_setFirstLineIndent(long h, float v) { return text.style(l -> l.firstLineIndent = v); }
    @Implementation protected int native_getScriptType(long h) { return text.look() == null ? -1 : text.look().script; }
    @Implementation protected boolean native_setScriptType(long h, int v) { return text.style(l -> l.script = v); }
    @Implementation protected int native_getTextEditorCount(long page) { return text.blockRects(page).size(); }
    @Implementation protected boolean native_getTextEditorRect(long page, int i, RectF rect, float[] params) { return blockRect(text.blockRects(page), i, rect, params); }
    @Implementation protected int native_getSelTextEditorCount(long page) { return text.focusOn(page) ? 1 : 0; }
    @Implementation protected boolean native_getSelTextEditorRect(long page, int i, RectF rect, float[] params) { return text.focusOn(page) && i == 0 && text.focusRect(page, rect) && blockRect(java.util.Collections.singletonList(new RectF(rect)), 0, rect, params); }
    @Implementation protected ArrayList<String> native_checkFonts(long d) { Engine.Doc dd = Engine.get(d, Engine.Doc.class); return dd == null ? new ArrayList<>() : TextEditMode.fonts(dd); }
    @Implementation protected ArrayList<String> native_checkTextFonts(long h) { ArrayList<String> l = new ArrayList<>(); if (text.look() != null) l.add(text.look().font); return l; }
    @Implementation protected boolean native_loadFontsFromDir(String dir) { return true; }
    @Implementation protected boolean native_saveText(long d, long h, boolean relayout) { return true; }

    private static boolean blockRect(List<RectF> rects, int i, RectF rect, float[] params) {
        if (i < 0 || i >= rects.size()) return false;
        rect.set(rects.get(i));
        System.arraycopy(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, 0, params, 0, 9);
        return true;
    }
}
