package com.misavan.pdf.reader.shell.edit.text.command;

/** A text box moved. */
public final class TextMoveCommand extends TextCommand {
    public TextMoveCommand(int pageNum) {
        super(pageNum);
    }
}
