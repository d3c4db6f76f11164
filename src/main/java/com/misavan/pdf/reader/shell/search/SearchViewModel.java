/*
 * Bindable UI state for the search bar, forwarding user actions to its own SearchViewModelLogic.
 * The task writes progress and previous/next visibility back into these fields when a run ends.
 * Constructing it begins a search session through resumeSearch, and closeSearch ends it.
 */
package com.misavan.pdf.reader.shell.search;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;

public final class SearchViewModel extends AndroidViewModel {
    private final AbsSearchLogic mSearchLogic;

    public final ObservableField<String> text = new ObservableField<>();

    public final ObservableBoolean isShowBottom = new ObservableBoolean();
    /**
     * Both start visible; onSearchFinished sets them to false after a search with no match and
     * back to true after a match.
     */
    public final ObservableBoolean isShowPreBtn = new ObservableBoolean(true);
    public final ObservableBoolean isShowNextBtn = new ObservableBoolean(true);
    public final ObservableBoolean isShowProgress = new ObservableBoolean();
    public final ObservableBoolean isShowClear = new ObservableBoolean(false);
    public final ObservableBoolean isShowSoftInput = new ObservableBoolean(true);

    public SearchViewModel(Application application, FragmentActivity activity) {
        super(application);
        mSearchLogic = new SearchViewModelLogic(this, activity);
        mSearchLogic.resumeSearch();
    }

    public final void closeSearch() {
        isShowSoftInput.set(false);
        mSearchLogic.stopSearch();
    }

    public final void goBack() {
        mSearchLogic.mActivity.onBackPressed();
    }

    public final void findPrevious() {
        // Needs a query saved by startSearch. The text is null because the engine continues the
        // last search.
        if (!TextUtils.isEmpty(mSearchLogic.mSearchContent)) {
            mSearchLogic.search(new SearchParams(0, 2, null, ReadModeStateMgr.getInstance().isReflowMode()));
        }
    }

    public final void findNext() {
        if (!TextUtils.isEmpty(mSearchLogic.mSearchContent)) {
            mSearchLogic.search(new SearchParams(0, 3, null, ReadModeStateMgr.getInstance().isReflowMode()));
        }
    }

    public final void startSearch() {
        String value = text.get();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        isShowBottom.set(true);
        // Either branch hides the keyboard: set(false) fires the fragment callback, and when the
        // flag is already false notifyChange fires it anyway.
        if (isShowSoftInput.get()) {
            isShowSoftInput.set(false);
        } else {
            isShowSoftInput.notifyChange();
        }
        if (!TextUtils.isEmpty(value)) {
            String content = mSearchLogic.mSearchContent;
            // The stored query changes only when the new text differs.
            if (content == null || !content.equals(value)) {
                mSearchLogic.mSearchContent = value;
            }
            SearchParams params;
            if (ReadModeStateMgr.getInstance().isReflowMode()) {
                // The reflow branch of doSearch starts from the reflow logic's own page and offset
                // and does not read this page number.
                params = new SearchParams(0, 1, value, true);
            } else {
                // A paged search starts from the page currently shown.
                int pageIndex = ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadManager().getCurrentPageNum();
                params = new SearchParams(pageIndex, 1, value, false);
            }
            mSearchLogic.search(params);
        }
    }

}
