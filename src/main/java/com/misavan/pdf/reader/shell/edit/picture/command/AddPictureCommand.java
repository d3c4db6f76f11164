/*
 * Hands picture add and remove requests to the editor: the add side restores this command's image
 * and the remove side removes the image, each returning the editor's result.
 */
package com.misavan.pdf.reader.shell.edit.picture.command;

import com.pelveno.core.std.PDFPictureEditor;

public final class AddPictureCommand extends PicEditorCommand {

    public AddPictureCommand(PDFPictureEditor editor) {
        super(editor);
    }

    @Override
    public final boolean isAddAvailable() {
        return getEditor().restoreImage(getImage());
    }

    @Override
    public final boolean isRemoveAvailable() {
        return getEditor().removeImage();
    }
}
