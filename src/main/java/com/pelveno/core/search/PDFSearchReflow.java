/*
 * Searches text across a reflowed PDF, where each page is split into sub-pages and sub-pages are
 * grouped into screens, and reports each match as rectangles in display coordinates. A screen is a
 * list of indents (page, sub-page, indent, sub-page count). findInScreen walks one screen, laying
 * out and searching each sub-page, and works out where the neighbouring screen starts or ends.
 * searchForward and searchBackward chain screens, wrapping past the last or first page, and cache
 * each finished screen in mPageIndents by screen number. findNext and findPrevious continue from
 * the state an earlier search left, and cancel may be called from another thread to stop a walk
 * between screens.
 */
package com.pelveno.core.search;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Pair;

import com.pelveno.core.exception.PDFReflowException;
import com.pelveno.core.reflow.PDFPageReflow;
import com.pelveno.core.reflow.PDFPageReflowCache;
import com.pelveno.core.reflow.PDFReflowContext;
import com.pelveno.core.reflow.PDFSubPageIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PDFSearchReflow
{
    /**
     * Outcome of walking one screen with findInScreen. mFinishedCurScreen is true when the walk
     * reached the screen's end; only then are the neighbouring screen index and mIsCycle (whether
     * that neighbour wraps around the document) filled in.
     */
    public static class FindRet
    {
        final boolean mFound;
        final boolean mFinishedCurScreen;
        final int     mPageNum;
        final int     mSubPageNum;
        final int     mCurScreenNum;
        final PDFSubPageIndex mNextScreenIndex;
        final PDFSubPageIndex mPrevScreenIndex;
        final boolean mIsCycle;

        public FindRet(boolean found, boolean finishedCurScreen, int pageNum, int subPageNum, int currentScreenNum,
                     PDFSubPageIndex nextScreenIndex, PDFSubPageIndex prevScreenIndex, boolean isCycle)
        {
            mFound             = found;
            mFinishedCurScreen = finishedCurScreen;
            mPageNum           = pageNum;
            mSubPageNum        = subPageNum;
            mCurScreenNum      = currentScreenNum;
            mNextScreenIndex   = nextScreenIndex;
            mPrevScreenIndex   = prevScreenIndex;
            mIsCycle           = isCycle;
        }

        /**
         * Early-return form, used when a match turns up before the screen's end: found is true,
         * the screen is not finished and no neighbouring index is known.
         */
        public FindRet(int pageNum, int subPageNum, int currentScreenNum)
        {
            this(true, false, pageNum, subPageNum, currentScreenNum, null, null, false);
        }
    }

    /************************************************************************************************
     *
     *                                   Public methods
     *
     *************************************************************************************************/
    public PDFSearchReflow(PDFReflowContext context)
    {
        // The search runs on its own reflow context. It shares the document and parameters of the
        // given context but uses a new PDFPageReflowCache built with 2 instead of the caller's
        // cache.
        mContext = new PDFReflowContext(context.getDocument(), new PDFPageReflowCache(2), context.getParams());
    }

    final public void clearPageIndents()
    {
        // Later walks rebuild every screen by laying its pages out again.
        mPageIndents.clear();
    }

    final public synchronized void resetContext()
    {
        // Being synchronized, this waits for any running startSearch, findNext or findPrevious to
        // return before stopping the context.
        mContext.stop();
    }

    public final HashMap<Integer, ArrayList<PDFSubPageIndex.Indent>> getPageIndents()
    {
        // Returns the live map itself, so a caller's changes alter the cache that later searches
        // read.
        return mPageIndents;
    }

    /************************************************************************************************
     *                                     Forward Search
     *************************************************************************************************/
    public final synchronized void startSearch(SearchResult result, PDFSubPageIndex indexStart, int screenNum, String text)
    {
        // Every field a walk reads is reset, so a new search forgets the previous position, wrap
        // flags and found state. Cached screens in mPageIndents are kept.
        mIsWorking = true;
        mForceCancel = false;
        mStartPageNum = new PDFSubPageIndex(indexStart, 0);
        mSearchText = text;
        mCurPageNum = new PDFSubPageIndex(mStartPageNum);
        mCurScreenNum = screenNum;
        mNextScreenIndex = null;
        mPrevScreenIndex = null;
        mHasNeverFound = true;
        mIsCycleToStart = false;
        mIsCycleToEnd = false;
        mHasCycled = false;

        // Recycles every page held by this search's context before the first walk.
        mContext.recycleAllPages();
        try {
            searchForward(mStartPageNum, result);
            // A first search that had to wrap past the last page is still reported as normal;
            // forwardToFirst is passed on only from findNext.
            if (result.getResultType() == SearchResult.ResultType.forwardToFirst)
                result.setResultType(SearchResult.ResultType.normal);
        } catch (PDFReflowException exc) {
            // A PDFReflowException from the walk ends the search with no result.
            result.setResultType(SearchResult.ResultType.none);
        }

        // Cancellation overrides whatever type the walk left in result.
        if (mForceCancel) {
            result.setResultType(SearchResult.ResultType.cancel);
        }

        mIsWorking = false;
    }

    /**
     * Finds where the screen before screenNum ends and stores it in mPair with a wrap flag; the
     * index is built with -1 for its start page and sub-page, so a backward walk grows it from its
     * end. A cached screen screenNum - 1 ends at its last indent. Otherwise the previous screen is
     * the sub-page before curIndex's first one, or the last sub-page of the previous page. For
     * example, with 10 pages and curIndex starting at page 1 sub-page 0, page 10 is laid out and
     * its last sub-page taken, with the flag true.
     */
    public final void computePrevScreenIndex(PDFSubPageIndex curIndex, int screenNum)
    {
        PDFSubPageIndex index = null;
        boolean isCycle = false;

        ArrayList<PDFSubPageIndex.Indent> prevScreenIndent = mPageIndents.get(screenNum - 1);
        if (prevScreenIndent != null) {
            PDFSubPageIndex.Indent indent = prevScreenIndent.get(prevScreenIndent.size() - 1);
            index = new PDFSubPageIndex(-1, -1, indent.pageNum, indent.subPageNum);
            index.addIndent(indent.pageNum, indent.subPageNum, indent.indent, indent.subPageCount, false);
        } else {
            PDFSubPageIndex.Indent indent = curIndex.getFirstIndent();
            // A screen that begins partway through a page is preceded by the sub-page before it,
            // which keeps the same indent.
            if (indent.subPageNum > 0) {
                index = new PDFSubPageIndex(-1, -1, indent.pageNum, indent.subPageNum - 1);
                index.addIndent(indent.pageNum, indent.subPageNum - 1, indent.indent, indent.subPageCount, false);
            } else {
                PDFPageReflow reflow;
                int lastPage;
                if (indent.pageNum > 1) {
                    lastPage = indent.pageNum - 1;
                } else {
                    lastPage = mContext.getPageCount();
                    isCycle = true;
                }
                try {
                    // Only the sub-page count is needed, so the page is laid out with both offsets
                    // 0. If that layout fails, index stays null and mPair carries null.
                    reflow = mContext.getPageReflow(true, 0, 0, lastPage);
                    int subPageCount = reflow.getSubPageCount();
                    index = new PDFSubPageIndex(-1, -1, lastPage, subPageCount - 1);
                    index.addIndent(lastPage, subPageCount - 1, 0, subPageCount, false);
                } catch (PDFReflowException exc) {
                }
            }
        }

        mPair = Pair.create(index, isCycle);
    }

    public final boolean hasStartPage()
    {
        // True once startSearch has run, since it is the only place mStartPageNum is set.
        return mStartPageNum != null;
    }

    public final boolean isWorking()
    {
        return mIsWorking;
    }

    /**
     * Moves to the next match. It first tries the sub-page search left by the last walk, then
     * walks on from the current screen. It relies on mCurPageSearch and mCurPageNum having been
     * set by an earlier search.
     */
    public final synchronized void findNext(SearchResult result)
    {
        mIsWorking = true;
        mForceCancel = false;

        if (mCurPageSearch.findNext()) {
            RectF[] rects = mCurPageSearch.getSubPageRects();

            // A screen index whose start is -1 was built backward from its end, so its end page
            // and sub-page are reported as the start and the result is flagged as wrapped.
            int startPageNum = (mCurPageNum.getPageNum() != -1) ? mCurPageNum.getPageNum() : mCurPageNum.getEndPageNum();
            int startSubPageNum = (mCurPageNum.getSubPageNum() != -1) ? mCurPageNum.getSubPageNum() : mCurPageNum.getEndSubPageNum();
            boolean wrapped = mCurPageNum.getPageNum() == -1 || mCurPageNum.getSubPageNum() == -1;

            // Forward results carry the screen's first indent as start indent and 0 as end indent.
            // The rects are mapped with the layout of the page where the last match was found.
            fillSearchResult(result, rects, SearchResult.ResultType.normal, mCurPageNum, startPageNum, startSubPageNum,
                    wrapped, mCurPageNum.getFirstIndent().indent, 0, mFoundPageNum, mFoundSubPageNum, mCurScreenNum, false);
        } else {
            try {
                mPrevScreenIndex = null;
                mIsCycleToEnd = false;

                // When the neighbouring screen is known, the walk moves onto it. Otherwise the
                // last walk returned early on a match, and searchForward resumes at mCurPageNum's
                // last indent, which that return left on the entry after the matching sub-page.
                if (mNextScreenIndex != null) {
                    // A next screen starting on an earlier page than the one this screen ends on
                    // means the walk wrapped; for example, this screen ends on page 12 and the
                    // next goes on at page 1.
                    if (mNextScreenIndex.getPageNum() < mCurPageNum.getEndPageNum())
                        mIsCycleToStart = true;

                    mPrevScreenIndex = mCurPageNum;
                    mCurPageNum = mNextScreenIndex;
                    mCurPageNum.resetEnd();
                    mNextScreenIndex = null;

                    // After a wrap, the first page's leading indent is cleared.
                    if (mIsCycleToStart)
                        mCurPageNum.getIndent(0).indent = 0;

                    mCurScreenNum++;
                }

                searchForward(mCurPageNum, result);
            } catch (PDFReflowException exc) {
                result.setResultType(SearchResult.ResultType.none);
            }
        }

        if (mForceCancel) {
            result.setResultType(SearchResult.ResultType.cancel);
        }

        mIsWorking = false;
    }

    /**
     * Rebuilds result for one match: it copies the screen index, records start page, sub-page and
     * indents, and maps rects with the layout of pageNum. Each rect is mapped in place before
     * being added, so the caller's array also ends up in display coordinates. If pageNum cannot be
     * laid out, result keeps its fields but has no rects.
     */
    public final void fillSearchResult(SearchResult result, RectF[] rects, SearchResult.ResultType resultType,
        PDFSubPageIndex index, int startPageNum, int startSubPageNum, boolean wrapped,
        float startIndent, float endIndent, int pageNum, int subPageNum, int screenNum, boolean cycleToEnd)
    {
        result.getRects().clear();
        result.setResultType(resultType);
        result.setSubPageIndex(new PDFSubPageIndex(index));
        result.setStartPageNum(startPageNum);
        result.setStartSubPageNum(startSubPageNum);
        result.setWrapped(wrapped);
        result.setStartIndent(startIndent);
        result.setEndIndent(endIndent);
        result.setScreenNum(screenNum);
        result.setCycled(cycleToEnd);

        ArrayList<RectF> dstRects = result.getRects();
        PDFPageReflow reflow;
        try {
            reflow = mContext.getPageReflow(false, 0, 0, pageNum);
        } catch (PDFReflowException exc) {
            result.setResultType(resultType);
            return;
        }
        // The matrix for subPageNum within the page's content rect takes match rects from sub-page
        // to display coordinates.
        Matrix matrix = reflow.getDisplayMatrix(subPageNum, reflow.getContentRect());

        int count = rects.length;
        for (int i = 0; i < count; ++i) {
            matrix.mapRect(rects[i]);
            dstRects.add(rects[i]);
        }
    }

    /**
     * Walks screens forward from a copy of indexStart. It stops when a match fills result, when
     * cancel is set, or once it has wrapped and passed indexStart without any match, leaving
     * result as none. The screen counter, neighbour indexes and wrap flags are advanced on the
     * fields, so findNext can go on from them.
     */
    public final void searchForward(PDFSubPageIndex indexStart, SearchResult result) throws PDFReflowException
    {
        FindRet ret;
        PDFSubPageIndex tmpIndex = new PDFSubPageIndex(indexStart);
        result.reset();
        result.setResultType(SearchResult.ResultType.none);
        this.mFoundPageNum = -1;
        this.mFoundSubPageNum = -1;
        boolean cancelScreenReset = false;

        while (tmpIndex != null && !mForceCancel) {
            // Once the walk has wrapped, screen numbers restart at 0 on the first page, so the
            // cache built under the old numbering is dropped; cancelScreenReset limits this to
            // once per call.
            if (mIsCycleToStart) {
                mHasCycled = true;
                if (!cancelScreenReset) {
                    // reset screen indents
                    mPageIndents.clear();
                    mContext.recycleAllPages();
                    mCurScreenNum = 0;
                    cancelScreenReset = true;
                }
            }

            // A cached screen is replayed from its stored indents; without one, findInScreen finds
            // the screen's sub-pages by layout.
            ArrayList<PDFSubPageIndex.Indent> screenIndents = mPageIndents.get(mCurScreenNum);
            ret = findInScreen(tmpIndex, false, screenIndents, mCurScreenNum);
            if (ret.mFinishedCurScreen) {
                // Only newly laid-out screens are stored, and each indent is cloned so the cache
                // does not share indent objects with tmpIndex.
                if (screenIndents == null) {
                    ArrayList<PDFSubPageIndex.Indent> copyIndentPageIndex = tmpIndex.mIndents;
                    int len = copyIndentPageIndex.size();
                    ArrayList<PDFSubPageIndex.Indent> clonePageIndex = new ArrayList<PDFSubPageIndex.Indent>(len);
                    for (int i = 0; i < len; i++) {
                        PDFSubPageIndex.Indent indent = copyIndentPageIndex.get(i).clone();
                        clonePageIndex.add(indent);
                    }
                    mPageIndents.put(mCurScreenNum, clonePageIndex);
                }
                mNextScreenIndex = ret.mNextScreenIndex;
            }

            if (ret.mFound) {
                mHasNeverFound = false;
                mCurPageNum = tmpIndex;
                mFoundPageNum = ret.mPageNum;
                mFoundSubPageNum = ret.mSubPageNum;
                int startPageNum    = (mCurPageNum.getPageNum() != -1) ? mCurPageNum.getPageNum() : mCurPageNum.getEndPageNum();
                int startSubPageNum = (mCurPageNum.getSubPageNum() != -1) ? mCurPageNum.getSubPageNum() : mCurPageNum.getEndSubPageNum();
                boolean wrapped     = mCurPageNum.getPageNum() == -1 || mCurPageNum.getSubPageNum() == -1;
                // A match reached after wrapping is reported as forwardToFirst and flagged as
                // cycled.
                SearchResult.ResultType resultType = (mIsCycleToStart) ? SearchResult.ResultType.forwardToFirst : SearchResult.ResultType.normal;
                fillSearchResult(result, mCurPageSearch.getSubPageRects(), resultType, mCurPageNum, startPageNum, startSubPageNum,
                        wrapped, mCurPageNum.getFirstIndent().indent, 0, ret.mPageNum, ret.mSubPageNum, mCurScreenNum, mIsCycleToStart);
                // Carries whether the following screen wraps into the next findNext call.
                mIsCycleToStart = ret.mIsCycle;
                break;
            }

            if (ret.mFinishedCurScreen) {
                // After a wrap with no match so far, the walk stops once the next screen lies past
                // indexStart or would wrap again. For example, with a start at page 5 sub-page 0,
                // a next screen at page 5 sub-page 1 or at page 6 ends the search with result
                // none.
                if ((mHasCycled && mHasNeverFound) && (mNextScreenIndex.getPageNum() > indexStart.getPageNum()
                    || (mNextScreenIndex.getPageNum() == indexStart.getPageNum() && mNextScreenIndex.getSubPageNum() > indexStart.getSubPageNum())
                    || ret.mIsCycle))
                    break;

                mPrevScreenIndex = tmpIndex;
                tmpIndex = mNextScreenIndex;
                mNextScreenIndex = null;
                mCurScreenNum++;

                // Within one call the wrap flag only turns on; later screens never clear it.
                if (!mIsCycleToStart)
                    mIsCycleToStart = ret.mIsCycle;
            }
        }
    }

    /**
     * Walks one screen from indexStart, searching each sub-page in turn and recording each as an
     * indent on indexStart. With pageIndex the sub-pages come from a cached screen. Without it
     * they are found by layout, and the screen goes on to the next or previous page only while
     * remaining height is above 0. A match is returned one step late, after the neighbouring entry
     * is added. At the screen's end the forward walk sets the next screen's start and the backward
     * walk sets the previous screen's end.
     */
    public final FindRet findInScreen(PDFSubPageIndex indexStart, boolean backward, ArrayList<PDFSubPageIndex.Indent> pageIndex, int screenNum)
    {
        PDFPageReflow reflow = null;
        PDFReflowContext context = mContext;
        boolean found = false;

        if (!backward) {
            int maxPage = context.getDocument().getPageCount();
            // Screens numbered 0 and up hold leading indents measured forward. Negative numbers,
            // used after a backward wrap, hold top indents, and the flag picks which layout call
            // is made.
            int checkofftPageCount = screenNum >= 0 ? 1 : 0;
            Integer curSetIndex = null;
            Float indent = null;
            Float topIndent = null;
            int subPageCount = 0;
            int foundPage = -1;
            int foundSubPage = -1;
            int pageNum = 0, subPageNum = 0;

            while (true) {
                if (pageIndex != null) { // find in current screen
                    // The first step resumes at the cached entry matching indexStart's last
                    // indent, or at entry 0 if none matches.
                    if (curSetIndex == null) {
                        curSetIndex = 0;
                        int len = pageIndex.size();
                        for (int i = 0; i < len; i++) {
                            if (pageIndex.get(i).pageNum == indexStart.getLastIndent().pageNum && pageIndex.get(i).subPageNum == indexStart.getLastIndent().subPageNum) {
                                curSetIndex = i;
                                break;
                            }
                        }
                    } else if (curSetIndex > pageIndex.size() - 1) {
                        // Past the last cached entry, the screen ends at the sub-page just
                        // searched.
                        indexStart.setEndPageNum(pageNum);
                        indexStart.setEndSubPageNum(subPageNum);
                        break;
                    }

                    PDFSubPageIndex.Indent firstIndent = pageIndex.get(curSetIndex++);
                    pageNum = firstIndent.pageNum;
                    subPageNum = firstIndent.subPageNum;
                    subPageCount = firstIndent.subPageCount;
                    if (checkofftPageCount == 1) {
                        indent = firstIndent.indent;
                        // An entry is added only when missing, so a walk that resumes inside a
                        // screen adds no duplicates; an existing entry just has its sub-page count
                        // refreshed.
                        if (!indexStart.hasIndent(pageNum, subPageNum))
                            indexStart.addIndent(pageNum, subPageNum, indent, subPageCount, false);
                        else
                            indexStart.updateIndent(pageNum, subPageNum, subPageCount);
                    } else {
                        topIndent = firstIndent.indent;
                        if (!indexStart.hasIndent(pageNum, subPageNum))
                            indexStart.addIndent(pageNum, subPageNum, topIndent, subPageCount, false);
                        else
                            indexStart.updateIndent(pageNum, subPageNum, subPageCount);
                    }

                    // A match from the previous step is returned only after the following entry is
                    // added, so the next walk resumes there.
                    if (found)
                        return new FindRet(foundPage, foundSubPage, screenNum);
                    else
                        mCurSearchedSubPageIndex = indexStart.mIndents.size() - 1;
                } else { // find out current screen
                    // After the first step, the page just searched decides whether the screen goes
                    // on.
                    if (indent != null) {
                        subPageCount = reflow.getSubPageCount();
                        // The height left below the page becomes the leading indent of the next
                        // page within the same screen.
                        indent = reflow.getBottomRemainHeight(); // indent refresh
                        indexStart.getLastIndent().subPageCount = subPageCount;

                        // The screen continues only from a page's last sub-page, when a next page
                        // exists and height remains. For example, page 3 sub-page 2 of 3 with 120
                        // left goes on to page 4 sub-page 0 with indent 120, while 0 left ends the
                        // screen at page 3.
                        if (!(subPageNum == subPageCount - 1 && pageNum + 1 <= maxPage && indent > 0)) {
                            indexStart.setEndPageNum(pageNum);
                            indexStart.setEndSubPageNum(subPageNum);
                            break;
                        }

                        pageNum += 1;
                        subPageNum = 0;
                        indexStart.addIndent(pageNum, subPageNum, indent, 0, false);
                        if (found)
                            return new FindRet(foundPage, foundSubPage, screenNum);

                    } else {
                        // The first uncached step starts at indexStart's last indent.
                        indent = indexStart.getLastIndent().indent;
                        pageNum = indexStart.getLastIndent().pageNum;
                        subPageNum = indexStart.getLastIndent().subPageNum;
                    }

                    // mCurSearchedSubPageIndex holds the position, within indexStart's indents, of
                    // the sub-page being searched.
                    mCurSearchedSubPageIndex = indexStart.mIndents.size() - 1;
                }

                try {
                    if (indent != null)
                        reflow = PDFSearchReflow.this.mContext.getPageReflow(false, indent, 0, pageNum);
                    else if (topIndent != null)
                        reflow = PDFSearchReflow.this.mContext.getPageReflow(true, 0, topIndent, pageNum);

                    mCurPageSearch = reflow.getSearch();
                    // The sub-page is searched from its start. A match's rects and later findNext
                    // calls come from this same search object, since the early return happens
                    // before the next layout replaces it.
                    if (mCurPageSearch.startSearch(subPageNum, 0, mSearchText)) {
                        found = mCurPageSearch.findNext();
                        if (found) {
                            foundPage = pageNum;
                            foundSubPage = subPageNum;
                        }
                    }
                } catch (PDFReflowException exc) {
                    // The page cannot be laid out, so the screen ends at it.
                    indexStart.setEndPageNum(pageNum);
                    indexStart.setEndSubPageNum(subPageNum);
                    break;
                }

                // Each sub-page without a match clears the backward neighbour and its wrap flag.
                if (!found) {
                    mPrevScreenIndex = null;
                    mIsCycleToEnd = false;
                }
            }

            PDFSubPageIndex nextIndex = null;
            boolean isCycle = false;

            // The next screen's start comes from the cache when known, otherwise from the last
            // sub-page walked. That gives the next sub-page of the same page with the same indent,
            // or sub-page 0 of the next page with indent 0, or page 1 with the wrap flag after the
            // last page. For example, ending on page 7 sub-page 1 of 3 gives page 7 sub-page 2.
            ArrayList<PDFSubPageIndex.Indent> nextScreenIndex = mPageIndents.get(screenNum + 1);
            if (nextScreenIndex != null) { // exist next one screen index
                PDFSubPageIndex.Indent nextScreenStart = nextScreenIndex.get(0);
                // The end of the new index stays -1 until a walk reaches the end of that screen.
                nextIndex = new PDFSubPageIndex(nextScreenStart.pageNum, nextScreenStart.subPageNum, -1, -1);
                nextIndex.addIndent(nextScreenStart.pageNum, nextScreenStart.subPageNum, nextScreenStart.indent, nextScreenStart.subPageCount, false);
            } else {
                PDFSubPageIndex.Indent lastIndent = indexStart.getLastIndent();
                if (lastIndent.subPageNum < lastIndent.subPageCount - 1) { // is not last one subPage,to nextIndex
                    nextIndex = new PDFSubPageIndex(lastIndent.pageNum, lastIndent.subPageNum + 1, -1, -1);
                    nextIndex.addIndent(lastIndent.pageNum, lastIndent.subPageNum + 1, lastIndent.indent, lastIndent.subPageCount, false);
                } else {
                    if (lastIndent.pageNum < context.getPageCount()) {
                        nextIndex = new PDFSubPageIndex(lastIndent.pageNum + 1, 0, -1, -1);
                        nextIndex.addIndent(lastIndent.pageNum + 1, 0, 0, 0, false);
                    } else { // wrap around to the first page
                        nextIndex = new PDFSubPageIndex(1, 0, -1, -1);
                        nextIndex.addIndent(1, 0, 0, 0, false);
                        isCycle = true;
                    }
                }
            }

            mPair = Pair.create(nextIndex, isCycle);
            return new FindRet(found, true, foundPage, foundSubPage, screenNum, mPair.first, null, mPair.second);
        } else { // backward
            // The same screen-number rule as the forward walk picks between leading and top
            // indents.
            boolean checkofftPageCount = screenNum >= 0 ? true : false;
            Integer curSetIndex = null;
            Float indent = null;
            Float topIndent = null;
            int subPageCount = 0;
            int foundPage = -1;
            int foundSubPage = -1;
            int pageNum = 0, subPageNum = 0;

            while (true) {
                if (pageIndex != null) { // find in current screen
                    if (curSetIndex == null) {
                        // The first backward step starts past the end of the cached list. If
                        // mCurSearchedSubPageIndex is a valid position, it starts instead at the
                        // cached entry matching it, and the pre-decrement below then takes the
                        // entry before that.
                        curSetIndex = pageIndex.size();
                        if (mCurSearchedSubPageIndex < indexStart.mIndents.size()) {
                            int len = pageIndex.size();
                            for (int i = 0; i < len; i++) {
                                if (pageIndex.get(i).pageNum == indexStart.getIndent(mCurSearchedSubPageIndex).pageNum && pageIndex.get(i).subPageNum == indexStart.getIndent(mCurSearchedSubPageIndex).subPageNum) {
                                    curSetIndex = i;
                                    break;
                                }
                            }
                        }
                    } else if (curSetIndex <= 0) {
                        // At the front of the cached list, the screen's start is set to the
                        // sub-page just searched.
                        indexStart.setPageNum(pageNum);
                        indexStart.setSubPageNum(subPageNum);
                        indexStart.setEndSubPageNum(indexStart.getLastIndent().subPageNum);
                        break;
                    }

                    PDFSubPageIndex.Indent firstIndent = pageIndex.get(--curSetIndex);
                    pageNum = firstIndent.pageNum;
                    subPageNum = firstIndent.subPageNum;
                    subPageCount = firstIndent.subPageCount;

                    if (checkofftPageCount) {
                        indent = firstIndent.indent;
                        if (!indexStart.hasIndent(pageNum, subPageNum)) {
                            // The counter rises when an entry is added with the flag true and
                            // falls after each step without a match.
                            mCurSearchedSubPageIndex++;
                            indexStart.addIndent(pageNum, subPageNum, indent, subPageCount, true);
                        } else
                            indexStart.updateIndent(pageNum, subPageNum, subPageCount);
                    } else {
                        topIndent = firstIndent.indent;
                        if (!indexStart.hasIndent(pageNum, subPageNum)) {
                            mCurSearchedSubPageIndex++;
                            indexStart.addIndent(pageNum, subPageNum, topIndent, subPageCount, true);
                        } else
                            indexStart.updateIndent(pageNum, subPageNum, subPageCount);
                    }

                    // As in the forward walk, a match is returned one step late; the end sub-page
                    // is taken from the last indent first.
                    if (found) {
                        indexStart.setEndSubPageNum(indexStart.getLastIndent().subPageNum);
                        return new FindRet(foundPage, foundSubPage, screenNum);
                    }
                    else
                        mCurSearchedSubPageIndex--;
                } else { // find out current screen
                    // The first uncached step starts at indexStart's first indent, which holds a
                    // top indent.
                    if (topIndent == null) {
                        topIndent = indexStart.getFirstIndent().indent;
                        pageNum = indexStart.getFirstIndent().pageNum;
                        subPageNum = indexStart.getFirstIndent().subPageNum;
                    } else {
                        // The resolved sub-page number and count of the sub-page just searched are
                        // written into the first indent.
                        indexStart.getFirstIndent().subPageNum = subPageNum;
                        indexStart.getFirstIndent().subPageCount = subPageCount;

                        // Going back a page is allowed only from sub-page 0, when a previous page
                        // exists and height remains above. For example, page 6 sub-page 0 with 80
                        // above goes on to page 5's last sub-page with top indent 80.
                        if (!(subPageNum == 0 && pageNum - 1 > 0 && topIndent > 0)) {
                            indexStart.setPageNum(pageNum);
                            indexStart.setSubPageNum(subPageNum);
                            indexStart.setEndSubPageNum(indexStart.getLastIndent().subPageNum);
                            break;
                        }

                        pageNum -= 1;
                        subPageNum = -1;
                        if (!indexStart.hasIndent(pageNum, subPageNum)) {
                            indexStart.addIndent(pageNum, subPageNum, topIndent, 0, true);
                            mCurSearchedSubPageIndex++;
                        }

                        if (found) {
                            indexStart.setEndSubPageNum(indexStart.getLastIndent().subPageNum);
                            return new FindRet(foundPage, foundSubPage, screenNum);
                        }
                    }

                    mCurSearchedSubPageIndex--;
                }

                reflow = null;
                try {
                    if (indent != null) {
                        reflow = PDFSearchReflow.this.mContext.getPageReflow(false, indent, 0, pageNum);
                    } else if (topIndent != null) {
                        reflow = PDFSearchReflow.this.mContext.getPageReflow(true, 0, topIndent, pageNum);
                    }
                } catch (PDFReflowException exc) {
                    reflow = null;
                }

                // a sub-page number of -1 stands for the last sub-page of the page
                if (reflow != null && indent == null && pageIndex == null) {
                    try {
                        // Only uncached backward steps need this. The layout gives the real last
                        // sub-page number, and the height above decides at the next step whether
                        // the screen extends to the previous page.
                        subPageCount = reflow.getSubPageCount();
                        subPageNum = subPageNum == -1 ? subPageCount - 1 : subPageNum;
                        topIndent = reflow.getTopRemainHeight();
                    } catch (PDFReflowException exc) {

                    }
                }

                if (reflow != null) {
                    try {
                        mCurPageSearch = reflow.getSearch();
                        if (mCurPageSearch.startSearch(subPageNum, -1, mSearchText)) {
                            found = mCurPageSearch.findPrevious();
                            if (found) {
                                foundPage = pageNum;
                                foundSubPage = subPageNum;
                            }
                        }
                    } catch (PDFReflowException exc) {

                    }
                }

                if (!found) {
                    mNextScreenIndex = null;
                    mIsCycleToStart = false;
                }
            }

            // The previous screen's end is computed after the walk, from indexStart's first indent
            // as it now stands.
            computePrevScreenIndex(indexStart, screenNum);
            return new FindRet(found, true, foundPage, foundSubPage, screenNum, null, mPair.first, mPair.second);
        }
    }

    /************************************************************************************************
     *                            Backward Search
     *************************************************************************************************/
    public final void searchBackward(PDFSubPageIndex seedIndex, SearchResult result) throws PDFReflowException
    {
        // Walks screens backward from a copy of seedIndex, mirroring searchForward. It stops on a
        // match, on cancel, or once it has wrapped and passed seedIndex without any match.
        FindRet ret;
        PDFSubPageIndex tmpIndex = new PDFSubPageIndex(seedIndex);
        result.reset();
        result.setResultType(SearchResult.ResultType.none);
        mFoundPageNum = -1;
        mFoundSubPageNum = -1;
        boolean cancelScreenReset = false;

        while (!mForceCancel) {
            // Wrapping to the last page restarts screen numbers at -1, so the old cache is dropped
            // once per call.
            if (mIsCycleToEnd) {
                mHasCycled = true;
                if (!cancelScreenReset) {
                    // reset screen indents
                    mPageIndents.clear();
                    mContext.recycleAllPages();
                    mCurScreenNum = -1;
                    cancelScreenReset = true;
                }
            }

            ArrayList<PDFSubPageIndex.Indent> screenIndents = mPageIndents.get(mCurScreenNum);
            ret = findInScreen(tmpIndex, true, screenIndents, mCurScreenNum);
            if (ret.mFinishedCurScreen) {
                if (screenIndents == null) {
                    ArrayList<PDFSubPageIndex.Indent> copyIndentPageIndex = tmpIndex.mIndents;
                    int len = copyIndentPageIndex.size();
                    ArrayList<PDFSubPageIndex.Indent> clonePageIndex = new ArrayList<PDFSubPageIndex.Indent>(len);
                    for (int i = 0; i < len; i++) {
                        PDFSubPageIndex.Indent indent = copyIndentPageIndex.get(i).clone();
                        clonePageIndex.add(indent);
                    }
                    mPageIndents.put(mCurScreenNum, clonePageIndex);
                }
                mPrevScreenIndex = ret.mPrevScreenIndex;
            }

            if (ret.mFound) {
                mHasNeverFound = false;
                // When the match is not on the screen's last page, indents more than one past the
                // match's page are removed. For example, indents for pages 4, 5 and 6 with the
                // match on page 4 keep pages 4 and 5 and set mCurSearchedSubPageIndex to 0.
                int lastPageNum = tmpIndex.mIndents.get(tmpIndex.mIndents.size() - 1).pageNum;
                if (ret.mPageNum != lastPageNum) {
                    // drop the indents after the sub-page following the found page
                    int len = tmpIndex.mIndents.size();
                    int index = -1;
                    for (int i = 0; i < len; i++) {
                        if (tmpIndex.mIndents.get(i).pageNum == ret.mPageNum) {
                            index = i;
                            break;
                        }
                    }
                    while (tmpIndex.mIndents.size() - 1 > index + 1) {
                        int lastItemIndex = tmpIndex.mIndents.size() - 1;
                        tmpIndex.mIndents.remove(lastItemIndex);
                    }
                    mCurSearchedSubPageIndex = index;
                } else
                    mCurSearchedSubPageIndex = tmpIndex.mIndents.size() - 1;

                mCurPageNum = tmpIndex;
                mFoundPageNum = ret.mPageNum;
                mFoundSubPageNum = ret.mSubPageNum;
                int startPageNum    = (mCurPageNum.getPageNum() != -1) ? mCurPageNum.getPageNum() : mCurPageNum.getEndPageNum();
                int startSubPageNum = (mCurPageNum.getSubPageNum() != -1) ? mCurPageNum.getSubPageNum() : mCurPageNum.getEndSubPageNum();
                boolean wrapped     = mCurPageNum.getPageNum() == -1 || mCurPageNum.getSubPageNum() == -1;
                // After a backward wrap, the screen's end is reported as its start, the result is
                // flagged as wrapped and its type is backwardToLast.
                wrapped             = mIsCycleToEnd ? true : wrapped;
                startPageNum        = mIsCycleToEnd ? mCurPageNum.getEndPageNum() : startPageNum;
                startSubPageNum     = mIsCycleToEnd ? mCurPageNum.getEndSubPageNum() : startSubPageNum;
                SearchResult.ResultType resultType = (mIsCycleToEnd) ? SearchResult.ResultType.backwardToLast : SearchResult.ResultType.normal;
                // Backward results carry 0 as start indent and the screen's last indent as end
                // indent.
                fillSearchResult(result, mCurPageSearch.getSubPageRects(), resultType, mCurPageNum, startPageNum, startSubPageNum,
                       wrapped, 0, mCurPageNum.getLastIndent().indent, ret.mPageNum, ret.mSubPageNum, mCurScreenNum, mIsCycleToEnd);
                mIsCycleToEnd = ret.mIsCycle;
                break;
            }

            if (ret.mFinishedCurScreen) {
                // After a wrap with no match so far, the walk stops once the previous screen lies
                // before seedIndex or would wrap again.
                if ((mHasCycled && mHasNeverFound) && (mPrevScreenIndex.getPageNum() < seedIndex.getPageNum()
                        || (mPrevScreenIndex.getPageNum() == seedIndex.getPageNum() && mPrevScreenIndex.getSubPageNum() < seedIndex.getSubPageNum())
                        || ret.mIsCycle))
                    break;

                mNextScreenIndex = tmpIndex;
                tmpIndex = mPrevScreenIndex;
                mPrevScreenIndex = null;
                // A position past the end makes findInScreen search the new screen from the back
                // of its cached list.
                mCurSearchedSubPageIndex = tmpIndex.mIndents.size();
                mCurScreenNum--;

                if (!mIsCycleToEnd)
                    mIsCycleToEnd = ret.mIsCycle;
            }
        }
    }

    /**
     * Not synchronized, so it can run while a search holds the lock. The walks read the volatile
     * flag before each screen, and the public entry points then report cancel.
     */
    public final void cancel()
    {
        mForceCancel = true;
    }

    /**
     * Moves to the previous match. It first tries the current sub-page search, then walks back
     * through the screens. It relies on state left by an earlier search.
     */
    public final synchronized void findPrevious(SearchResult result)
    {
        mIsWorking = true;
        mForceCancel = false;

        if (mCurPageSearch.findPrevious()) {
            RectF[] rects = mCurPageSearch.getSubPageRects();

            int startPageNum    = (mCurPageNum.getPageNum() != -1) ? mCurPageNum.getPageNum() : mCurPageNum.getEndPageNum();
            int startSubPageNum = (mCurPageNum.getSubPageNum() != -1) ? mCurPageNum.getSubPageNum() : mCurPageNum.getEndSubPageNum();
            boolean wrapped     = mCurPageNum.getPageNum() == -1 || mCurPageNum.getSubPageNum() == -1;

            fillSearchResult(result, rects, SearchResult.ResultType.normal, mCurPageNum, startPageNum, startSubPageNum,
                    wrapped, 0, mCurPageNum.getLastIndent().indent, mFoundPageNum, mFoundSubPageNum, mCurScreenNum, false);
        } else {
            // At the first entry of the current screen with no previous screen known, the previous
            // screen and its wrap flag are computed now.
            if (mCurSearchedSubPageIndex == 0 && mPrevScreenIndex == null) {
                computePrevScreenIndex(mCurPageNum, mCurScreenNum);
                mPrevScreenIndex = mPair.first;
                mIsCycleToEnd = mPair.second;
            }

            try {
                mNextScreenIndex = null;
                mIsCycleToStart = false;

                if (mPrevScreenIndex != null) {
                    // A previous screen ending after the page where this screen starts means the
                    // walk wrapped; for example, this screen starts on page 1 and the previous one
                    // ends on page 10.
                    int curStartPageNum = (mCurPageNum.getPageNum() != -1) ? mCurPageNum.getPageNum() : mCurPageNum.getFirstIndent().pageNum;
                    if (mPrevScreenIndex.getEndPageNum() > curStartPageNum)
                        mIsCycleToEnd = true;

                    mNextScreenIndex = mCurPageNum;
                    mCurPageNum = mPrevScreenIndex;
                    mCurPageNum.resetStart();
                    mPrevScreenIndex = null;

                    // After a wrap, the last page's last indent is cleared and its sub-page set to
                    // -1, which layout in findInScreen resolves to the last sub-page.
                    if (mIsCycleToEnd) {
                        mCurPageNum.getLastIndent().indent = 0;
                        mCurPageNum.getLastIndent().subPageNum = -1;
                        mCurPageNum.getLastIndent().subPageCount = -1;
                        mCurPageNum.setEndSubPageNum(-1);
                    }
                    mCurScreenNum--;
                    // A position past the end makes the walk search the new screen from its back.
                    mCurSearchedSubPageIndex = mCurPageNum.mIndents.size();
                }
                // With no previous screen, because mCurSearchedSubPageIndex is above 0, the walk
                // resumes in the same screen before the entry last searched.
                searchBackward(mCurPageNum, result);
            } catch (PDFReflowException exc) {
                result.setResultType(SearchResult.ResultType.none);
            }
        }

        if (mForceCancel) {
            result.setResultType(SearchResult.ResultType.cancel);
        }

        mIsWorking = false;
    }

    /**
     * Adds screens from another map to the cache, cloning each indent; screen numbers already
     * cached keep their existing entries.
     */
    public final void mergePageIndents(HashMap<Integer, ArrayList<PDFSubPageIndex.Indent>> indentPageIndex)
    {
        Set<Map.Entry<Integer, ArrayList<PDFSubPageIndex.Indent>>> entryList = indentPageIndex.entrySet();
        for (Map.Entry<Integer, ArrayList<PDFSubPageIndex.Indent>> entry : entryList) {
            Integer screenNum = entry.getKey();
            ArrayList<PDFSubPageIndex.Indent> curScreen = entry.getValue();
            ArrayList<PDFSubPageIndex.Indent> existScreen = mPageIndents.get(screenNum);
            if (existScreen == null) {
                int len = curScreen.size();
                ArrayList<PDFSubPageIndex.Indent> clonePageIndent = new ArrayList<PDFSubPageIndex.Indent>(len);
                for (int i = 0; i < len; i++) {
                    PDFSubPageIndex.Indent indent = curScreen.get(i).clone();
                    clonePageIndent.add(indent);
                }
                mPageIndents.put(screenNum, clonePageIndent);
            }
        }
    }

    /************************************************************************************************
     *
     *                                   Private Members
     *
     *************************************************************************************************/
    private final PDFReflowContext mContext;
    /**
     * Number of the current screen, starting at the value given to startSearch. It counts up on
     * forward moves and down on backward ones; a forward wrap resets it to 0 and a backward wrap
     * to -1.
     */
    private int                    mCurScreenNum = 0;
    private String                 mSearchText;
    /**
     * Search within the sub-page of the last match; findNext and findPrevious step through it
     * before walking to another screen.
     */
    private PDFPageReflowSearch    mCurPageSearch;
    /**
     * Start of the next screen and end of the previous one; null means not yet computed.
     */
    private PDFSubPageIndex        mNextScreenIndex;
    private PDFSubPageIndex        mPrevScreenIndex;
    private PDFSubPageIndex        mStartPageNum;
    /**
     * Index of the screen holding the current match; the walks work on copies and store the copy
     * here.
     */
    private PDFSubPageIndex        mCurPageNum;
    private boolean                mIsWorking;

    /**
     * Page and sub-page of the current match, used to lay out the page whose matrix maps its
     * rects; -1 before any match.
     */
    private int mFoundPageNum = -1;
    private int mFoundSubPageNum = -1;
    private volatile boolean mForceCancel;
    /**
     * Position of the sub-page last searched within the current screen's indents.
     */
    private int  mCurSearchedSubPageIndex = -1;
    /**
     * Cloned indents of each finished screen, keyed by screen number.
     */
    private final HashMap<Integer, ArrayList<PDFSubPageIndex.Indent>> mPageIndents = new HashMap<Integer, ArrayList<PDFSubPageIndex.Indent>>();
    /**
     * mIsCycleToStart is set once a forward walk wraps to page 1, and mIsCycleToEnd once a
     * backward walk wraps to the last page.
     */
    private boolean mIsCycleToStart;
    private boolean mIsCycleToEnd;
    /**
     * Only startSearch resets mHasNeverFound and mHasCycled; together they end a walk that wraps
     * with no match since that call.
     */
    private boolean mHasNeverFound = true;
    private boolean mHasCycled;
    /**
     * Shared output of computePrevScreenIndex and findInScreen: the neighbouring screen index and
     * its wrap flag.
     */
    private Pair<PDFSubPageIndex, Boolean> mPair = new Pair<PDFSubPageIndex, Boolean>(null, null);
}
