/*
 * Text markup variant of SelectController that activates only while a text markup tool is active
 * and the reader is not in memory state; it shows no menu, so hiding it and menu touches do
 * nothing.
 */
package com.misavan.pdf.reader.shell.annotation.creator.textmarkup;

import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.controller.select.SelectController;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;

/*
 * 文本标注动作选择Controller
 */
public final class AnnotationSelectController extends SelectController {

    public AnnotationSelectController(int type, PDFRenderViewLogic render) {
        super(type, render);
    }

    @Override
    public final boolean checkCanActivate() {
        return AnnotationController.getInstance().isTextMarkupActive()
                && !ReadModeStateMgr.getInstance().isMemoryState();
    }

    @Override
    public final void hideMenu() {
    }

    @Override
    public final void dispatchMenuTouch(MotionEvent event) {

    }

}
