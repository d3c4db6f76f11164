/*
 * Base binding for the editor's main layout. It holds the render view, the annotation view, two
 * FrameLayouts and the root PDFFrameLayout, assigned once in the constructor with no observed
 * fields.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.common.PDFFrameLayout;
import com.misavan.pdf.reader.editor.view.PDFRenderEditorView;
import com.misavan.pdf.reader.shell.annotation.widget.PDFAnnotationView;

public abstract class PdfEditorMainLayoutBinding extends ViewDataBinding {

    public final PDFAnnotationView pdfAnnotationView;

    public final PDFFrameLayout pdfFramelayout;

    public final FrameLayout pdfRenderAttachedView;

    public final PDFRenderEditorView pdfRenderView;

    public final FrameLayout pdfShellContent;

    /**
     * Two FrameLayout parameters sit among the others, so swapping pdfRenderAttachedView and
     * pdfShellContent would compile but wire the wrong views.
     */
    public PdfEditorMainLayoutBinding(Object obj, View view, PDFAnnotationView pdfAnnotationView, PDFFrameLayout pdfFramelayout, FrameLayout pdfRenderAttachedView, PDFRenderEditorView pdfRenderView, FrameLayout pdfShellContent) {
        super(obj, view, 0);
        this.pdfAnnotationView = pdfAnnotationView;
        this.pdfFramelayout = pdfFramelayout;
        this.pdfRenderAttachedView = pdfRenderAttachedView;
        this.pdfRenderView = pdfRenderView;
        this.pdfShellContent = pdfShellContent;
    }

}
