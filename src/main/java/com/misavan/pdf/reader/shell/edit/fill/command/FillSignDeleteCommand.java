/*
 * Deletes one mark by its index on the page, the first time it runs; later runs go through the
 * engine's own redo.
 */
package com.misavan.pdf.reader.shell.edit.fill.command;

import com.pelveno.core.formfill.PDFFillSign;

/**
 * Deletes a mark of a page.
 */
public final class FillSignDeleteCommand extends FillSignCommand {

    private final int mObjectIndex;

    public FillSignDeleteCommand(int pageNum, int objectIndex) {
        super(pageNum, false);
        mObjectIndex = objectIndex;
    }

    @Override
    boolean doExecute(PDFFillSign fillSign) {
        // An index whose type is SHAPE_NONE holds no mark, so nothing is deleted and the page is
        // not redrawn.
        if (fillSign.getFillSignType(mPageNum, mObjectIndex) == PDFFillSign.SHAPE_NONE) {
            return false;
        }
        fillSign.deleteFillSignShape(mPageNum, mObjectIndex);
        return true;
    }
}
