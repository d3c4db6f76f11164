/*
 * Drives a text search across a document's pages and fills a SearchResult with match rectangles,
 * mapped through a page display matrix, plus the page number. search begins at a given page.
 * findNext and findPrevious first try the current page's search and otherwise scan the remaining
 * pages, wrapping past either end. Each page visited becomes the operate page, which sets a cache
 * flag on it and supplies mCurPageSearch. cancel, callable from another thread, stops a scan and
 * marks the result cancel.
 */
package com.pelveno.core.search;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.search.SearchResult.ResultType;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.shared.pagecache.PDFPageServiceLoad;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.core.std.PDFPage;

import java.util.ArrayList;


public class PDFSearchPaged {

    private final PDFDocument mDocument;
    /**
     * 1-based page of the last reported match. findNext and findPrevious step from here when the
     * open page has no more matches.
     */
    private int mCurPageNum;
    /**
     * Page that carries ref flag 1 and supplies mCurPageSearch, or -1 when there is none.
     */
    private int mCurOperatePageNum = -1;
    private final int mNumOfPages;
    private PDFPageSearch mCurPageSearch;
    /**
     * Volatile so that a cancel from another thread is seen by the scan loops, which test it
     * before each page.
     */
    private volatile boolean mForceCancel;

    /**
     * Set when a scan wraps past an end of the document and cleared when a match is reported, so
     * the wrap shows on that match as forwardToFirst or backwardToLast.
     */
    private boolean mIsFileFirst;
    private boolean mIsFileLast;
    private String mSearchText;

    public PDFSearchPaged(PDFDocument document) {
        mDocument = document;
        mNumOfPages = mDocument != null ? mDocument.getPageCount() : 0;
    }

    public final void clearOperatePage() {
        if (-1 != mCurOperatePageNum) {
            PDFPage page = PDFPageService.getInstance().peekPage(mCurOperatePageNum);
            if (page != null) {
                page.refFlagReset(1);
            }
            mCurOperatePageNum = -1;
        }
    }

    /**
     * Clears flag 1 on the previous operate page, then sets it on the new page only if that page
     * is already cached. It then loads and parses the page through getPage and takes its page
     * search, or null if no page is available.
     */
    public final void setOperatePage(int pageNum) {
        PDFPageServiceLoad pdfPageService = PDFPageService.getInstance();
        if (-1 != mCurOperatePageNum) {
            PDFPage page = PDFPageService.getInstance().peekPage(mCurOperatePageNum);
            if (page != null) {
                page.refFlagReset(1);
            }
        }
        mCurOperatePageNum = pageNum;
        PDFPage page = pdfPageService.peekPage(mCurOperatePageNum);
        if (page != null) {
            page.refFlagSet(1);
        }
        page = pdfPageService.getPage(mCurOperatePageNum);
        if (page != null) {
            page.parsePage(true);
        }
        page = pdfPageService.getPage(mCurOperatePageNum);
        mCurPageSearch = page != null ? page.getPageSearch() : null;
    }

    public final void searchForward(final int startPage, final int endPage, SearchResult result) {
        ResultType resultType;
        ForwardIter iter;
        boolean found = false;
        int prevPageNum = -1;
        result.reset();
        result.setResultType(ResultType.none);
        // Both bounds are equal, so every page is visited once starting at startPage. For example,
        // with 5 pages and startPage 4, the order is 4, 5, 1, 2, 3.
        iter = new ForwardIter(startPage, endPage, mNumOfPages);

        while (!found && iter.hasNext() && !mForceCancel) {
            int curPageNum = iter.nextPage();
            boolean skipPage = false;
            // Span equals the page count here, so a span of 1 means a one-page document, where
            // every match counts as wrapped.
            if (iter.getSpan() == 1) {
                skipPage = true;
            }
            // the page number going backwards means the search wrapped past the last page
            if (!skipPage) {
                skipPage = (prevPageNum >= curPageNum);
            }

            if (skipPage) {
                mIsFileFirst = true;
            }

            setOperatePage(curPageNum);

            if (mCurPageSearch != null) {
                // Restarts the query at index 0 on each visited page.
                mCurPageSearch.startSearch(0, mSearchText);
            }

            if (mCurPageSearch != null && mCurPageSearch.findNext()) {
                mCurPageNum = curPageNum;
                resultType = mIsFileFirst ? ResultType.forwardToFirst : ResultType.normal;
                mIsFileFirst = false;

                // Only the first page with a match fills the result, and finding it ends the loop.
                addResults(result, mCurPageSearch.getRects(), resultType, mCurPageNum);
                found = true;
            }
            prevPageNum = curPageNum;
        }
    }

    public final void cancel() {
        mForceCancel = true;
    }

    public final void search(SearchResult result, int startPage, String text) {

        if (mDocument == null || mNumOfPages == 0) {
            result.setResultType(ResultType.none);
            return;
        }

        mForceCancel = false;
        mSearchText = text;
        mCurPageNum = startPage;
        searchForward(mCurPageNum, mCurPageNum, result);

        mCurPageNum = result.getPageNum();

        // The first search turns forwardToFirst into normal, so only later findNext calls report a
        // wrap.
        if (result.getResultType() == ResultType.forwardToFirst) {
            result.setResultType(ResultType.normal);
        }

        // Cancel overrides whatever type the scan set.
        if (mForceCancel) {
            result.setResultType(ResultType.cancel);
        }
    }

    public final void findNext(SearchResult result) {
        if (mDocument == null || mNumOfPages == 0) {
            result.setResultType(ResultType.none);
            return;
        }

        ResultType resultType;
        boolean wasFound = false;

        mForceCancel = false;

        // Tries the next match on the page already open before moving to other pages.
        wasFound = mCurPageSearch != null && mCurPageSearch.findNext();

        if (wasFound) {
            resultType = ResultType.normal;
            RectF[] rects = mCurPageSearch.getRects();
            // Both the geometry and the reported page come from the operate page, which holds this
            // match.
            addResults(result, rects, resultType, mCurOperatePageNum);
        } else {
            // Steps past the current page, wrapping from the last page to page 1 and flagging the
            // wrap. For example, with 5 pages, page 5 becomes 1.
            ++mCurPageNum;
            if (mCurPageNum > mNumOfPages) {
                mIsFileFirst = true;
                mCurPageNum = 1;
            }
            int tempPage = mCurPageNum;
            // Scans from that page through every page once; searchForward resets the result first.
            searchForward(tempPage, tempPage, result);
        }

        if (mForceCancel) {
            result.setResultType(ResultType.cancel);
        }
    }

    public final void findPrevious(SearchResult result) {

        if (mDocument == null || mNumOfPages == 0) {
            result.setResultType(ResultType.none);
            return;
        }

        ResultType resultType;
        boolean wasFound = false;

        mForceCancel = false;

        // Tries the previous match on the open page before moving to earlier pages.
        wasFound = mCurPageSearch != null && mCurPageSearch.findPrevious();

        if (wasFound) {
            resultType = ResultType.normal;
            RectF[] rects = mCurPageSearch.getRects();
            addResults(result, rects, resultType, mCurOperatePageNum);
        } else {
            // Wraps from page 1 to the last page. For example, with 5 pages, page 1 becomes 5.
            --mCurPageNum;
            if (mCurPageNum < 1) {
                mIsFileLast = true;
                mCurPageNum = mNumOfPages;
            }

            int curPageNum = mCurPageNum;
            {
                result.reset();
                result.setResultType(ResultType.none);
                BackwardIter iter;

                boolean found = false;

                // Visits every page once, going down from curPageNum. For example, with 5 pages
                // and curPageNum 2, the order is 2, 1, 5, 4, 3.
                iter = new BackwardIter(curPageNum, curPageNum, mNumOfPages);

                // Larger than any page number, so the first page visited never counts as a wrap.
                int prevPageNum = Integer.MAX_VALUE;

                while (!found && iter.hasNext() && !mForceCancel) {
                    curPageNum = iter.nextPage();
                    boolean skipPage = false;
                    if (iter.getSpan() == 1) {
                        skipPage = true;
                    }
                    // the page number going forwards means the search wrapped past the first page
                    if (!skipPage) {
                        skipPage = (curPageNum >= prevPageNum);
                    }

                    if (skipPage) {
                        mIsFileLast = true;
                    }

                    setOperatePage(curPageNum);
                    if (mCurPageSearch != null) {
                        // Passes -1 as the start index, where forward scans pass 0.
                        mCurPageSearch.startSearch(-1, mSearchText);
                    }

                    if (mCurPageSearch != null && mCurPageSearch.findPrevious()) {
                        mCurPageNum = curPageNum;
                        resultType = mIsFileLast ? ResultType.backwardToLast : ResultType.normal;
                        mIsFileLast = false;

                        addResults(result, mCurPageSearch.getRects(), resultType, mCurPageNum);
                        found = true;
                    }

                    prevPageNum = curPageNum;
                }
            }
        }
        if (mForceCancel) {
            result.setResultType(ResultType.cancel);
        }
    }

    public final void addResults(SearchResult result, RectF[] rects, ResultType resultType, int pageNum) {
        // Drops earlier rectangles so the result holds only this match.
        result.getRects().clear();
        result.setResultType(resultType);
        ArrayList<RectF> rectFs = result.getRects();
        PDFPageService pageService = PDFPageService.getInstance();
        // The mapping uses the operate page's display matrix for a page-sized rectangle at the
        // origin, not the pageNum argument.
        RectF rect = new RectF(0, 0, pageService.getPageWidth(mCurOperatePageNum), pageService.getPageHeight(mCurOperatePageNum));
        Matrix matrixTemp = null;
        PDFPage page = pageService.getPage(mCurOperatePageNum);
        if (page != null) {
            matrixTemp = page.getDisplayMatrix(rect, 0);
        }
        for (int i = 0, n = rects.length; i < n; i++) {
            // mapRect changes each rectangle in place, so the caller's array ends up holding the
            // mapped values, and those same objects are stored in the result.
            matrixTemp.mapRect(rects[i]);
            rectFs.add(rects[i]);
        }
        result.setPageNum(pageNum);
    }

}
