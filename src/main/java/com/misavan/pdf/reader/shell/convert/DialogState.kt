package com.misavan.pdf.reader.shell.convert

/** What the conversion dialog shows: finished, failed, converting, or out of storage space. */
enum class DialogState {
    TERMINATE,
    RETRY,
    CONVERTER,
    NOSPACE
}
