/*
 * Base binding for a document-information layout. It holds one ImageView and six TextViews as
 * public final references, assigned once in the constructor, and observes no fields.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PdfDocInfoBinding extends ViewDataBinding {

    /**
     * Public constant with the value 0.
     */
    public static final int DEFAULT_VALUE = 0;

    public final ImageView close;

    public final TextView pdfDocInfoAuthor;

    public final TextView pdfDocInfoHeading;

    public final TextView pdfDocInfoModifyTime;

    public final TextView pdfDocInfoPages;

    public final TextView pdfDocInfoPath;

    public final TextView pdfDocInfoSize;

    /**
     * Six TextView parameters come in a row, so swapping two of them still compiles but wires the
     * wrong views. Callers must follow this exact parameter order.
     */
    public PdfDocInfoBinding(Object obj, View view, ImageView close, TextView pdfDocInfoAuthor, TextView pdfDocInfoHeading, TextView pdfDocInfoModifyTime, TextView pdfDocInfoPages, TextView pdfDocInfoPath, TextView pdfDocInfoSize) {
        super(obj, view, 0);
        this.close = close;
        this.pdfDocInfoAuthor = pdfDocInfoAuthor;
        this.pdfDocInfoHeading = pdfDocInfoHeading;
        this.pdfDocInfoModifyTime = pdfDocInfoModifyTime;
        this.pdfDocInfoPages = pdfDocInfoPages;
        this.pdfDocInfoPath = pdfDocInfoPath;
        this.pdfDocInfoSize = pdfDocInfoSize;
    }

}
