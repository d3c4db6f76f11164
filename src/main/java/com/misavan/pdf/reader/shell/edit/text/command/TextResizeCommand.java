package com.misavan.pdf.reader.shell.edit.text.command;

/** A text box resized. */
public final class TextResizeCommand extends TextCommand {
    public TextResizeCommand(int pageNum) {
        super(pageNum);
    }
}
