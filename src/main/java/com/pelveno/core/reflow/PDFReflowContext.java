/*
 * Manages the reflowed pages of one document. getPageReflow builds a PDFPageReflow for a page
 * number on first request, reflows it with the given indents and direction, and stores it in the
 * shared cache map; later calls return the stored object. getPageReflow, getCachedPageReflow and
 * stop reach that map under the cache object's monitor, and stop sets a flag there so every later
 * getPageReflow throws. One temporary reflow lives outside the cache. The navigation methods
 * combine these reflows with PDFSubPageIndex ranges, where pages start at 1, to find the next or
 * previous sub-page.
 */
package com.pelveno.core.reflow;

import com.pelveno.core.exception.PDFReflowException;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.core.util.IStopListener;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class PDFReflowContext {
    private final PDFPageReflowCache cache;
    private final PDFDocument document;
    private final PDFReflowParams params;
    /**
     * Set by stop and never cleared here; once true, getPageReflow throws for every page, even one
     * already cached.
     */
    private boolean isStopped;
    /**
     * Holds at most one reflow outside the cache; the old one is closed before the field is
     * replaced or cleared.
     */
    private PDFPageReflow mTempPageReflow;
    private PDFSubPageIndex mPosition;
    private int mPositionOffset;

    public PDFReflowContext(PDFDocument document, PDFPageReflowCache cache, PDFReflowParams params) {
        this.document = document;
        this.cache = cache;
        this.params = params;
    }

    /**
     * Closes every cached page and empties the map without taking the cache monitor, unlike stop
     * and getPageReflow.
     */
    public final void recycleAllPages() {
        PDFPageReflowCache pageReflowCache = this.cache;
        for (Map.Entry<Integer, PDFPageReflow> entry : pageReflowCache.mReflowPages.entrySet()) {
            entry.getValue().close();
        }
        pageReflowCache.mReflowPages.clear();
    }

    public final void stop() {
        synchronized (this.cache) {
            // Setting the flag under the monitor means a getPageReflow waiting on the lock sees it
            // and throws instead of creating a page. Closed pages stay in the map, so
            // getCachedPageReflow can still return them.
            this.isStopped = true;
            Set<Map.Entry<Integer, PDFPageReflow>> entries;
            // Re-entering a monitor this thread already holds is allowed in Java and does not
            // block.
            synchronized (this.cache) {
                AbstractMap<Integer, PDFPageReflow> reflowPages = this.cache.mReflowPages;
                entries = reflowPages == null ? null : reflowPages.entrySet();
            }
            if (entries != null) {
                for (Map.Entry<Integer, PDFPageReflow> entry : entries) {
                    entry.getValue().close();
                }
            }
        }
    }

    public final void releaseTempPageReflow() {
        PDFPageReflow pageReflow = this.mTempPageReflow;
        if(pageReflow != null){
            pageReflow.close();
            this.mTempPageReflow = null;
        }
    }

    public final PDFDocument getDocument() {
        return this.document;
    }

    public final int getPageCount() {
        return this.document.getPageCount();
    }

    /**
     * The cache key is only the page number, so once a page is stored, later calls get it back
     * whatever reverse and indent values they pass. For example, a page first reflowed forward
     * with start indent 12 is returned unchanged to a reverse request with end indent 0. The whole
     * body holds the cache monitor, so creating and reflowing one page blocks all other callers.
     */
    public final PDFPageReflow getPageReflow(boolean reverse, float startIndent, float endIndent, int pageNum) throws PDFReflowException {
        PDFPageReflow pageReflow = null;
        synchronized (this.cache) {
            if (!this.isStopped) {
                PDFPageReflowCache lockedCache = this.cache;
                synchronized (lockedCache) {
                    pageReflow = this.cache.mReflowPages.get(pageNum);
                }
                if (pageReflow == null) {
                    pageReflow = PDFPageReflow.create(pageNum, this.params);
                    if (pageReflow != null) {
                        pageReflow.reflow(startIndent, endIndent, reverse);
                        lockedCache = this.cache;
                        synchronized (lockedCache) {
                            this.cache.mReflowPages.put(pageNum, pageReflow);
                        }
                    }
                }
            }
            // Null here means the context is stopped or PDFPageReflow.create returned null; both
            // become PDFReflowException.
            if (pageReflow == null) {
                throw new PDFReflowException();
            } else {
                return pageReflow;
            }
        }
    }

    /**
     * Bypasses the cache: closes the previous temporary reflow, then reflows forward with width as
     * the first argument and 0 as the second. If create returns null the field stays null and this
     * throws.
     */
    public final PDFPageReflow createTempPageReflow(float width, int pageIndex) throws PDFReflowException {
        if (this.mTempPageReflow != null) {
            this.mTempPageReflow.close();
            this.mTempPageReflow = null;
        }
        this.mTempPageReflow = PDFPageReflow.create(pageIndex, this.params);
        if (this.mTempPageReflow == null) {
            throw new PDFReflowException();
        }
        this.mTempPageReflow.reflow(width, 0.0f, false);
        return this.mTempPageReflow;
    }

    /**
     * Lookup only: returns null for a page not yet reflowed and never creates one.
     */
    public final PDFPageReflow getCachedPageReflow(int pageNum) {
        PDFPageReflow pageReflow;
        synchronized (this.cache) {
            pageReflow = this.cache.mReflowPages.get(pageNum);
        }
        return pageReflow;
    }

    /** Remembers the screen being read and the scroll inside it. */
    public final void savePosition(PDFSubPageIndex index, int offset) {
        this.mPosition = index;
        this.mPositionOffset = offset;
    }

    public final PDFReflowParams getParams() {
        return this.params;
    }

    /**
     * Any end page before the document's last page counts as having more. On the last page, the
     * page's reflow is fetched or built using the last indent's size (0 with no indents) as start
     * indent going forward or as end indent going backward. The result is false once endSubPageNum
     * reaches subPageCount - 1: with 3 sub-pages, end 2 gives false and end 1 gives true.
     */
    public final boolean hasMoreSubPages(PDFSubPageIndex index, int direction) throws PDFReflowException {
        boolean isLastPageHasMoreSubPages = true;
        if (index.getEndPageNum() < this.document.getPageCount()) {
            return isLastPageHasMoreSubPages;
        }
        int size = index.mIndents.size();
        if (index.getEndSubPageNum() >=  (direction >= 0 ? this.getPageReflow(false,size > 0 ? index.getIndent(size - 1).indent : 0.0F, 0.0F,index.getEndPageNum())
                            : this.getPageReflow(true,0.0F,size > 0 ? index.getIndent(size - 1).indent : 0.0F,index.getEndPageNum())).getSubPageCount() -1) {
            isLastPageHasMoreSubPages = false;
            return isLastPageHasMoreSubPages;
        }
        return isLastPageHasMoreSubPages;
    }

    /**
     * Writes into next the start of the sub-page after index's end; next may be null to only ask.
     * The count comes from getLastIndent, so index needs at least one indent or ArrayList.get(-1)
     * throws. Example: end 4/1 with count 3 gives 4/2; end 4/2 gives 5/0 when the document has at
     * least 5 pages.
     */
    public final boolean moveToNextSubPage(PDFSubPageIndex index, PDFSubPageIndex next) throws PDFReflowException {

        boolean isLastPageHasMoreSubPages = true;
        int endSubPageNum = index.getEndSubPageNum() + 1;
        int endPageNum = index.getEndPageNum();
        if (endSubPageNum < index.getLastIndent().subPageCount) {
            if (next != null) {
                next.setPageNum(endPageNum);
                next.setSubPageNum(endSubPageNum);
            }
            return isLastPageHasMoreSubPages;
        }
        // From here the variable holds the following page number, not a sub-page.
        endSubPageNum = endPageNum+1;
        if (endSubPageNum <= this.document.getPageCount()) {
            if (next != null) {
                next.setPageNum(endSubPageNum);
                next.setSubPageNum(0);
            }
            return isLastPageHasMoreSubPages;
        }
        isLastPageHasMoreSubPages = false;
        return isLastPageHasMoreSubPages;
    }

    /**
     * Writes into previous the end of the sub-page before index's start, returning false only at
     * page 1, sub-page 0. Crossing a page uses the last entry of indents when given; otherwise the
     * earlier page is reflowed in reverse with zero indents and its last sub-page is taken, so 3/0
     * with a 4-sub-page page 2 gives 2/3.
     */
    public final boolean moveToPreviousSubPage(PDFSubPageIndex index, PDFSubPageIndex previous, ArrayList indents) throws PDFReflowException {
        boolean isLastPageHasMoreSubPages = true;
        int subPageNum = index.getSubPageNum() - 1;
        int pageNum = index.getPageNum();
        if (subPageNum >= 0) {
            if (previous != null) {
                previous.setEndPageNum(pageNum);
                previous.setEndSubPageNum(subPageNum);
            }
            return isLastPageHasMoreSubPages;
        }
        subPageNum = pageNum + -1;
        if (subPageNum >= 1) {
            if (previous != null) {
                if (indents != null) {
                    // indents is a raw list; it must be non-empty and end with an Indent, or get
                    // or the cast throws.
                    PDFSubPageIndex.Indent indent = (PDFSubPageIndex.Indent) indents.get(indents.size() - 1);
                    previous.setEndPageNum(indent.pageNum);
                    previous.setEndSubPageNum(indent.subPageNum);
                } else {
                    PDFPageReflow reflow = this.getPageReflow(true,0.0F, 0.0F, subPageNum);
                    previous.setEndPageNum(subPageNum);
                    previous.setEndSubPageNum(reflow.getSubPageCount() - 1);
                }
            }
            return isLastPageHasMoreSubPages;
        }
        isLastPageHasMoreSubPages =false;
        return isLastPageHasMoreSubPages;
    }

    /**
     * Inner, non-static class, so each instance is bound to an enclosing context; it declares no
     * members of its own.
     */
    public class ReflowStop implements IStopListener {

    }
}
