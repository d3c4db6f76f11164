package com.misavan.pdf.reader.shell.edit.text.command;

/** The text's bold, italic, underline or strike-through changed. */
public final class TextTextPropertyCommand extends TextEditCommand {
    public TextTextPropertyCommand(int pageNum) {
        super(pageNum);
    }
}
