/*
 * Runs one search step at a time off the main thread, using either the paged search engine or a
 * reflow engine, and publishes the outcome to the view model and the search decoration. startTask
 * launches a fresh TaskSearch. Its doInBackground calls doSearch on a worker thread and its
 * onPostExecute calls onSearchFinished on the main thread. A single SearchResult is reused across
 * runs. When the reflow layout changes, setReflowLogic replaces the reflow engine; if that engine
 * is still working, the run is cancelled and the replacement is deferred to onSearchFinished
 * through isInvalidSearching.
 */
package com.misavan.pdf.reader.shell.search;

import android.os.AsyncTask;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.decorators.DecorName;
import com.misavan.pdf.reader.reader.decorators.search.SearchDecorBase;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.reflow.PDFReflowViewLogic;
import com.pelveno.core.search.PDFSearchPaged;
import com.pelveno.core.search.PDFSearchReflow;
import com.pelveno.core.search.SearchResult;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.tool.util.ToastUtils;

import java.lang.ref.WeakReference;

public final class SearchAsyncTask {
    /**
     * A new instance is created per run because an AsyncTask can execute only once.
     */
    private TaskSearch mTask;
    protected final OnSearchListener mSearchLogic;
    /**
     * Built once from the document passed to the constructor.
     */
    private final PDFSearchPaged mSearchUtil;
    /**
     * Null until setReflowLogic receives a non-null reflow logic; rebuilt whenever that logic
     * changes.
     */
    private PDFSearchReflow mSearchUtilReflow;
    private PDFReflowViewLogic mPdfReflow;
    /**
     * Mode of the latest run, so that cancelSearch cancels the engine that run used.
     */
    private boolean mIsReflowMode;
    private SearchResult mResult;
    /**
     * Set when setReflowLogic had to cancel a working reflow search. It makes onSearchFinished
     * rebuild the engine instead of showing a result.
     */
    private boolean isInvalidSearching = false;

    public SearchAsyncTask(final OnSearchListener searchLogic, final PDFDocument pdfDocument) {
        this.mSearchLogic = searchLogic;
        this.mSearchUtil = new PDFSearchPaged(pdfDocument);
    }

    public final void cancelSearch() {
        if (!mIsReflowMode) {
            mSearchUtil.cancel();
        } else if (mSearchUtilReflow != null) {
            mSearchUtilReflow.cancel();
        }
    }

    public final void reset() {
        mSearchUtil.clearOperatePage();
        if (mSearchUtilReflow != null) {
            mSearchUtilReflow.resetContext();
        }
        if (mPdfReflow != null) {
            mPdfReflow.setSearchEnabled(false);
        }
    }

    /**
     * Runs on the worker thread. Type 1 starts a new search, 2 finds the previous match and 3 the
     * next; any other value leaves mResult as it was. An exception is printed and false is
     * returned, while onPostExecute does not look at the returned value.
     */
    public final boolean doSearch(final SearchParams params) {
        try {
            if (mResult == null) {
                mResult = new SearchResult();
            }

            mIsReflowMode = params.mIsReflow;
            if (mIsReflowMode) {
                // The page indents are copied into the engine while holding the reflow logic's
                // list as a lock. A new search (type 1) first clears the engine's copy, so indents
                // from earlier pages are not merged into it.
                synchronized (mPdfReflow.mPageIndents) {
                    if (params.mSearchType == 1) {
                        mSearchUtilReflow.clearPageIndents();
                    }
                    mSearchUtilReflow.mergePageIndents(mPdfReflow.mPageIndents);
                }

                switch (params.mSearchType) {
                    case 1:
                        mSearchUtilReflow.startSearch(mResult, mPdfReflow.getCurPage(), mPdfReflow.getCurPageOffset(), params.mSearchText);
                        break;
                    case 2:
                        // When the engine has no start page yet, for example after resetContext,
                        // previous falls back to a fresh search from the current reflow page and
                        // offset.
                        if (mSearchUtilReflow.hasStartPage()) {
                            mSearchUtilReflow.findPrevious(mResult);
                        } else {
                            mSearchUtilReflow.startSearch(mResult, mPdfReflow.getCurPage(), mPdfReflow.getCurPageOffset(), params.mSearchText);
                        }
                        break;
                    case 3:
                        // Next uses the same fallback as previous.
                        if (mSearchUtilReflow.hasStartPage()) {
                            mSearchUtilReflow.findNext(mResult);
                        } else {
                            mSearchUtilReflow.startSearch(mResult, mPdfReflow.getCurPage(), mPdfReflow.getCurPageOffset(), params.mSearchText);
                        }
                        break;
                    default:
                        break;
                }

                // Reflow matches are passed to the reflow logic here; paged results reach the
                // decoration later, in onSearchFinished.
                if (mResult.hasResult()) {
                    mPdfReflow.showSearchResult(mResult.getPageIndex(), mResult.getResultIndex(), mResult.getStartChar(), mResult.getEndChar(), mResult.getCharCount(), mResult.getRects(), mResult.getRectCount(), mSearchUtilReflow.getPageIndents());
                }
            } else {
                switch (params.mSearchType) {
                    case 1:
                        // A paged search starts at mPageNum, which SearchViewModel fills with the
                        // current page.
                        mSearchUtil.search(mResult, params.mPageNum, params.mSearchText);
                        break;
                    case 2:
                        mSearchUtil.findPrevious(mResult);
                        break;
                    case 3:
                        mSearchUtil.findNext(mResult);
                        break;
                    default:
                        break;
                }
            }

            return true;
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Any earlier task is cancelled before the new one starts. The weak reference means the static
     * task does not keep this object alive.
     */
    public final void startTask(final SearchParams params) {
        if (mTask != null) {
            mTask.cancel(true);
        }
        mTask = new TaskSearch();
        mTask.searchData = new WeakReference<SearchAsyncTask>(this);
        mTask.execute(params);
    }

    public final AsyncTask.Status getStatus() {
        // Before the first run there is no task, and FINISHED is reported so that search may
        // start.
        return mTask != null ? mTask.getStatus() : AsyncTask.Status.FINISHED;
    }

    public final void onSearchFinished() {
        if (mResult == null) {
            return;
        }

        // Completes a deferred swap from setReflowLogic. The cancelled run's result is discarded,
        // the old context is reset, a new engine is built on the current reflow context, and
        // progress is hidden.
        if (isInvalidSearching) {
            if (mSearchUtilReflow != null) {
                mSearchUtilReflow.resetContext();
            }
            if (mPdfReflow != null) {
                mSearchUtilReflow = new PDFSearchReflow(mPdfReflow.getReflowContext());
                mPdfReflow.setSearchEnabled(true);
            }
            isInvalidSearching = false;
            ((SearchViewModelLogic) mSearchLogic).viewModel.isShowProgress.set(false);
            return;
        }

        final AbsSearchLogic controller = (AbsSearchLogic) SearchAsyncTask.this.mSearchLogic;
        final SearchResult.ResultType type = mResult.getResultType();

        // A cancelled result leaves the progress flag as it is; stopSearch hides it itself when it
        // cancels.
        if (type != SearchResult.ResultType.cancel) {
            ((SearchViewModelLogic) controller).viewModel.isShowProgress.set(false);
        }

        // If search was left while this run was going, the task is reset.
        if (!DataStates.getInstance().isEnterSearch()) {
            controller.mTask.reset();
        }

        // Previous and next are offered while the word is found; a word that is not there says so.
        if (type != SearchResult.ResultType.cancel) {
            ((SearchViewModelLogic) controller).viewModel.isShowPreBtn.set(type != SearchResult.ResultType.none);
            ((SearchViewModelLogic) controller).viewModel.isShowNextBtn.set(type != SearchResult.ResultType.none);
        }
        // The toast and the decoration update happen only while search is still entered.
        if (type == SearchResult.ResultType.none && DataStates.getInstance().isEnterSearch()) {
            ToastUtils.showShort(controller.mActivity, R.string.search_no_result);
        }

        if (DataStates.getInstance().isEnterSearch()) {
            final SearchDecorBase search = (SearchDecorBase) ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getRenderBase().getDecor(DecorName.SEARCH);
            // normal, backwardToLast and forwardToFirst all hand the result to the decoration;
            // none and cancel leave the decoration unchanged.
            switch (type) {
                case normal:
                    search.setResult(mResult);
                    break;

                case backwardToLast:
                    search.setResult(mResult);
                    break;

                case forwardToFirst:
                    search.setResult(mResult);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Acts only on the first call or when a different object is passed. Given null, the old
     * engine's context is reset, but no new engine is built.
     */
    public final void setReflowLogic(final PDFReflowViewLogic pdfReflow) {
        if (mPdfReflow == null || mPdfReflow != pdfReflow) {
            mPdfReflow = pdfReflow;
            if (mSearchUtilReflow != null && mSearchUtilReflow.isWorking()) {
                mSearchUtilReflow.cancel();
                isInvalidSearching = true;
            } else {
                if (mSearchUtilReflow != null) {
                    mSearchUtilReflow.resetContext();
                }
                if (mPdfReflow != null) {
                    mSearchUtilReflow = new PDFSearchReflow(mPdfReflow.getReflowContext());
                    mPdfReflow.setSearchEnabled(true);
                }
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to an outer instance. onPreExecute shows progress
     * on the main thread before the worker starts.
     */
    public final static class TaskSearch extends AsyncTask<SearchParams, Void, Boolean> {
        WeakReference<SearchAsyncTask> searchData;

        @Override
        public final Boolean doInBackground(final SearchParams... params) {
            // Only the first SearchParams is used.
            return this.searchData.get().doSearch(params[0]);
        }

        @Override
        public final void onPostExecute(final Boolean result) {
            searchData.get().onSearchFinished();
        }

        @Override
        public final void onPreExecute() {
            ((SearchViewModelLogic) searchData.get().mSearchLogic).viewModel.isShowProgress.set(true);
        }
    }
}
