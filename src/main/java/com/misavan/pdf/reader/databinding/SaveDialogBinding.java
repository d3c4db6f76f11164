/*
 * Holds the views of a save dialog layout as public final fields: ad, exit and premium choices, a
 * Lottie loading animation and tip texts. Each field is set once from the constructor, and
 * SaveDialogBindingImpl supplies the views it mapped from the inflated tree, so dialog code can
 * use them without looking them up.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

public abstract class SaveDialogBinding extends ViewDataBinding {
  public final TextView adLabel;
  
  public final TextView free;
  
  public final LottieAnimationView loadingView;
  
  public final ConstraintLayout rrlLayout;
  
  public final MaterialCardView toAd;
  
  public final MaterialCardView toExit;
  
  public final LinearLayoutCompat toPremium;
  
  public final TextView tvLeftTip;
  
  public final TextView tvRightTip;
  
  public final TextView tvTrialTips;
  
  public SaveDialogBinding(Object bindingComponent, View root, TextView adLabel, TextView free, LottieAnimationView loadingView, ConstraintLayout rrlLayout, MaterialCardView toAd, MaterialCardView toExit, LinearLayoutCompat toPremium, TextView tvLeftTip, TextView tvRightTip, TextView tvTrialTips) {
    // Zero local fields means no observable objects are tracked for this layout.
    super(bindingComponent, root, 0);
    this.adLabel = adLabel;
    this.free = free;
    this.loadingView = loadingView;
    this.rrlLayout = rrlLayout;
    this.toAd = toAd;
    this.toExit = toExit;
    this.toPremium = toPremium;
    this.tvLeftTip = tvLeftTip;
    this.tvRightTip = tvRightTip;
    this.tvTrialTips = tvTrialTips;
  }
}
