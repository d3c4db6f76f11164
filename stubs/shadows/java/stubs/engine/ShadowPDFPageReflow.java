/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.reflow.PDFPageReflow, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import android.graphics.RectF;

import com.pelveno.core.reflow.PDFPageReflow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

/**
 * A page's text (TextLayer) laid out again for a screen: words wrapped to the content width at
 * the page's font sizes times the font scale, lines cut into sub-pages of the content height. The
 * layout lives in page space, a strip of the content width where sub-page n covers [n, n + 1)
 * content heights. Every page starts on a new screen, so no height is handed on to the next.
 */
@Implements(value = PDFPageReflow.class, isInAndroidSdk = false)
public class ShadowPDFPageReflow {

    private static final FontRenderContext FONT_CONTEXT = new FontRenderContext(null, true, true);

    /** The reflow of one page: its characters, their boxes and sub-pages. */
    static final class Layout {
        final TextLayer source;
        final float contentWidth;
        final float contentHeight;
        final float fontScale;
        final float lineSpace;
        String text = "";
        RectF[] boxes = new RectF[0];
        int[] subs = new int[0];
        int subPageCount;

        Layout(TextLayer source, float contentWidth, float contentHeight, float fontScale, float lineSpace) {
            this.source = source;
            this.contentWidth = Math.max(1, contentWidth);
            this.contentHeight = Math.max(1, contentHeight);
            this.fontScale = fontScale;
            this.lineSpace = lineSpace;
        }

        private float pixels(int i) {
            return Math.max(1, source.sizes[i] * fontScale);
        }

        private static float width(char c, float pixels) {
            return (float) new Font(Font.SANS_SERIF, Font.PLAIN, 1).deriveFont(pixels)
                    .getStringBounds(String.valueOf(c), FONT_CONTEXT).getWidth();
        }

        /** Lays the text out from startIndent below the top of the first sub-page. */
        void reflow(float startIndent) {
            text = source.text.replace('\n', ' ');
            int n = text.length();
            boxes = new RectF[n];
            subs = new int[n];
            float[] widths = new float[n];
            for (int i = 0; i < n; i++) {
                boxes[i] = new RectF();
                widths[i] = width(text.charAt(i), pixels(i));
            }
            // Lines of character indexes: a word goes to the next line when it does not fit, and a
            // word wider than the line is cut.
            List<List<Integer>> lines = new ArrayList<>();
            List<Integer> line = new ArrayList<>();
            float x = 0;
            int i = 0;
            while (i < n) {
                int end = i;
                while (end < n && text.charAt(end) != ' ') end++;
                float wordWidth = 0;
                for (int k = i; k < end; k++) wordWidth += widths[k];
                if (x > 0 && x + wordWidth > contentWidth) {
                    lines.add(line);
                    line = new ArrayList<>();
                    x = 0;
                }
                for (int k = i; k < end; k++) {
                    if (x > 0 && x + widths[k] > contentWidth) {
                        lines.add(line);
                        line = new ArrayList<>();
                        x = 0;
                    }
                    line.add(k);
                    x += widths[k];
                }
                // The space after a word stays on its line, with no box where the line breaks.
                if (end < n) {
                    line.add(end);
                    x += widths[end];
                }
                i = end + 1;
            }
            if (!line.isEmpty()) lines.add(line);
            int sub = 0;
            float y = Math.max(0, startIndent);
            for (List<Integer> chars : lines) {
                float lineSize = 0;
                for (int k : chars) lineSize = Math.max(lineSize, pixels(k));
                if (y + lineSize > (sub + 1) * contentHeight && y > sub * contentHeight) {
                    sub++;
                    y = sub * contentHeight;
                }
                float left = 0;
                for (int k : chars) {
                    subs[k] = sub;
                    if (text.charAt(k) != ' ' || left + widths[k] <= contentWidth) {
                        boxes[k].set(left, y + lineSize - pixels(k), left + widths[k], y + lineSize);
                    }
                    left += widths[k];
                }
                y += lineSize * (1 + lineSpace);
            }
            subPageCount = sub + 1;
        }

        /** The first character of sub-page sub, or -1. */
        int firstOf(int sub) {
            for (int k = 0; k < subs.length; k++) if (subs[k] == sub) return k;
            return -1;
        }

        /** The last character of sub-page sub, or -1. */
        int lastOf(int sub) {
            for (int k = subs.length - 1; k >= 0; k--) if (subs[k] == sub) return k;
            return -1;
        }
    }

    static Layout layout(long handle) {
        return Engine.get(handle, Layout.class);
    }

    @Implementation
    protected static long native_create(long pageHandle, int width, int height, float marginLeft, float marginTop,
                                        float marginRight, float marginBottom, float fontScale, float lineSpace) {
        Engine.Page p = Engine.get(pageHandle, Engine.Page.class);
        if (p == null || p.doc.pdf == null) return 0;
        return Engine.put(new Layout(TextLayer.of(p), width - marginLeft - marginRight,
                height - marginTop - marginBottom, fontScale, lineSpace));
    }

    /** Only startIndent shapes the layout: a page's end is never laid out against a next page. */
    @Implementation
    protected int native_reflow(long handle, float startIndent, float endIndent, boolean reverse) {
        Layout l = layout(handle);
        if (l == null) return 0;
        l.reflow(startIndent);
        return l.subPageCount;
    }

    @Implementation
    protected void native_close(long handle) {
        Engine.remove(handle);
    }

    @Implementation
    protected int native_getSubPageCount(long handle) {
        Layout l = layout(handle);
        return l == null ? 0 : l.subPageCount;
    }

    @Implementation
    protected float native_getTopRemainHeight(long handle) {
        return 0;
    }

    @Implementation
    protected float native_getBottomRemainHeight(long handle) {
        return 0;
    }

    @Implementation
    protected long native_getSearch(long handle) {
        Layout l = layout(handle);
        return l == null ? 0 : Engine.put(new TextLayer.Search());
    }
}
