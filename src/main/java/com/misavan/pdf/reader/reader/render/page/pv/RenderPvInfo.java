/*
 * Tracks the bitmaps that page views render into, keeping one list of bitmaps in use and one of
 * bitmaps freed for reuse. A "fat" request shares one tall bitmap among several pages stacked top
 * to bottom, each page a Rect of the full bitmapWidth with its height scaled by the same ratio. A
 * plain request gets a bitmap that holds a single page. Callers use obtainBitmap to look for a
 * reusable bitmap and addBitmap to register a page on it, which marks the bitmap as rendering.
 * markRenderDone clears that mark so the bitmap can take more pages, and recycleBitmap frees a
 * page's area, moving a bitmap with no pages left to the reuse list. Every public method is
 * synchronized on the instance, so both lists and the flags change under one lock.
 */
package com.misavan.pdf.reader.reader.render.page.pv;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;


import java.util.LinkedList;

//页面渲染信息
public final class RenderPvInfo {
    /**
     * Target width for every page Rect; a page of size width x height gets the height height *
     * bitmapWidth / width.
     */
    public int bitmapWidth;
    /**
     * Full height of a shared bitmap; obtainBitmap uses it to check whether a new page still fits
     * below the pages already placed.
     */
    public int bitmapHeight;

    //pvBitmaps 当前使用中的位图，recycleBitmaps 回收待复用的位图
    private final LinkedList<PvBitmap> pvBitmaps = new LinkedList<>();
    private final LinkedList<PvBitmap> recycleBitmaps = new LinkedList<>();

    /**
     * A fat request finds the entry that wraps the same Bitmap object by identity and appends the
     * page below the lowest page already there, or creates a new multi-page entry with the page at
     * the top. A plain request always adds a new single-page entry.
     */
    public final synchronized void addBitmap(final UIPVBitmap bitmap) {
        PvBitmap pvBitmap = null;
        if (bitmap.isFat) {
            for (PvBitmap temp : pvBitmaps) {
                if (temp.bitmap == bitmap.bitmap) {
                    pvBitmap = temp;
                    break;
                }
            }
            if (pvBitmap == null) {
                pvBitmap = new PvBitmap(bitmap.bitmap);
                pvBitmap.isSingle =false;
                // Example: bitmapWidth 1080 and a page of 600 x 800 give a Rect of (0, 0, 1080,
                // 1440).
                pvBitmap.pages.put(bitmap.pageNum, new Rect(0, 0,bitmapWidth, Math.round(bitmap.height * bitmapWidth / bitmap.width)));
                pvBitmap.isAbandoned = false;
                pvBitmaps.add(pvBitmap);
            } else {
                Rect pageBounds = pvBitmap.getPageBounds();
                // The new page starts at the lowest bottom so far, so pages never overlap; after
                // the page above, a second 600 x 800 page gets top 1440 and bottom 2880.
                int pageTop = pageBounds.bottom;
                pvBitmap.pages.put(bitmap.pageNum, new Rect(0, pageTop,
                        bitmapWidth, Math.round(bitmap.height * bitmapWidth / bitmap.width) + pageTop));
            }
        } else {
            // No lookup is done here: each call adds a new entry, which records its page in
            // pageNum rather than in the pages map.
            pvBitmap = new PvBitmap(bitmap.bitmap);
            pvBitmap.isSingle = true;
            pvBitmap.pageNum = bitmap.pageNum;
            pvBitmap.isAbandoned = false;
            pvBitmaps.add(pvBitmap);
        }
        // While this flag is set, obtainBitmap will not offer this shared bitmap to another page,
        // until markRenderDone clears it.
        pvBitmap.isRendering = true;
    }

    /**
     * For a plain request this hands out the first recycled bitmap, or null when none is left. For
     * a fat request it first looks for a multi-page bitmap that is in use but not rendering and
     * has room at the bottom, and then falls back to the recycle list. A recycled entry is removed
     * from its list, while an in-use entry stays in pvBitmaps.
     */
    public final synchronized PvBitmap obtainBitmap(final UIPVBitmap bitmap) {
        if (!bitmap.isFat) {
            if (!recycleBitmaps.isEmpty()) {
                return recycleBitmaps.removeFirst();
            }
        } else {
            for (PvBitmap pvBitmap : pvBitmaps) {
                if (!pvBitmap.isRendering && !pvBitmap.isSingle) {
                    Rect pageBounds = pvBitmap.getPageBounds();
                    int pageBottom = pageBounds.bottom;
                    int bitmapHeight = this.bitmapHeight;
                    int newPageHeight = (int) (bitmap.height * bitmapWidth/ bitmap.width);
                    // Example: bitmapHeight 4000, lowest bottom 2880 and a new page needing 1440
                    // leave 1120 free rows, so this bitmap is skipped.
                    if (bitmapHeight - pageBottom >= newPageHeight) {
                        return pvBitmap;
                    }
                }
            }
            if (!recycleBitmaps.isEmpty()) {
                return recycleBitmaps.removeFirst();
            }
        }
        return null;
    }

    /**
     * Entries are matched by Bitmap identity, and only the first match is cleared.
     */
    public final synchronized void markRenderDone(final UIPVBitmap bitmap) {
        for (PvBitmap pvBitmap : pvBitmaps) {
            if (pvBitmap.bitmap == bitmap.bitmap) {
                pvBitmap.isRendering = false;
                break;
            }
        }
    }

    /**
     * 从pvBitmaps或recycleBitmaps链表中移除该位图
     */
    public final synchronized void removeBitmap(final PvBitmap uibitmap) {
        // PvBitmap does not override equals, so both lists are searched by object identity.
        if (pvBitmaps.contains(uibitmap)) {
            pvBitmaps.remove(uibitmap);
        } else {
            if (recycleBitmaps.contains(uibitmap)) {
                recycleBitmaps.remove(uibitmap);
            }
        }
    }

    /**
     * 释放该页占用的位图区域，位图不再包含任何页面时移入recycleBitmaps
     */
    public final synchronized void recycleBitmap(final UIPVBitmap bitmap) {
        // A single-page entry matches on pageNum. A multi-page entry only loses that page's Rect,
        // and it becomes recyclable only once its last page is gone.
        PvBitmap sourceBitmap = null;
        for (PvBitmap pvBitmap : pvBitmaps) {
            if (pvBitmap.isSingle) {
                if (pvBitmap.pageNum == bitmap.pageNum) {
                    sourceBitmap = pvBitmap;
                    break;
                }
            } else {
                Rect pageRect = pvBitmap.pages.get(bitmap.pageNum);
                if (pageRect == null) {
                    continue;
                }
                pvBitmap.pages.remove(bitmap.pageNum);
                if (pvBitmap.pages.size() == 0) {
                    sourceBitmap = pvBitmap;
                }
                // The search stops at the first multi-page entry that holds the page, even if that
                // entry still has other pages.
                break;
            }
        }
        // The list is changed after the loop ends, because removing an element inside the for-each
        // would throw ConcurrentModificationException.
        if (sourceBitmap != null) {
            sourceBitmap.isAbandoned = true;
            recycleBitmaps.add(sourceBitmap);
            pvBitmaps.remove(sourceBitmap);
        }
    }
    /**
     * Pairs a Bitmap with its page layout. A single-page entry uses pageNum, and a multi-page
     * entry uses the pages map, keyed by page number.
     */
    public static final class PvBitmap {
        public boolean isSingle;
        public int pageNum;

        public final SparseArray<Rect> pages;
        public final Bitmap bitmap;

        //移入回收链表时置为true
        public boolean isAbandoned;
        public boolean isRendering;

        public PvBitmap(Bitmap bitmap) {
            this.pages = new SparseArray<>();
            isAbandoned = false;
            isRendering = false;
            this.bitmap = bitmap;
        }

        /**
         * 合并pages中所有页面的区域：以第一个区域为起点，底部取最大值
         */
        public final Rect getPageBounds() {
            // The SparseArray iterates in key order, so left, top and right come from the
            // lowest-numbered page's Rect; an empty map returns an empty Rect with bottom 0.
            Rect bounds = new Rect();
            int size = pages.size();
            for (int i = 0; i < size; i++) {
                //多页
                Rect rect = pages.valueAt(i);
                if (bounds.isEmpty()) {
                    bounds.set(rect);
                } else {
                    if (rect.bottom > bounds.bottom) {
                        bounds.bottom = rect.bottom;
                    }
                }
            }
            return bounds;
        }

        @Override
        public final String toString() {
            // A single-page entry prints its number; a multi-page entry concatenates "page:rect"
            // for each page with no separator.
            String pageInfo = "";
            if (isSingle) {
                StringBuilder builder = new StringBuilder();
                pageInfo = builder.append(pageNum).append(pageInfo).toString();
            } else {
                for (int i = 0, size = pages.size(); i < size; i++) {
                    Rect page = pages.valueAt(i);
                    StringBuilder builder = new StringBuilder(pageInfo);
                    pageInfo = builder.append(pages.keyAt(i)).append(":").append(page).toString();
                }
            }
            return bitmap + "pageInfo-->" + pageInfo + " isSingle-->" + isSingle + " isRecycle-->" + bitmap.isRecycled() + " isRendering-->" + isRendering;
        }
    }
}
