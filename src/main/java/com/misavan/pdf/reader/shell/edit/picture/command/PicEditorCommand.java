package com.misavan.pdf.reader.shell.edit.picture.command;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.shell.edit.picture.PictureEditorLogicManager;
import com.misavan.pdf.reader.shell.edit.picture.PicEditorRender;
import com.misavan.pdf.reader.shell.edit.undo.IGlobalCommand;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.core.std.PDFImageObjectInfo;
import com.pelveno.core.std.PDFPictureEditor;

/**
 * A change of a picture on the global undo stack. It keeps the picture as it was when the command
 * was made (getImage); undo puts that back, remembering the picture as it was changed for redo.
 */
public class PicEditorCommand implements IGlobalCommand {

    private final PDFPictureEditor mEditor;
    private final PDFImageObjectInfo mImage;
    private PDFImageObjectInfo mChanged;

    public PicEditorCommand(PDFPictureEditor editor) {
        mEditor = editor;
        mImage = editor.getImageObjectInfo();
    }

    public final PDFPictureEditor getEditor() {
        return mEditor;
    }

    public final PDFImageObjectInfo getImage() {
        return mImage;
    }

    /** Makes the change again. */
    public boolean isAddAvailable() {
        return mChanged != null && mEditor.restoreImage(mChanged);
    }

    /** Reverts the change. */
    public boolean isRemoveAvailable() {
        mChanged = mEditor.getImageObjectInfo();
        return mEditor.restoreImage(mImage);
    }

    @Override
    public final boolean execute() {
        return refresh(isAddAvailable());
    }

    @Override
    public final boolean undo() {
        return refresh(isRemoveAvailable());
    }

    @Override
    public final int getPageNum() {
        return mImage.getPageNum();
    }

    /** After an undo or redo the document is changed and the picture being edited shows where it is now. */
    private static boolean refresh(boolean done) {
        if (done) {
            PDFDocument document = DocumentMgr.getInstance().getPdfDocument();
            if (document != null) {
                document.markModified();
            }
            PictureEditorLogicManager manager = PictureEditorLogicManager.getInstance();
            PicEditorRender render = manager == null ? null : manager.getPictureRender();
            if (render != null) {
                render.refreshImageRect();
            }
        }
        return done;
    }
}
