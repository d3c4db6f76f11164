/*
 * Holds the home screen's UI state in a MutableStateFlow that starts as Empty; uiState refers to
 * the same flow object.
 */
package com.pelveno.tool.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class HomeViewModel extends ViewModel {

    private final MutableStateFlow<FilesPageUiState> _uiState = StateFlowKt.MutableStateFlow(FilesPageUiState.Empty.INSTANCE);

    private final MutableStateFlow uiState = _uiState;
}
