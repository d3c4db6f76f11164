package com.misavan.pdf.reader.shell.edit.text.command;

/**
 * A text box resized on a page.
 */
public final class TextResizeCommand extends TextEditCommand {

    public TextResizeCommand(int pageNum) {
        super(pageNum);
    }
}
