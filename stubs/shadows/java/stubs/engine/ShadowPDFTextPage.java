/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.select.PDFTextPage, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import android.graphics.RectF;

import com.pelveno.core.select.PDFTextPage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's text layer (TextLayer): positions are character indexes, ranges include both ends, and
 * points and rects are in page space. countRects keeps the rects that getRect then reads.
 */
@Implements(value = PDFTextPage.class, isInAndroidSdk = false)
public class ShadowPDFTextPage {

    /** A text layer in use, with the rects of the last countRects. */
    static final class Text {
        final TextLayer layer;
        List<RectF> rects = new ArrayList<>();

        Text(TextLayer layer) {
            this.layer = layer;
        }
    }

    private static Text text(long handle) {
        return Engine.get(handle, Text.class);
    }

    @Implementation
    protected long native_new(long page) {
        Engine.Page p = Engine.get(page, Engine.Page.class);
        return p == null || p.doc.pdf == null ? 0 : Engine.put(new Text(TextLayer.of(p)));
    }

    @Implementation
    protected void native_delete(long handle) {
        Engine.remove(handle);
    }

    @Implementation
    protected String native_getText(long handle, int start, int end) {
        Text t = text(handle);
        return t == null ? null : TextLayer.text(t.layer.text, start, end);
    }

    @Implementation
    protected int native_getCharCount(long handle) {
        Text t = text(handle);
        return t == null ? 0 : t.layer.count();
    }

    /** max and min bound how far from the point a character may lie: the larger of the two. */
    @Implementation
    protected int native_getCPAtPoint(long handle, float x, float y, float max, float min) {
        Text t = text(handle);
        return t == null ? -1 : TextLayer.indexAt(t.layer.boxes, x, y, Math.max(max, min));
    }

    /** The first and last character whose box lies in the rect; the count between them. */
    @Implementation
    protected int native_getCharRangeIndex(long handle, float left, float top, float right, float bottom, int[] dest) {
        Text t = text(handle);
        if (t == null) return 0;
        RectF area = new RectF(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
        int first = -1, last = -1;
        for (int i = 0; i < t.layer.boxes.length; i++) {
            RectF box = t.layer.boxes[i];
            if (!box.isEmpty() && area.contains(box.centerX(), box.centerY())) {
                if (first < 0) first = i;
                last = i;
            }
        }
        if (first < 0) return 0;
        dest[0] = first;
        dest[1] = last;
        return last - first + 1;
    }

    @Implementation
    protected int native_countRects(long handle, int start, int end) {
        Text t = text(handle);
        if (t == null) return 0;
        t.rects = TextLayer.lineRects(t.layer.boxes, start, end);
        return t.rects.size();
    }

    @Implementation
    protected void native_getRect(long handle, int position, RectF rect) {
        Text t = text(handle);
        if (t != null && position >= 0 && position < t.rects.size()) rect.set(t.rects.get(position));
    }

    @Implementation
    protected int native_getUnicode(long handle, int position) {
        Text t = text(handle);
        return t == null || position < 0 || position >= t.layer.count() ? -1 : t.layer.text.charAt(position);
    }
}
