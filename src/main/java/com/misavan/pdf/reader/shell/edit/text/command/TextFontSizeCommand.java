package com.misavan.pdf.reader.shell.edit.text.command;

/** The text's size changed. */
public final class TextFontSizeCommand extends TextCommand {
    public TextFontSizeCommand(int pageNum) {
        super(pageNum);
    }
}
