package com.misavan.pdf.reader.shell.edit.text.command;

/**
 * A text's colour changed on a page.
 */
public final class TextFontColorCommand extends TextEditCommand {

    public TextFontColorCommand(int pageNum) {
        super(pageNum);
    }
}
