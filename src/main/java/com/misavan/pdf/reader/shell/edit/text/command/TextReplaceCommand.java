package com.misavan.pdf.reader.shell.edit.text.command;

/**
 * Text that replaced other text on a page.
 */
public final class TextReplaceCommand extends TextEditCommand {

    public TextReplaceCommand(int pageNum) {
        super(pageNum);
    }
}
