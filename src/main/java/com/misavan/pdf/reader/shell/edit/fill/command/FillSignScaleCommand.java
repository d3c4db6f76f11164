package com.misavan.pdf.reader.shell.edit.fill.command;

/**
 * A mark scaled (a line by its handle, any mark a step larger or smaller), recorded once the
 * engine has scaled it.
 */
public final class FillSignScaleCommand extends FillSignCommand {

    public FillSignScaleCommand(int pageNum, int objectIndex, float fromScale, float toScale, boolean isLine) {
        super(pageNum, true);
    }
}
