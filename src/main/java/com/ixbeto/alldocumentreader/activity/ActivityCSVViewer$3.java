package com.ixbeto.alldocumentreader.activity;

import android.view.View;

import com.pelveno.pay.PmUtil;

/** The CSV viewer's premium button: the purchase gate, whose answer hides the button for a paid user. */
public final class ActivityCSVViewer$3 implements View.OnClickListener {
    public final ActivityCSVViewer this$0;

    public ActivityCSVViewer$3(ActivityCSVViewer activity) {
        this.this$0 = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        PmUtil.doPay(this$0, "csv_viewer_toolbar", new CsvPremiumVisibilityListener(this));
    }
}
