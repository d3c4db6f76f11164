package com.pelveno.pay.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of the retain dialog. Hours, minutes and seconds are separate text views.
 */
public final class DialogRetainUserBinding {
  private final ConstraintLayout rootView;

  public final TextView btnCancel;

  public final MaterialCardView btnSubscribeNow;

  public final TextView discountPercent;

  public final TextView hours;

  public final TextView minutes;

  public final TextView seconds;

  public final TextView skuDesc;

  public final TextView skuTitle;

  public final TextView tvUpgrade;

  /**
   * Most arguments are TextView, so swapping two still compiles but binds the wrong view. Values
   * are stored as given.
   */
  public DialogRetainUserBinding(ConstraintLayout rootView, TextView btnCancel,
      MaterialCardView btnSubscribeNow, TextView discountPercent, TextView hours, TextView minutes,
      TextView seconds, TextView skuDesc, TextView skuTitle, TextView tvUpgrade) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubscribeNow = btnSubscribeNow;
    this.discountPercent = discountPercent;
    this.hours = hours;
    this.minutes = minutes;
    this.seconds = seconds;
    this.skuDesc = skuDesc;
    this.skuTitle = skuTitle;
    this.tvUpgrade = tvUpgrade;
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }
}
