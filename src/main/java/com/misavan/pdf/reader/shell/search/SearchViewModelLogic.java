/*
 * Concrete search logic that exposes its view model, so the task can set progress and button state
 * on it.
 */
package com.misavan.pdf.reader.shell.search;

import androidx.fragment.app.FragmentActivity;

final class SearchViewModelLogic extends AbsSearchLogic {

    final SearchViewModel viewModel;

    public SearchViewModelLogic(SearchViewModel viewModel, FragmentActivity activity) {
        super(activity);
        this.viewModel = viewModel;
    }
}
