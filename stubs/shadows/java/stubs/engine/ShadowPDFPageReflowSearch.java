/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.search.PDFPageReflowSearch, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import android.graphics.RectF;

import com.pelveno.core.search.PDFPageReflowSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * A search in a reflowed page (ShadowPDFPageReflow.Layout), started at a sub-page. The calls
 * return 0 on success; a hit's rects are its lines in the reflow's page space, each with its
 * sub-page.
 */
@Implements(value = PDFPageReflowSearch.class, isInAndroidSdk = false)
public class ShadowPDFPageReflowSearch {

    /** From startIndex in sub-page pageIndex, or from its end when startIndex is negative. */
    @Implementation
    protected int native_findStart(long reflow, long handle, String text, int coastFlag, int pageIndex, int startIndex) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflow);
        TextLayer.Search s = Engine.get(handle, TextLayer.Search.class);
        if (l == null || s == null || text == null || text.isEmpty()) return -1;
        int first = l.firstOf(pageIndex);
        int start = first < 0 ? l.text.length() : startIndex < 0 ? l.lastOf(pageIndex) + 1 : first + startIndex;
        s.start(l.text, text, start);
        return 0;
    }

    @Implementation
    protected int native_findNext(long reflow, long handle) {
        TextLayer.Search s = Engine.get(handle, TextLayer.Search.class);
        return s != null && s.next() ? 0 : 1;
    }

    @Implementation
    protected int native_findPrevious(long reflow, long handle) {
        TextLayer.Search s = Engine.get(handle, TextLayer.Search.class);
        return s != null && s.previous() ? 0 : 1;
    }

    @Implementation
    protected int native_getRectCount(long reflow, long handle) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflow);
        TextLayer.Search s = Engine.get(handle, TextLayer.Search.class);
        return l == null || s == null || s.current < 0 ? 0 : TextLayer.lineRects(l.boxes, s.hitStart(), s.hitEnd()).size();
    }

    @Implementation
    protected int native_getRects(long reflow, long handle, RectF[] rects, int[] subPages) {
        ShadowPDFPageReflow.Layout l = ShadowPDFPageReflow.layout(reflow);
        TextLayer.Search s = Engine.get(handle, TextLayer.Search.class);
        if (l == null || s == null || s.current < 0) return 0;
        List<RectF> lines = TextLayer.lineRects(l.boxes, s.hitStart(), s.hitEnd());
        int count = Math.min(lines.size(), Math.min(rects.length, subPages.length));
        for (int i = 0; i < count; i++) {
            RectF line = lines.get(i);
            rects[i].set(line);
            subPages[i] = (int) Math.floor(line.centerY() / l.contentHeight);
        }
        return count;
    }
}
