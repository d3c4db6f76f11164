/*
 * Runs a native text search on one page, obtained from PDFPageService at construction. startSearch
 * sets the query, and findNext and findPrevious step through matches, reporting success when the
 * native call returns 0. getRects then reads the current match's rectangles into new RectF
 * objects.
 */
package com.pelveno.core.search;

import android.graphics.RectF;

import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

public class PDFPageSearch {


    private final long mNativePDFPageSearch;
    private final long mNativePage;

    public PDFPageSearch(long nPageSearch, int pageIndex) {
        mNativePDFPageSearch = nPageSearch;
        final PDFPage page = PDFPageService.getInstance().getPage(pageIndex);
        // If the service returns no page, the handle is 0, and every later native call receives
        // that 0.
        mNativePage = page != null ? page.getHandle() : 0;
    }


    private native int native_findNext(long page, long search);

    private native int native_findPrevious(long page, long search);

    private native int native_getRectCount(long page, long search);

    private native int native_getRects(long page, long search, RectF[] rects);



    private native int native_findStart(long page, long search,
                                        String text, int coastFlag, int pageIndex, int startIndex);






    public final boolean findNext() {
        return native_findNext(mNativePage,
                mNativePDFPageSearch) == 0;
    }

    public final boolean findPrevious() {
        return native_findPrevious(mNativePage,
                mNativePDFPageSearch) == 0;
    }

    public final boolean startSearch(int startIndex, String text) {
        return native_findStart(mNativePage,
                mNativePDFPageSearch,
                text,
                0,
                0,
                startIndex) == 0;
    }

    public final RectF[] getRects() {
        int numOfRect = native_getRectCount(mNativePage, mNativePDFPageSearch);

        // A zero or negative count yields an empty array rather than an allocation.
        if (numOfRect <= 0) {
            return new RectF[0];
        }

        RectF[] rects = new RectF[numOfRect];
        for (int i = 0; i < rects.length; i++) {
            rects[i] = new RectF();
        }

        // Fresh RectF objects are made per call, so callers may change them in place. A native
        // count that differs from the one just read yields an empty array rather than a partly
        // filled one.
        if (native_getRects(mNativePage, mNativePDFPageSearch, rects) != numOfRect) {
            return new RectF[0];
        }

        return rects;
    }
}
