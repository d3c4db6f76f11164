package com.misavan.pdf.reader.shell.imgpreview;

/**
 * The model of the image preview dialog (layout pdf_img_preview_dialog): what its save, share and
 * cancel buttons call through PdfImgPreviewDialogBinding. The tree holds neither the dialog nor its
 * model; this declares only what the binding calls.
 */
public interface ImgPreviewDialogVM {
    void onSaveClick();

    void onShareClick();

    void onCancelClick();
}
