/*
 * Callback taking a Boolean that hides the toolbar premium button reached through owner when the
 * value is true; false leaves the button unchanged, and every call returns null.
 */
package com.ixbeto.alldocumentreader.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class CsvPremiumVisibilityListener implements Function1 {
    public final ActivityCSVViewer$3 owner;

    public CsvPremiumVisibilityListener(ActivityCSVViewer$3 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object proxyLoadedObject) {
        Boolean visibility = (Boolean) proxyLoadedObject;
        owner.getClass();
        if (visibility.booleanValue()) {
            owner.this$0.binding.toolbar.btnPremium.setVisibility(View.GONE);
        }
        return null;
    }
}
