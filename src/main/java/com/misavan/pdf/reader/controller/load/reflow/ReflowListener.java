/*
 * Receives start, per-page result and end events of reflow page rendering.
 */
package com.misavan.pdf.reader.controller.load.reflow;

import com.pelveno.core.reflow.PDFReflowViewLogic;

public interface ReflowListener {
    void onRenderStart();
    void onRenderResult(ReflowBitmap info, PDFReflowViewLogic.RenderResult result, int type);
    void onRenderEnd();
}
