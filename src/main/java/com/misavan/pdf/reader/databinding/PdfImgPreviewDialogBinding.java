/*
 * Exposes the three action TextViews of the image preview dialog and a dialog view model slot that
 * subclasses fill through setDialogVM and read back through getDialogVM.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.shell.imgpreview.ImgPreviewDialogVM;

public abstract class PdfImgPreviewDialogBinding extends ViewDataBinding {

    /**
     * Null until setDialogVM is called; getDialogVM returns it as it stands.
     */
    protected ImgPreviewDialogVM mDialogVM;
    public final TextView tvCancel;
    public final TextView tvSave;
    public final TextView tvShare;


    public PdfImgPreviewDialogBinding(Object obj, View view, TextView tvCancel, TextView tvSave, TextView tvShare) {
        super(obj, view, 0);
        this.tvCancel = tvCancel;
        this.tvSave = tvSave;
        this.tvShare = tvShare;
    }


    public final ImgPreviewDialogVM getDialogVM() {
        return mDialogVM;
    }

    public abstract void setDialogVM(ImgPreviewDialogVM imgPreviewDialogVM);

}
