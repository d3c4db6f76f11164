/*
 * Mirrors the add command: the remove side restores this command's image and the add side removes
 * the image, each returning the editor's result.
 */
package com.misavan.pdf.reader.shell.edit.picture.command;

import com.pelveno.core.std.PDFPictureEditor;

public final class DeletePictureCommand extends PicEditorCommand {

    public DeletePictureCommand(PDFPictureEditor editor) {
        super(editor);
    }

    @Override
    public final boolean isRemoveAvailable() {
        return getEditor().restoreImage(getImage());
    }

    @Override
    public final boolean isAddAvailable() {
        return getEditor().removeImage();
    }
}
