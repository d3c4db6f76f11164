package com.misavan.pdf.reader.shell.edit.text.command;

/**
 * A text box moved on a page.
 */
public final class TextMoveCommand extends TextEditCommand {

    public TextMoveCommand(int pageNum) {
        super(pageNum);
    }
}
