/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.search.PDFPageSearch, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import android.graphics.RectF;

import com.pelveno.core.search.PDFPageSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * A search in a page's text layer (handed out by PDFPage's getPageSearch). The calls return 0 on
 * success; a hit's rects are its lines in page space.
 */
@Implements(value = PDFPageSearch.class, isInAndroidSdk = false)
public class ShadowPDFPageSearch {

    /** The search and the page whose text it searches. */
    static final class PageSearch {
        final Engine.Page page;
        final TextLayer.Search search = new TextLayer.Search();

        PageSearch(Engine.Page page) {
            this.page = page;
        }
    }

    private static PageSearch search(long handle) {
        PageSearch s = Engine.get(handle, PageSearch.class);
        return s != null && s.page.doc.pdf != null ? s : null;
    }

    @Implementation
    protected int native_findStart(long page, long handle, String text, int coastFlag, int pageIndex, int startIndex) {
        PageSearch s = search(handle);
        if (s == null || text == null || text.isEmpty()) return -1;
        s.search.start(TextLayer.of(s.page).text, text, startIndex);
        return 0;
    }

    @Implementation
    protected int native_findNext(long page, long handle) {
        PageSearch s = search(handle);
        return s != null && s.search.next() ? 0 : 1;
    }

    @Implementation
    protected int native_findPrevious(long page, long handle) {
        PageSearch s = search(handle);
        return s != null && s.search.previous() ? 0 : 1;
    }

    private static List<RectF> rects(PageSearch s) {
        return TextLayer.lineRects(TextLayer.of(s.page).boxes, s.search.hitStart(), s.search.hitEnd());
    }

    @Implementation
    protected int native_getRectCount(long page, long handle) {
        PageSearch s = search(handle);
        return s == null || s.search.current < 0 ? 0 : rects(s).size();
    }

    @Implementation
    protected int native_getRects(long page, long handle, RectF[] out) {
        PageSearch s = search(handle);
        if (s == null || s.search.current < 0) return 0;
        List<RectF> rects = rects(s);
        for (int i = 0; i < rects.size() && i < out.length; i++) out[i].set(rects.get(i));
        return Math.min(rects.size(), out.length);
    }
}
