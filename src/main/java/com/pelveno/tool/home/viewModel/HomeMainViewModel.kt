package com.pelveno.tool.home.viewModel


import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pdf.common.db.DataModel
import app.pdf.common.repositories.DataRepository
import com.pelveno.tool.viewmodel.FilesPageUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The Recent page: the documents recorded in DocumentsDatabase, newest read first. */
class HomeMainViewModel : ViewModel() {
    private val _uiState = MutableStateFlow<FilesPageUiState>(FilesPageUiState.Loading.INSTANCE)
    val uiState: StateFlow<FilesPageUiState> = _uiState

    /** Rows of the last load. */
    var fileCount: Int = 0
        private set

    private var repository: DataRepository? = null

    fun attachActivity(activity: FragmentActivity) {
        repository = DataRepository.getInstance(activity.application)
    }

    fun refreshFiles() {
        val repo = repository ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val rows: List<DataModel> = repo.getAllDocModel().sortedByDescending { it.lastReadTime }
            fileCount = rows.size
            _uiState.value = if (rows.isEmpty()) FilesPageUiState.Empty.INSTANCE else FilesPageUiState.Loaded(ArrayList(rows))
        }
    }

    /** Reloads the list (after a record was removed or renamed). */
    fun refreshRecentFiles() = refreshFiles()

    /** Drops the shown list, so the next load is shown as new. */
    fun invalidateRecentFiles() {
        _uiState.value = FilesPageUiState.Loading.INSTANCE
    }
}
