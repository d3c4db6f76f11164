/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.select.PDFReflowTextPage, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import android.graphics.RectF;

import com.pelveno.core.select.PDFReflowTextPage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The text of a reflowed page (ShadowPDFPageReflow.Layout): positions are character indexes,
 * ranges include both ends, and points and rects are in the reflow's page space. countRects keeps
 * the rects that getRect then reads.
 */
@Implements(value = PDFReflowTextPage.class, isInAndroidSdk = false)
public class ShadowPDFReflowTextPage {

    /** The rects of the last countRects. */
    static final class ReflowText {
        List<RectF> rects = new ArrayList<>();
    }

    @Implementation
    protected long native_new(long reflow) {
        return ShadowPDFPageReflow.layout(reflow) == null ? 0 : Engine.put(new ReflowText());
    }

    @Implementation
    protected long native_delete(long handle) {
        Engine.remove(handle);
        return 0;
    }

    @Implementation
    protected String native_getText(long reflow, long handle, int start, int end) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflow);
        return l == null ? null : TextLayer.text(l.text, start, end);
    }

    @Implementation
    protected int native_getCharCount(long reflow, long handle) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflow);
        return l == null ? 0 : l.text.length();
    }

    @Implementation
    protected int native_getStartCPAtSubage(long reflow, long handle, int subpage) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflow);
        return l == null ? -1 : l.firstOf(subpage);
    }

    @Implementation
    protected int native_getEndCPAtSubpage(long reflow, long handle, int subpage) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflow);
        return l == null ? -1 : l.lastOf(subpage);
    }

    /** max and min bound how far from the point a character may lie: the larger of the two. */
    @Implementation
    protected int native_getCPAtPoint(long reflow, long handle, float x, float y, float max, float min) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflow);
        return l == null ? -1 : TextLayer.indexAt(l.boxes, x, y, Math.max(max, min));
    }

    @Implementation
    protected int native_countRects(long reflow, long handle, int start, int end) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflow);
        ReflowText t = Engine.get(handle, ReflowText.class);
        if (l == null || t == null) return 0;
        t.rects = TextLayer.lineRects(l.boxes, start, end);
        return t.rects.size();
    }

    @Implementation
    protected void native_getRect(long reflow, long handle, RectF[] rects) {
        ReflowText t = Engine.get(handle, ReflowText.class);
        if (t == null) return;
        for (int i = 0; i < rects.length && i < t.rects.size(); i++) rects[i].set(t.rects.get(i));
    }

    @Implementation
    protected int native_getUnicode(long reflow, long handle, int position) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflow);
        return l == null || position < 0 || position >= l.text.length() ? -1 : l.text.charAt(position);
    }
}
