/*
 * Declares the views of the annotation info dialog and the dialog object that their clicks are
 * forwarded to. The subclass fills the eight view fields through this constructor and stores the
 * dialog through setDialog(). No fields are observed, hence the 0 passed to ViewDataBinding.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.shell.annotation.dialog.AnnotationBottomSheetDialog;

public abstract class PdfAnnotationInfoDialogBinding extends ViewDataBinding {
    public final FrameLayout annotationDialogContentBg;

    public final RelativeLayout annotationDialogTitleBg;

    public final ImageView ivDelete;

    public final ImageView ivLeft;

    public final ImageView ivList;

    public final ImageView ivRight;

    public final View line;

    public final RecyclerView rvInfoList;

    /**
     * Read at click time by the subclass and may be null, in which case clicks do nothing.
     */
    protected AnnotationBottomSheetDialog mAnnotationBottomSheetDialog;

    public PdfAnnotationInfoDialogBinding(Object _bindingComponent, View _root
        , FrameLayout annotationDialogContentBg, RelativeLayout annotationDialogTitleBg, ImageView ivDelete
        , ImageView ivLeft, ImageView ivList, ImageView ivRight, View line, RecyclerView rvInfoList
    ) {
        super(_bindingComponent, _root, 0);
        this.annotationDialogContentBg = annotationDialogContentBg;
        this.annotationDialogTitleBg = annotationDialogTitleBg;
        this.ivDelete = ivDelete;
        this.ivLeft = ivLeft;
        this.ivList = ivList;
        this.ivRight = ivRight;
        this.line = line;
        this.rvInfoList = rvInfoList;
    }

    /**
     * The implementation stores the dialog and schedules a rebind.
     */
    public abstract void setDialog(AnnotationBottomSheetDialog dialog);
}
