/*
 * Click listener for Image2PdfActivity that routes by kind. Kind 0 shows the shortcut dialog
 * through Image2PdfShortcutUtil.showShortcutDialog, and any other kind calls the static
 * onOptionButtonClick with the activity.
 */
package com.pelveno.tool.convert.image2pdf;

import android.view.View;

public final class Image2PdfShortcutClickListener implements View.OnClickListener {
    public final int kind;
    public final Image2PdfActivity activity;

    public Image2PdfShortcutClickListener(Image2PdfActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Image2PdfActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = Image2PdfActivity.DEFAULT_INDEX;
                Image2PdfShortcutUtil.showShortcutDialog(activity);
                return;
            default:
                Image2PdfActivity.onOptionButtonClick(activity);
                return;
        }
    }
}
