package com.pelveno.tool.home.viewModel


import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pdf.common.db.ChatDatabase
import app.pdf.common.db.ChatSessionDao
import app.pdf.common.db.DataModel
import app.pdf.common.repositories.DataRepository
import com.pelveno.tool.viewmodel.FilesPageUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The Recent page: the documents recorded in DocumentsDatabase and the AI chat sessions, newest first. */
class HomeMainViewModel : ViewModel() {
    private val _uiState = MutableStateFlow<FilesPageUiState>(FilesPageUiState.Loading.INSTANCE)
    val uiState: StateFlow<FilesPageUiState> = _uiState

    /** Rows of the last load. */
    var fileCount: Int = 0
        private set

    private var repository: DataRepository? = null
    private var chatSessions: ChatSessionDao? = null

    fun attachActivity(activity: FragmentActivity) {
        repository = DataRepository.getInstance(activity.application)
        chatSessions = ChatDatabase.getInstance(activity.application).chatSessionDao()
    }

    fun refreshFiles() {
        val repo = repository ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // A chat session is a row of kind 5 that carries its session.
            val sessions = chatSessions?.getAllSessions().orEmpty().map { session ->
                DataModel(name = session.title, path = session.sessionId, lastModifiedTime = session.lastModifiedTime,
                    lastReadTime = session.lastModifiedTime).apply {
                    listItemType = 5
                    subDataModel = session
                }
            }
            val rows: List<DataModel> = (repo.getAllDocModel() + sessions).sortedByDescending { it.lastReadTime }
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
