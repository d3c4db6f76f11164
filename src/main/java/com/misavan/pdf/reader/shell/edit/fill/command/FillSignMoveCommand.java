package com.misavan.pdf.reader.shell.edit.fill.command;

/**
 * A mark moved from one centre to another, recorded once the engine has moved it.
 */
public final class FillSignMoveCommand extends FillSignCommand {

    public FillSignMoveCommand(int pageNum, int objectIndex, float fromX, float fromY, float toX, float toY) {
        super(pageNum, true);
    }
}
