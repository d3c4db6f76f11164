package app.pdf.common.file.fileSelect

import com.pelveno.tool.fileList.FileModel

/** What the file picker shows: the device's files once loaded, then the files that match a search. */
sealed class FileSelectUiState {
    class Initialized(val items: List<FileModel>) : FileSelectUiState()

    class SearchResult(val items: List<FileModel>) : FileSelectUiState()
}
