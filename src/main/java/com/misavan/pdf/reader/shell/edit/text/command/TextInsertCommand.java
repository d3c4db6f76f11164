package com.misavan.pdf.reader.shell.edit.text.command;

/**
 * Text typed in on a page.
 */
public final class TextInsertCommand extends TextEditCommand {

    public TextInsertCommand(int pageNum) {
        super(pageNum);
    }
}
