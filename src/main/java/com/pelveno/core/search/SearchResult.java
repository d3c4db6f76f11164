package com.pelveno.core.search;

import android.graphics.RectF;

import com.pelveno.core.reflow.PDFSubPageIndex;

import java.util.ArrayList;

/**
 * One hit of a search and where it lies: the page (paged search) or the screen of sub-pages
 * (reflow search), the hit's rectangles in display space, and how the search got there.
 */
public class SearchResult {

    /**
     * normal: a hit; forwardToFirst / backwardToLast: a hit after wrapping past the last or first
     * page; none: no hit in the whole document; cancel: the search was cancelled.
     */
    public enum ResultType {
        none,
        normal,
        forwardToFirst,
        backwardToLast,
        cancel
    }

    private ResultType mResultType = ResultType.none;
    private final ArrayList<RectF> mRects = new ArrayList<>();
    private int mPageNum;
    private PDFSubPageIndex mSubPageIndex;
    private int mStartPageNum;
    private int mStartSubPageNum;
    private boolean mWrapped;
    private float mStartIndent;
    private float mEndIndent;
    private int mScreenNum;
    private boolean mCycled;
    private int mStartChar;
    private int mEndChar;
    private int mCharCount;

    /** Clears the hit; the result type is left for the caller to set. */
    public final void reset() {
        mRects.clear();
        mPageNum = 0;
        mSubPageIndex = null;
        mStartPageNum = 0;
        mStartSubPageNum = 0;
        mWrapped = false;
        mStartIndent = 0;
        mEndIndent = 0;
        mScreenNum = 0;
        mCycled = false;
    }

    public final boolean hasResult() {
        return (mResultType == ResultType.normal || mResultType == ResultType.forwardToFirst
                || mResultType == ResultType.backwardToLast) && !mRects.isEmpty();
    }

    public final ResultType getResultType() {
        return mResultType;
    }

    public final void setResultType(ResultType resultType) {
        mResultType = resultType;
    }

    /** The live list: searchers fill it in place. */
    public final ArrayList<RectF> getRects() {
        return mRects;
    }

    public final int getRectCount() {
        return mRects.size();
    }

    public final int getPageNum() {
        return mPageNum;
    }

    public final void setPageNum(int pageNum) {
        mPageNum = pageNum;
    }

    public final PDFSubPageIndex getSubPageIndex() {
        return mSubPageIndex;
    }

    public final void setSubPageIndex(PDFSubPageIndex subPageIndex) {
        mSubPageIndex = subPageIndex;
    }

    public final void setStartPageNum(int startPageNum) {
        mStartPageNum = startPageNum;
    }

    public final void setStartSubPageNum(int startSubPageNum) {
        mStartSubPageNum = startSubPageNum;
    }

    /** The page of the reflow screen that holds the hit. */
    public final int getPageIndex() {
        return mStartPageNum;
    }

    /** The sub-page of that page where the screen starts. */
    public final int getResultIndex() {
        return mStartSubPageNum;
    }

    public final void setWrapped(boolean wrapped) {
        mWrapped = wrapped;
    }

    public final void setStartIndent(float startIndent) {
        mStartIndent = startIndent;
    }

    public final void setEndIndent(float endIndent) {
        mEndIndent = endIndent;
    }

    public final void setScreenNum(int screenNum) {
        mScreenNum = screenNum;
    }

    public final void setCycled(boolean cycled) {
        mCycled = cycled;
    }

    public final int getStartChar() {
        return mStartChar;
    }

    public final int getEndChar() {
        return mEndChar;
    }

    public final int getCharCount() {
        return mCharCount;
    }
}
