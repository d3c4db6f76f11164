/*
 * Specialises the selection-insert controller for text markup tools: it activates only while a
 * text markup is being edited, and when a swipe selection finishes it refreshes the document, has
 * the current text markup logic add its markup, then clears the selection.
 */
package com.misavan.pdf.reader.shell.annotation.creator.textmarkup;

import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.controller.select.BaseInsertController;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.misavan.pdf.reader.shell.annotation.creator.BaseAnnotationLogic;

/**
 * 文本标注插入Controller，选择完成后添加文本标注
 */
public final class AnnotationInsertController extends BaseInsertController {

    public AnnotationInsertController(int type, PDFRenderViewLogic render) {
        super(type, render);
    }

    @Override
    public final boolean checkCanActivate() {
        return AnnotationController.getInstance().isTextMarkupEditing() && super.checkCanActivate();
    }

    @Override
    public final void onSwipeSelect(MotionEvent e) {
        BaseAnnotationLogic logic = AnnotationController.getInstance().getCurrentLogic();
        if (logic instanceof AbstractTextMarkupAnnotation) {
            // 刷新文档
            DocumentMgr.getInstance().getPdfDocument().refresh();

            ((AbstractTextMarkupAnnotation) logic).addTextMarkup();
            mTextMarkupSelectController.clearSelection();
        }
    }
}
