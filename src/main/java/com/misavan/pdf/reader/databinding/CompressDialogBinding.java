/*
 * Declares the typed view references of a dialog layout with a Lottie loading animation, a
 * progress bar, a close image and several status and tip texts under a LinearLayoutCompat root.
 * CompressDialogBindingImpl looks the views up and calls the constructor, which stores each one
 * once in a final field that callers then read directly.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class CompressDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView bigFileShow;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final FrameLayout llLayout;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayoutCompat rlRoot;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvLeftTip;

  @NonNull
  public final TextView tvRightTip;

  @NonNull
  public final TextView tvSizeTip;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusProcess;

  /**
   * Views are assigned by position, not by name, so the subclass must pass them in exactly this
   * order or a field would hold the wrong view.
   */
  public CompressDialogBinding(Object _bindingComponent, View _root,
      TextView bigFileShow, AppCompatImageView close, FrameLayout llLayout,
      LottieAnimationView loadingView, ProgressBar progressBar, LinearLayoutCompat rlRoot,
      TextView tvFileName, TextView tvLeftTip, TextView tvRightTip, TextView tvSizeTip,
      TextView tvStatus, TextView tvStatusProcess) {
    // The 0 is the number of observable fields ViewDataBinding tracks here, which matches the
    // subclass's onFieldChange() always returning false.
    super(_bindingComponent, _root, 0);
    this.bigFileShow = bigFileShow;
    this.close = close;
    this.llLayout = llLayout;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.rlRoot = rlRoot;
    this.tvFileName = tvFileName;
    this.tvLeftTip = tvLeftTip;
    this.tvRightTip = tvRightTip;
    this.tvSizeTip = tvSizeTip;
    this.tvStatus = tvStatus;
    this.tvStatusProcess = tvStatusProcess;
  }
}
