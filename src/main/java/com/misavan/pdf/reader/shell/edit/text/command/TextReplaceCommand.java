package com.misavan.pdf.reader.shell.edit.text.command;

/** Text replaced. */
public final class TextReplaceCommand extends TextCommand {
    public TextReplaceCommand(int pageNum) {
        super(pageNum);
    }
}
