package com.misavan.pdf.reader.shell.edit.text.command;

/** The text's colour changed. */
public final class TextFontColorCommand extends TextCommand {
    public TextFontColorCommand(int pageNum) {
        super(pageNum);
    }
}
