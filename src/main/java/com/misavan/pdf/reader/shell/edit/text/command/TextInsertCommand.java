package com.misavan.pdf.reader.shell.edit.text.command;

/** Text typed in. */
public final class TextInsertCommand extends TextCommand {
    public TextInsertCommand(int pageNum) {
        super(pageNum);
    }
}
