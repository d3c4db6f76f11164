/*
 * Holds the views of one inflated layout. The constructor stores the root and its two children;
 * callers then use the public fields for the children and getRoot for the view to attach.
 */
package com.pelrevex.admob.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;

/** Binding of layout_dialog_more_info (the exit sheet: a banner and the "exit" card). */
public final class LayoutDialogMoreInfoBinding {
    /**
     * Reached only through getRoot, unlike the two public children.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AdView adView;
    @NonNull
    public final MaterialCardView exitCard;

    public LayoutDialogMoreInfoBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
            @NonNull MaterialCardView exitCard) {
        this.rootView = rootView;
        this.adView = adView;
        this.exitCard = exitCard;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
