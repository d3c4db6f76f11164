/*
 * Runs a native search over a reflowed page whose matches carry a sub-page index. startSearch
 * records the sub-page index and starts the native search. Each findNext or findPrevious then
 * steps the search and keeps only the current match's rectangles on that sub-page, which
 * getSubPageRects returns as an array.
 */
package com.pelveno.core.search;

import android.graphics.RectF;

import com.pelveno.core.reflow.PDFPageReflow;
import com.pelveno.core.util.PDFUtil;

import java.util.ArrayList;


public class PDFPageReflowSearch {
    private final PDFPageReflow mPageReflow;
    private final long mNativePDFPageSearch;
    /**
     * Rectangles of the current match on mCurrSubPageIndex. Each find call refills the list, and
     * it holds references to bufRects elements, not copies.
     */
    private final ArrayList<RectF> mCurrSubPageRects = new ArrayList<>();
    private int mCurrSubPageIndex;

    /**
     * Reusable buffers for native_getRects. They grow only when count exceeds their length, so
     * loops are bounded by count.
     */
    private RectF[] bufRects;
    private int[] bufInts;

    public PDFPageReflowSearch(long nativePDFPageSearch, PDFPageReflow pageReflow) {
        mNativePDFPageSearch = nativePDFPageSearch;
        mPageReflow = pageReflow;

        bufRects = PDFUtil.getRectArray(1);
        bufInts = new int[1];
    }

    private native int native_findNext(long page, long search);

    private native int native_findPrevious(long page, long search);

    private native int native_getRectCount(long page, long search);

    private native int native_getRects(long page, long search, RectF[] rects, int[] pageSubIndexs);

    private native int native_findStart(long page, long search, String text, int coastFlag, int pageIndex, int nStartIndex);

    private native int native_getSubPageIndexByCharIndex(long page, long search, int text_index);

    private native int native_getCharRangeBySubPageIndex(long page, long search, int subPageIndex, int[] range);

    public final boolean findNext() {
        mCurrSubPageRects.clear();

        if (native_findNext(mPageReflow.getNativeHandle(), mNativePDFPageSearch) != 0) {
            // A nonzero native result means no match. The list was just cleared, so this returns
            // false.
            return mCurrSubPageRects.size() > 0;
        }

        int count = native_getRectCount(mPageReflow.getNativeHandle(), mNativePDFPageSearch);
        if (bufRects.length < count) {
            bufRects = PDFUtil.getRectArray(count);
        }
        RectF[] rects = bufRects;

        if (bufInts.length < count) {
            bufInts = new int[count];
        }
        int[] pageSubIndexs = bufInts;

        native_getRects(mPageReflow.getNativeHandle(), mNativePDFPageSearch, rects, pageSubIndexs);
        for (int i = 0; i < count; i++) {
            // Only rectangles on the current sub-page are kept. For example, with indexes {2, 3,
            // 2} and mCurrSubPageIndex 2, rects 0 and 2 are kept.
            if (pageSubIndexs[i] == mCurrSubPageIndex) {
                mCurrSubPageRects.add(rects[i]);
            }
        }
        return mCurrSubPageRects.size() > 0;
    }

    public final boolean findPrevious() {
        mCurrSubPageRects.clear();

        if (native_findPrevious(mPageReflow.getNativeHandle(), mNativePDFPageSearch) != 0) {
            return mCurrSubPageRects.size() > 0;
        }

        int count = native_getRectCount(mPageReflow.getNativeHandle(), mNativePDFPageSearch);
        if (bufRects.length < count) {
            bufRects = PDFUtil.getRectArray(count);
        }
        RectF[] rects = bufRects;

        if (bufInts.length < count) {
            bufInts = new int[count];
        }
        int[] pageSubIndexs = bufInts;

        native_getRects(mPageReflow.getNativeHandle(), mNativePDFPageSearch, rects, pageSubIndexs);
        // Walks the matches from last to first, so the list holds them in the reverse of
        // findNext's order.
        for (int i = count - 1; i >= 0; i--) {
            if (pageSubIndexs[i] == mCurrSubPageIndex) {
                mCurrSubPageRects.add(rects[i]);
            }
        }
        return mCurrSubPageRects.size() > 0;
    }


    public final boolean startSearch(int pageIndex, int startIndex, String text) {
        // The page index also serves as the sub-page filter for later find calls.
        mCurrSubPageIndex = pageIndex;
        return native_findStart(
                mPageReflow.getNativeHandle(), mNativePDFPageSearch,
                text, 0, pageIndex, startIndex) == 0;
    }

    public final RectF[] getSubPageRects() {
        RectF[] in = new RectF[mCurrSubPageRects.size()];
        return mCurrSubPageRects.toArray(in);
    }
}
