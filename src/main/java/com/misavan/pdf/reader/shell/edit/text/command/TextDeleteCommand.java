/*
 * Undo and redo step the document editor's history for this page.
 */
package com.misavan.pdf.reader.shell.edit.text.command;

/** Selected text deleted. */
public final class TextDeleteCommand extends TextEditCommand {
    public TextDeleteCommand(int pageNum) {
        super(pageNum);
    }
}
