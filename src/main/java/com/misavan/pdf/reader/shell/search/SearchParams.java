package com.misavan.pdf.reader.shell.search;

/**
 * Immutable request for one search step. Type 1 starts a search at mPageNum with mSearchText;
 * types 2 and 3 step backward or forward through the last search and carry no text. mIsReflow
 * selects the engine.
 */
public final class SearchParams {
    public final int mSearchType;
    public final String mSearchText;
    public final int mPageNum;
    public final boolean mIsReflow;

    public SearchParams(final int pageNum, final int searchType, final String searchText, final boolean isReflow) {
        this.mPageNum = pageNum;
        this.mSearchText = searchText;
        this.mIsReflow = isReflow;
        this.mSearchType = searchType;
    }
}
