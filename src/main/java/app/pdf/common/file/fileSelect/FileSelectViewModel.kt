package app.pdf.common.file.fileSelect

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pelveno.tool.fileList.FileModel
import com.pelveno.tool.home.files.FileCategoryFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Lists the device's files for the picker (PDFs to pick for a tool; every document type for a search) and searches them by name. */
class FileSelectViewModel(application: Application) : AndroidViewModel(application) {
    private val _uiState = MutableSharedFlow<FileSelectUiState>(replay = 1)
    val uiState: SharedFlow<FileSelectUiState> = _uiState

    @Volatile
    private var items: List<FileModel> = emptyList()

    suspend fun bindAtc(isSearch: Boolean) {
        items = FileCategoryFragment.listFiles(getApplication(), if (isSearch) "all" else "pdf").fileList
        _uiState.emit(FileSelectUiState.Initialized(items))
    }

    suspend fun doSearch(searchKey: String) {
        val key = searchKey.trim()
        _uiState.emit(FileSelectUiState.SearchResult(items.filter { it.name?.contains(key, ignoreCase = true) == true }))
    }
}
