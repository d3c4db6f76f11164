/*
 * Callback taking a Boolean that hides the toolbar premium button reached through owner when the
 * value is true; false leaves it as is, and every call returns null.
 */
package com.ixbeto.alldocumentreader.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class RtfPremiumVisibilityListener implements Function1 {
    public final ActivityViewRtf$4 owner;

    public RtfPremiumVisibilityListener(ActivityViewRtf$4 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object result1) {
        Boolean result = (Boolean) result1;
        owner.getClass();
        if (result.booleanValue()) {
            owner.this$0.binding.toolbar.btnPremium.setVisibility(View.GONE);
        }
        return null;
    }
}
