/*
 * Holds the views of a save dialog layout as public final fields, giving callers direct references
 * to its title, tip texts, rate and premium rows, and divider. Each field is assigned once from
 * the constructor's arguments, and SaveDialogBBindingImpl passes in the views it found in the
 * inflated tree.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SaveDialogBBinding extends ViewDataBinding {
  public final TextView bigFileShow;
  
  public final View divider;
  
  public final TextView rateLabel;
  
  public final TextView rateTips;
  
  public final ConstraintLayout rrlLayout;
  
  public final TextView titleBar;
  
  public final LinearLayout toPremium;
  
  public final LinearLayout toRate;
  
  public final TextView tvLeftTip;
  
  public final TextView tvRightTip;
  
  public final TextView tvTrialTips;
  
  public SaveDialogBBinding(Object bindingComponent, View root, TextView bigFileShow, View divider, TextView rateLabel, TextView rateTips, ConstraintLayout rrlLayout, TextView titleBar, LinearLayout toPremium, LinearLayout toRate, TextView tvLeftTip, TextView tvRightTip, TextView tvTrialTips) {
    // Zero local fields means the base class watches no observable objects for this layout.
    super(bindingComponent, root, 0);
    this.bigFileShow = bigFileShow;
    this.divider = divider;
    this.rateLabel = rateLabel;
    this.rateTips = rateTips;
    this.rrlLayout = rrlLayout;
    this.titleBar = titleBar;
    this.toPremium = toPremium;
    this.toRate = toRate;
    this.tvLeftTip = tvLeftTip;
    this.tvRightTip = tvRightTip;
    this.tvTrialTips = tvTrialTips;
  }
}
