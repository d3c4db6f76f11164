package com.misavan.pdf.reader.shell.edit.text.command;

/** A text box deleted. */
public final class TextEditorDeleteCommand extends TextCommand {
    public TextEditorDeleteCommand(int pageNum) {
        super(pageNum);
    }
}
