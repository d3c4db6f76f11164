package com.misavan.pdf.reader.shell.edit.text.command;

/** Selected text deleted. */
public final class TextDeleteCommand extends TextCommand {
    public TextDeleteCommand(int pageNum) {
        super(pageNum);
    }
}
