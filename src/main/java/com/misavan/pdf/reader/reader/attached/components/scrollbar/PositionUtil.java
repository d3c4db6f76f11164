/*
 * Keeps every page's height, the cumulative top offset of each page and their total, so scroll
 * offsets and page numbers convert both ways. Heights come from PDFPageService. Above 10 pages,
 * getTotalHeight samples the first 10, gives the rest the most common sampled height and marks
 * them pending. A load listener then swaps each estimate for the real height, rebuilds offsets and
 * runs the height-change listeners. ensureInitialized sizes the arrays once; later queries return
 * a fallback if the page count stops matching.
 */
package com.misavan.pdf.reader.reader.attached.components.scrollbar;

import android.graphics.RectF;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.utils.MathUtil;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.shared.pagecache.PDFPageServiceLoad;
import com.pelveno.core.std.PDFDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PositionUtil extends AbsInstance {
    private static PositionUtil _instance;
    /**
     * mPageOffset[i] is the unscaled sum of the heights of indices 0 to i-1; index i holds page
     * i+1.
     */
    private float[] mPageOffset = null;
    private float[] mPageHeight = null;
    /**
     * 1-based numbers of pages whose height is still an estimate.
     */
    private ArrayList<Integer> mWaitForCorrectPage = null;
    /**
     * 0 means not computed yet; getTotalHeight and estimateUnloadedPageHeights compute only then.
     */
    private float mTotalHeight = 0.F;
    private PDFPageServiceLoad.PageLoadListener pageLoaderListener = null;
    final Thread mCalculatePageHeightThread = new Thread() {
        @Override
        public void run() {
            boolean changed = correctPendingPages();
            if (changed) {
                notifyHeightChanged();
            }
        }
    };
    private final ArrayList<Runnable> mHeightChangeListeners = new ArrayList<>();

    public PositionUtil() {
        ensureInitialized();
    }

    /**
     * Only pending pages count, each is removed once, and offsets are rebuilt only when
     * isNearlyEqual rejects the new height. Integer.valueOf makes remove drop the value rather
     * than the element at that index.
     */
    public static void onPageHeightCorrected(PositionUtil posUtil, int pageNumber, RectF size) {
        if (posUtil.mWaitForCorrectPage.contains(pageNumber)) {
            int pageIndex = pageNumber - 1;
            posUtil.mWaitForCorrectPage.remove(Integer.valueOf(pageNumber));
            if (!MathUtil.isNearlyEqual(posUtil.mPageHeight[pageIndex], size.height())) {
                posUtil.mPageHeight[pageIndex] = ((size.height() * 1.f));
                posUtil.updateOffsetsFrom(pageIndex);
                posUtil.notifyHeightChanged();
            }
        }
    }

    public static synchronized PositionUtil getInstance() {
        if (_instance == null) {
            _instance = new PositionUtil();
        }
        return _instance;
    }

    @Override
    public void disposeInternal() {
        Thread calculateThread = this.mCalculatePageHeightThread;
        if (calculateThread.isAlive()) {
            try {
                calculateThread.interrupt();
            } catch (Exception e) {

            }
        }
        mPageOffset = null;
        mPageHeight = null;
        mWaitForCorrectPage = null;
        if (pageLoaderListener != null) {
            PDFPageService.getInstance().removePageLoadListener(pageLoaderListener);
        }

        this.mHeightChangeListeners.clear();
        // Clearing the singleton makes the next getInstance build fresh arrays.
        _instance = null;

    }

    public final void addHeightChangeListener(Runnable runnable) {
        if (!this.mHeightChangeListeners.contains(runnable)) {
            this.mHeightChangeListeners.add(runnable);
        }
    }

    /**
     * Re-reads only pending pages and empties the list, or every page when none are pending;
     * offsets and total are rebuilt only if a height changed.
     */
    public final synchronized boolean correctPendingPages() {
        boolean changed = false;
        if (this.mWaitForCorrectPage.size() > 0) {
            for (Integer pageNumber : this.mWaitForCorrectPage) {
                changed |= this.updatePageHeight(pageNumber);
            }
            this.mWaitForCorrectPage.clear();
        } else {
            int pageCount = DocumentMgr.getInstance().getPageCount();
            for (int index = 1; index <= pageCount; ++index) {
                changed |= updatePageHeight(index);
            }
        }

        if (changed) {
            this.updateOffsetsFrom(0);
        }
        return changed;
    }

    public final synchronized void estimateUnloadedPageHeights() {
        if (mTotalHeight > 0) {
            return;
        }

        int pageCount = DocumentMgr.getInstance().getPageCount();
        int PREPARED_COUNT = 10;
        // Reads pages 1 to 10 for real, so at least 10 pages are needed; getTotalHeight calls this
        // only above 10.
        for (int i = 1; i <= PREPARED_COUNT; i++) {
            updatePageHeight(i);
        }
        Map<Float, Integer> heights = new HashMap<>();
        for (int i = 0; i < PREPARED_COUNT; i++) {
            float h = mPageHeight[i];
            if (heights.containsKey(h)) {
                heights.put(h, heights.get(h) + 1);
            } else {
                heights.put(h, 1);
            }
        }

        // use the most frequent height of the sampled pages for the rest
        int most = 0;
        float mostKey = 0;
        for (Map.Entry<Float, Integer> entry : heights.entrySet()) {
            // Strict less-than keeps the first height found at the top count, with HashMap order
            // deciding ties; seven samples of 792 and three of 612 give 792.
            if (most < entry.getValue()) {
                most = entry.getValue();
                mostKey = entry.getKey();
            }
        }
        for (int i = PREPARED_COUNT; i < pageCount; i++) {
            mPageHeight[i] = mostKey;
            mPageOffset[i] = mPageOffset[i - 1] + mostKey;
            mWaitForCorrectPage.add(i + 1);
        }
        updateOffsetsFrom(0);
    }

    /**
     * A height of 0 counts as unknown: the previous page's stored height is used, or 37 for the
     * first page. Returns whether the stored height changed.
     */
    public final boolean updatePageHeight(int pageNumber) {
        int pageIndex = pageNumber - 1;
        float old = mPageHeight[pageIndex];
        float pageHeight = PDFPageService.getInstance().getPageHeight(pageNumber) * 1.0f;
        if (0.f == pageHeight) {
            if (pageIndex != 0) {
                pageHeight = mPageHeight[pageNumber - 2];
            } else {
                pageHeight = 37.f;
            }
        }
        mPageHeight[pageIndex] = pageHeight;
        return old != pageHeight;
    }

    /**
     * Returns false when no document is open or the page count no longer matches the arrays; the
     * arrays are never resized.
     */
    public final boolean ensureInitialized() {

        if (mPageOffset == null) {
            PDFDocument doc = DocumentMgr.getInstance().getPdfDocument();
            if (doc == null) {
                return false;
            }
            int pageCount = doc.getPageCount();
            mPageOffset = new float[pageCount];
            mPageHeight = new float[pageCount];
            this.mWaitForCorrectPage = new ArrayList<Integer>();


        } else {
            int pageCount = DocumentMgr.getInstance().getPageCount();
            if (pageCount != mPageHeight.length) {
                return false;
            }
        }
        return true;
    }

    public final void notifyHeightChanged() {
        for (Runnable listener : this.mHeightChangeListeners) {
            if (listener != null) {
                listener.run();
            }
        }
    }

    /**
     * Returns the 1-based page for a scaled offset. It guesses an index from the average page
     * height, walks until a page contains the offset, then moves on if the offset is past half
     * that page. Example: total 10000 over 10 pages, scale 1, offset 3600 guesses round(2.6) = 3;
     * index 3 spans 3000 to 4000, and 600 is past half, so index 4 gives page 5.
     */
    public final int getPageFromOffset(float offset, float scale) {
        if (!ensureInitialized()) {
            return 1;
        }
        if (mTotalHeight <= 0 || offset <= 0) {
            return 1;
        }

        int offsetLength = this.mPageOffset.length;
        int page = Math.round((offset / ((mTotalHeight / offsetLength) * scale)) - 1);
        boolean findDirectly = false;
        if (page < 0) {
            page = 0;
        } else if (page > offsetLength - 1) {
            page = offsetLength - 1;
        }
        float fi = mPageOffset[page];
        int delta = 0;
        int lastPage = 0;
        if (fi * scale <= offset &&
                offset < (fi + mPageHeight[page]) * scale) {
            findDirectly = true;
        } else if (fi * scale > offset) {
            delta = -1;
        } else {
            delta = 1;
            lastPage = offsetLength - 1;
        }
        // The walk stops at the first page going back and at the last page going forward.
        while (!findDirectly && page != lastPage) {
            fi = mPageOffset[page];
            if (fi * scale <= offset &&
                    offset < (fi + mPageHeight[page]) * scale) {
                break;
            }
            page += delta;
        }
        if (page < (this.mPageOffset.length - 1)) {
            if ((offset - (this.mPageOffset[page] * scale)) > (this.mPageHeight[page] * scale) / 2.f) {

                page += 1;
            }
        }
        page += 1;
        return page;
    }

    public final float getPageOffset(int pageNumber) {
        if (!ensureInitialized()) {
            return 0;
        }
        float offset = 0;
        try {
            offset = mPageOffset[pageNumber - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            offset = 0;
        }
        return offset;
    }

    public final synchronized float getTotalHeight() {
        if (!ensureInitialized()) {
            return 0.f;
        }
        if (mTotalHeight > 0) {
            return mTotalHeight;
        }

        int pageCount = DocumentMgr.getInstance().getPageCount();
        if (pageCount != mPageHeight.length) {
            return 0;
        }
        int PREPARED_PAGENUM_FOR_SAMPLE = 10;
        // At 10 pages or fewer no estimate runs, so the pending list is empty and
        // correctPendingPages reads every page exactly.
        if (pageCount > PREPARED_PAGENUM_FOR_SAMPLE) {
            estimateUnloadedPageHeights();
            pageLoaderListener = new PDFPageServiceLoad.PageLoadListener() {
                @Override
                public final void onPageLoaded(RectF size, int pageNumber) {
                    onPageHeightCorrected(PositionUtil.this, pageNumber, size);
                }
            };
            PDFPageService.getInstance().addPageLoadListener(pageLoaderListener);

        } else {
            this.correctPendingPages();
        }
        return mTotalHeight;
    }

    public final void updateOffsetsFrom(int pageIndex) {
        // Index 0 holds 0 both before and after any pass, so any later start index is reset and
        // the whole array is rebuilt.
        if (mPageOffset[0] <= 0 && pageIndex > 0) {
            pageIndex = 0;
        }
        for (int i = pageIndex; i < mPageHeight.length; i++) {
            if (i == 0) {
                mPageOffset[0] = 0.f;
            } else {
                mPageOffset[i] = mPageOffset[i - 1] + mPageHeight[i - 1];
            }
        }

        // The total is the last page's offset plus its height.
        mTotalHeight = mPageOffset[this.mPageOffset.length - 1] + mPageHeight[mPageHeight.length - 1];
    }

}
