package com.misavan.pdf.reader.shell.edit.text.command;

/**
 * A text box deleted on a page.
 */
public final class TextEditorDeleteCommand extends TextEditCommand {

    public TextEditorDeleteCommand(int pageNum) {
        super(pageNum);
    }
}
