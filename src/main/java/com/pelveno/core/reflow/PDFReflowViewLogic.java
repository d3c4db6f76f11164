package com.pelveno.core.reflow;

import android.graphics.RectF;

import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.exception.PDFReflowException;
import com.pelveno.core.select.PDFReflowSelector;
import com.pelveno.core.std.PDFDocument;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The reflowed document as the reader pages through it: one screen shows one sub-page, and the
 * current screen moves forward and back through every sub-page of every page. The render calls
 * draw the current screen or a neighbour onto a canvas.
 */
public class PDFReflowViewLogic {

    public enum RenderResult {
        RR_OK,
        RR_ERROR
    }

    /** Screen indents that a reflow search recorded, by screen number (shared with the searcher). */
    public final HashMap<Integer, ArrayList<PDFSubPageIndex.Indent>> mPageIndents = new HashMap<>();

    private final PDFDocument mDocument;
    private final float[] mMargins;
    private final float mFontScale;
    private final float mLineSpace;
    private PDFReflowContext mContext;
    private int mPageNum = 1;
    private int mSubPageNum;
    private boolean mReleased;
    private boolean mSearchEnabled;

    public PDFReflowViewLogic(PDFDocument document, int width, int height, float[] margins, float fontScale, float lineSpace) {
        mDocument = document;
        mMargins = margins;
        mFontScale = fontScale;
        mLineSpace = lineSpace;
        mContext = createContext(width, height);
    }

    private PDFReflowContext createContext(int width, int height) {
        PDFReflowParams params = new PDFReflowParams();
        params.width = width;
        params.height = height;
        params.margin = new PDFMargin(mMargins[0], mMargins[1], mMargins[2], mMargins[3]);
        params.fontScale = mFontScale;
        params.lineSpace = mLineSpace;
        return new PDFReflowContext(mDocument, new PDFPageReflowCache(5), params);
    }

    public final PDFReflowContext getReflowContext() {
        return mContext;
    }

    public final synchronized boolean isLoaded() {
        return !mReleased && mDocument != null && mDocument.isValid();
    }

    public final boolean isReflowable() {
        return getPageCount() > 0;
    }

    public final boolean isFinished() {
        return isLoaded();
    }

    public final int getPageCount() {
        return mDocument == null ? 0 : mDocument.getPageCount();
    }

    public final int getTotalPages() {
        return getPageCount();
    }

    public final void setSearchEnabled(boolean enabled) {
        mSearchEnabled = enabled;
    }

    private int subPageCount(int pageNum) {
        return mContext.getPageReflow(false, 0, 0, pageNum).getSubPageCount();
    }

    /** A screen of one sub-page, with the indent entry that the searchers read. */
    private PDFSubPageIndex index(int pageNum, int subPageNum) {
        PDFSubPageIndex index = new PDFSubPageIndex(pageNum);
        index.setPosition(pageNum, subPageNum);
        index.addIndent(pageNum, subPageNum, 0, subPageCount(pageNum), false);
        return index;
    }

    public final synchronized PDFSubPageIndex getCurrentIndex() {
        return index(mPageNum, mSubPageNum);
    }

    /** The screen after the current one, or null at the end of the document. */
    public final synchronized PDFSubPageIndex getNextIndex() {
        if (mSubPageNum + 1 < subPageCount(mPageNum)) {
            return index(mPageNum, mSubPageNum + 1);
        }
        return mPageNum < getPageCount() ? index(mPageNum + 1, 0) : null;
    }

    /** The screen before the current one, or null at the start of the document. */
    public final synchronized PDFSubPageIndex getPrevIndex() {
        if (mSubPageNum > 0) {
            return index(mPageNum, mSubPageNum - 1);
        }
        return mPageNum > 1 ? index(mPageNum - 1, subPageCount(mPageNum - 1) - 1) : null;
    }

    /** The current screen, as the searches start from it. */
    public final PDFSubPageIndex getCurPage() {
        return getCurrentIndex();
    }

    /** The number of the current screen among those a search counts from it: always the first. */
    public final int getCurPageOffset() {
        return 0;
    }

    /** Vertical scroll inside the current screen; a screen always shows whole. */
    public final int getOffset() {
        return 0;
    }

    public final boolean isFirstPage() {
        return mPageNum == 1 && mSubPageNum == 0;
    }

    public final synchronized boolean isLastPage() {
        return getNextIndex() == null;
    }

    public final int getCurrentPageNum() {
        return mPageNum;
    }

    /** Makes the screen that starts at sub-page subPageNum of page pageNum the current one. */
    public final synchronized void scrollTo(int pageNum, int subPageNum) {
        int page = Math.max(1, Math.min(pageNum, getPageCount()));
        mPageNum = page;
        mSubPageNum = Math.max(0, Math.min(subPageNum, subPageCount(page) - 1));
    }

    /** The view turned forward: the next screen is the current one now. */
    public final synchronized void saveState() {
        PDFSubPageIndex next = getNextIndex();
        if (next != null) {
            mPageNum = next.getPageNum();
            mSubPageNum = next.getSubPageNum();
        }
    }

    /** The view turned back: the previous screen is the current one now. */
    public final synchronized void close() {
        PDFSubPageIndex prev = getPrevIndex();
        if (prev != null) {
            mPageNum = prev.getPageNum();
            mSubPageNum = prev.getSubPageNum();
        }
    }

    /** Lays the document out again for a view of the new size, from the page being read. */
    public final synchronized void setViewSize(int width, int height) {
        mContext.stop();
        mContext = createContext(width, height);
        mSubPageNum = 0;
    }

    /** Lays every page out again. */
    public final synchronized void relayout() {
        mContext.recycleAllPages();
        mSubPageNum = Math.min(mSubPageNum, subPageCount(mPageNum) - 1);
    }

    public final synchronized void release() {
        mReleased = true;
        mContext.stop();
    }

    /** Shows the screen of a reflow search's hit, while a search is on. */
    public final synchronized void showSearchResult(int pageNum, int subPageNum, int startChar, int endChar, int charCount,
                                                    ArrayList<RectF> rects, int rectCount,
                                                    HashMap<Integer, ArrayList<PDFSubPageIndex.Indent>> pageIndents) {
        if (mSearchEnabled) {
            scrollTo(pageNum, subPageNum);
        }
    }

    public final PDFReflowSelector createReflowSelector() {
        return new PDFReflowSelector(this);
    }

    public final RenderResult renderCurrentPage(ReflowCanvas canvas, RenderColorMode mode) {
        return render(canvas, mode, getCurrentIndex());
    }

    public final RenderResult renderNextPage(ReflowCanvas canvas, RenderColorMode mode) {
        return render(canvas, mode, getNextIndex());
    }

    public final RenderResult renderPrevPage(ReflowCanvas canvas, RenderColorMode mode) {
        return render(canvas, mode, getPrevIndex());
    }

    private RenderResult render(ReflowCanvas canvas, RenderColorMode mode, PDFSubPageIndex index) {
        if (index == null || mReleased || canvas.isBitmapReleased()) {
            return RenderResult.RR_ERROR;
        }
        try {
            mContext.getPageReflow(false, 0, 0, index.getPageNum()).render(canvas, index.getSubPageNum(), mode.fontColor);
            return RenderResult.RR_OK;
        } catch (PDFReflowException e) {
            return RenderResult.RR_ERROR;
        }
    }
}
