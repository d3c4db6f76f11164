/*
 * Holds one high-definition render request: the target and source bitmaps, layout values and the
 * list of pages to draw. The caller fills it with addPage and markPage before handing it to
 * LoadHDBitmapService. The worker reads the pages through pageIterator and stores each submitted
 * PDFRenderIntent in its PageInfo, and cancelRendering and cancelWorking use those intents to stop
 * work through the page service. The cancel methods synchronize on this object, which is the same
 * lock the worker holds while submitting, and they set a volatile flag that the worker checks
 * between pages.
 */
package com.misavan.pdf.reader.reader.render.page.hd;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.IRenderStop;
import com.pelveno.core.std.PDFPage;
import com.pelveno.core.std.PDFRenderIntent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * High-definition rendering parameters, passed to the rendering thread in a message
 */
public final class RenderHdInfo {
    public float scale;
    public Bitmap backBmp;//Target bitmap of the high-definition rendering
    public float marginWidth;
    public float marginHight;
    public Bitmap frontBmp;//Optional bitmap copied onto backBmp before rendering
    public float dx;//Offset of frontBmp when copied onto backBmp
    public float dy;
    public boolean isNightMode;
    public boolean drawBackground;//Erase backBmp with backgroundColor before rendering
    public int backgroundColor;

    /**
     * One entry per page to render; renderKey stays null until the worker submits the page.
     */
    public static final class PageInfo {
        public int pageNum;
        public PDFRenderIntent renderKey;//Intent submitted for this page
        public RectF rect;//Render dimensions
        public float clipOffsetX;
        public float clipOffsetY;
        public float offsetX;//Page offset relative to the margins
        public float offsetY;
    }

    /**
     * Pages added with addPage, kept in insertion order, which is the order the worker renders
     * them in.
     */
    private final ArrayList<PageInfo> renderPages = new ArrayList<PageInfo>();
    //Pages covered by this render, including marked ones
    private final HashSet<Integer> containPage = new HashSet<>();
    /**
     * Volatile because the cancel methods set it and the worker thread reads it between pages;
     * nothing shown here clears it once it is set.
     */
    private volatile boolean isCanceled;

    public final void addPage(float offsetX, float offsetY, int pageNum, RectF clipRect) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.offsetX = offsetX;
        pageInfo.offsetY = offsetY;
        pageInfo.pageNum = pageNum;
        pageInfo.rect = clipRect;
        // The clip offsets start at zero and nothing shown changes them, so by default the render
        // matrix only scales the page and places it at its offsets.
        pageInfo.clipOffsetX = 0;
        pageInfo.clipOffsetY = 0;
        renderPages.add(pageInfo);
        containPage.add(pageNum);
    }

    /**
     * Marks a page as contained without rendering it
     */
    public final void markPage(int pageNum) {
        containPage.add(pageNum);
    }

    /**
     * Marks the request canceled, then asks each page whose submitted render is still in progress
     * to stop, passing the callback along; if none was in progress, the callback is called here at
     * once. Because the method is synchronized, it waits while the worker is submitting pages; if
     * it runs before the worker takes the lock, the worker submits no pages.
     */
    public final synchronized void cancelRendering(IRenderStop callaback) {
        isCanceled = true;
        boolean hasCanceled = false;
        for (RenderHdInfo.PageInfo pageInfo : renderPages) {
            if (pageInfo.renderKey == null) {//Not submitted yet
                continue;
            }
            if (PDFPageService.getInstance().isRendering(pageInfo.pageNum, pageInfo.renderKey)) {
                PDFPage page = PDFPageService.getInstance().getPage(pageInfo.pageNum);
                if (page != null) {
                    page.stopRendering(pageInfo.renderKey, callaback);
                }
                hasCanceled = true;
            }
        }
        if (callaback != null && !hasCanceled) {
            callaback.onStop();
        }
    }

    /**
     * Works like cancelRendering but checks and stops page work through isWorking and stopWorking,
     * and it visits every entry, including those whose renderKey is still null.
     */
    public final synchronized void cancelWorking(IRenderStop callaback) {
        isCanceled = true;
        boolean hasCanceled = false;
        for (RenderHdInfo.PageInfo pageInfo : renderPages) {
            if (PDFPageService.getInstance().isWorking(pageInfo.pageNum, pageInfo.renderKey)) {
                PDFPage page = PDFPageService.getInstance().getPage(pageInfo.pageNum);
                if (page != null) {
                    page.stopWorking(pageInfo.renderKey, callaback);
                }
                hasCanceled = true;
            }
        }
        if (callaback != null && !hasCanceled) {
            callaback.onStop();
        }
    }

    public final boolean isCanceled() {
        return isCanceled;
    }

    public final Iterator<PageInfo> pageIterator() {
        return renderPages.iterator();
    }

    public final void copyContainPages(HashSet<Integer> target) {
        // Replaces the target's contents, so afterwards the target holds exactly the rendered and
        // marked pages.
        target.clear();
        target.addAll(containPage);
    }

    private RectF refreshRect;//Area to redraw

    public final RectF getRefreshRect() {
        return refreshRect;
    }

    /**
     * Copies the values into a RectF owned by this request and reuses it after the first call, so
     * later changes to frontRect do not reach it.
     */
    public final void setRefreshRect(RectF frontRect) {
        if (refreshRect == null) {
            refreshRect = new RectF(frontRect);
        } else {
            refreshRect.set(frontRect);
        }
    }

    @Override
    public final String toString() {
        // Lists only the pages added for rendering; pages 3 and 4, for example, give
        // "HDpage{[3][4]}", and marked pages do not appear.
        StringBuilder builder = new StringBuilder();
        builder.append("HDpage{");
        for (PageInfo pageInfo : renderPages) {
            builder.append("[");
            builder.append(pageInfo.pageNum);
            builder.append("]");
        }
        builder.append("}");
        return builder.toString();
    }
}
