package com.misavan.pdf.reader.shell.edit.text

/**
 * The on/off text styles of the text editor; an editor's style calls take a name's ordinal.
 */
class TextProperty {
    enum class Name {
        BOLD, ITALIC, UNDERLINE, DEL_LINE
    }
}
