package com.misavan.pdf.reader.reader.controller.reflow;

import com.misavan.pdf.reader.controller.load.reflow.ReflowLoadService;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.pelveno.core.reflow.PDFPageReflow;
import com.pelveno.core.reflow.PDFReflowViewLogic;

/**
 * The reflow mode's helper behind ReadManagerExpand: its load service and reflowed document.
 */
public final class ReflowReadMgrExpand {

    private final PDFRenderView mRenderView;

    public ReflowReadMgrExpand(PDFRenderView renderView) {
        mRenderView = renderView;
    }

    public ReflowLoadService getReflowService() {
        return ((ReflowLogic) mRenderView.getBaseLogic()).getLoadService();
    }

    public PDFReflowViewLogic getViewLogic() {
        return getReflowService().getReflow();
    }

    /** A reflow keeps no images, so there is none to save. */
    public boolean savePageImage(PDFPageReflow page, float[] xy, String path) {
        return false;
    }
}
