/*
 * Declares the view references of a dialog with a Lottie loading animation, a card and a second
 * LinearLayoutCompat inside a LinearLayoutCompat root; ConvertMiddDialogBindingImpl supplies them
 * to the constructor, which stores each one once.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

public abstract class ConvertMiddDialogBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final LinearLayoutCompat rlRoot;

  @NonNull
  public final MaterialCardView toAd;

  @NonNull
  public final LinearLayoutCompat toPremium;

  public ConvertMiddDialogBinding(Object _bindingComponent, View _root,
      LottieAnimationView loadingView, LinearLayoutCompat rlRoot, MaterialCardView toAd,
      LinearLayoutCompat toPremium) {
    // 0 observable fields: nothing in this binding is watched for changes.
    super(_bindingComponent, _root, 0);
    this.loadingView = loadingView;
    this.rlRoot = rlRoot;
    this.toAd = toAd;
    this.toPremium = toPremium;
  }
}
