package com.pelveno.pay.databinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import pdf.sign.protect.R;

/**
 * Gives typed access to the retain-user dialog: inflate inflates the layout without a parent,
 * finds each view from the root by ID and passes them to the constructor, which only stores them.
 * Hours, minutes and seconds are separate TextViews, and the discount, title, description and
 * upgrade texts are also plain TextViews.
 */
public final class DialogRetainUserBinding {
  private final ConstraintLayout rootView;

  public final TextView btnCancel;

  /**
   * The subscribe action is a MaterialCardView rather than a button, so click handling is attached
   * to the card.
   */
  public final MaterialCardView btnSubscribeNow;

  public final TextView discountPercent;

  public final TextView hours;

  public final TextView minutes;

  public final TextView seconds;

  public final TextView skuDesc;

  public final TextView skuTitle;

  public final TextView tvUpgrade;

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

  public static DialogRetainUserBinding inflate(LayoutInflater inflater) {
    // The layout's root must be a ConstraintLayout for this cast; with a null parent, no layout
    // params from a container are applied to it.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.dialog_retain_user, null, false);
    // The lookups are not null-checked, so a missing ID leaves that field null, and a view of
    // another type throws ClassCastException at the constructor call.
    return new DialogRetainUserBinding(root, root.findViewById(R.id.btnCancel), root.findViewById(R.id.btnSubscribeNow),
        root.findViewById(R.id.discountPercent), root.findViewById(R.id.hours), root.findViewById(R.id.minutes),
        root.findViewById(R.id.seconds), root.findViewById(R.id.skuDesc), root.findViewById(R.id.skuTitle),
        root.findViewById(R.id.tvUpgrade));
  }

  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
