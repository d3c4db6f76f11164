/*
 * View click listener for Image2PdfActivity whose kind, fixed at construction, selects the
 * handler. Kind 0 calls the instance method onActionButtonClick, and every other kind calls the
 * static onToolbarButtonClick with the activity.
 */
package com.pelveno.tool.convert.image2pdf;

import android.view.View;

public final class Image2PdfClickListener implements View.OnClickListener {
    public final int kind;
    public final Image2PdfActivity activity;

    public Image2PdfClickListener(Image2PdfActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Image2PdfActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = Image2PdfActivity.DEFAULT_INDEX;
                activity.onActionButtonClick();
                return;
            default:
                Image2PdfActivity.onToolbarButtonClick(activity);
                return;
        }
    }
}
