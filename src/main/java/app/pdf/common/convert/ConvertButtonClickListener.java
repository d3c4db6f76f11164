/*
 * Click listener shared by two buttons and told apart by kind: kind 0 opens the file picker only
 * when the activity reports a usable network, and other kinds open the converted PDF.
 */
package app.pdf.common.convert;

import android.view.View;

public final class ConvertButtonClickListener implements android.view.View.OnClickListener {


    public final int kind;
    public final ConvertToPdfActivity activity;

    public ConvertButtonClickListener(ConvertToPdfActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any nonzero kind, not just 1, takes the open-PDF branch below.
        if(kind == 0){
            if (this.activity.checkNetworkAvailable()) {
                this.activity.launchFilePicker();
            }
        }else {
            ConvertToPdfActivity.openConvertedPdf(this.activity);
        }

    }
}
