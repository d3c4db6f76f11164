package com.misavan.pdf.reader.shell.edit.text.command;

/**
 * A text's font size changed on a page.
 */
public final class TextFontSizeCommand extends TextEditCommand {

    public TextFontSizeCommand(int pageNum) {
        super(pageNum);
    }
}
