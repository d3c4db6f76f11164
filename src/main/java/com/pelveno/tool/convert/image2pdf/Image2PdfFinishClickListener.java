/*
 * Click listener for the Image2PdfActivity finish controls. Kind 0 calls PmUtil.doPay with the
 * activity, the img2pdf finish source and a DispatchFunction of kind 3 built on the same activity.
 * Any other kind calls the static onResultButtonClick.
 */
package com.pelveno.tool.convert.image2pdf;

import com.pelveno.pay.PmUtil;
import android.view.View;

import com.misavan.pdf.reader.DispatchFunction;

import app.util.MathKt;

public final class Image2PdfFinishClickListener implements View.OnClickListener {
    public final int kind;
    public final Image2PdfActivity activity;

    public Image2PdfFinishClickListener(Image2PdfActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Image2PdfActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = Image2PdfActivity.DEFAULT_INDEX;
                PmUtil.doPay(activity, "img2pdf_finish", new DispatchFunction(activity, 3));
                return;
            default:
                Image2PdfActivity.onResultButtonClick(activity);
                return;
        }
    }
}
