package com.ixbeto.alldocumentreader.activity;

import android.view.View;

import com.pelveno.pay.PmUtil;

/** The RTF viewer's premium button: the purchase gate, whose answer hides the button for a paid user. */
public final class ActivityViewRtf$4 implements View.OnClickListener {
    public final ActivityViewRtf this$0;

    public ActivityViewRtf$4(ActivityViewRtf activity) {
        this.this$0 = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        PmUtil.doPay(this$0, "view_rtf_toolbar", new RtfPremiumVisibilityListener(this));
    }
}
