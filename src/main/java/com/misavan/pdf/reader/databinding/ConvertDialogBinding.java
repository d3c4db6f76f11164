/*
 * Declares the view references of a dialog with a title text, a linear progress indicator, a
 * status image, two progress texts and cancel and confirm texts. ConvertDialogBindingImpl finds
 * these views and calls the constructor, which stores each one once in a final field.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ConvertDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancel;

  /** 弹窗确认 */
  @NonNull
  public final AppCompatTextView confirm;

  /** 文档标题 */
  @NonNull
  public final AppCompatTextView documentTitle;

  @NonNull
  public final AppCompatTextView process;

  @NonNull
  public final AppCompatTextView processStatus;

  /** 进度条 */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final AppCompatImageView statusImage;

  /**
   * Parameters are matched by position, so the subclass must supply the seven views in exactly
   * this order.
   */
  public ConvertDialogBinding(Object _bindingComponent, View _root,
      AppCompatTextView cancel, AppCompatTextView confirm, AppCompatTextView documentTitle,
      AppCompatTextView process, AppCompatTextView processStatus,
      LinearProgressIndicator progressBar, AppCompatImageView statusImage) {
    // Zero observable fields are tracked, which matches the subclass's onFieldChange() always
    // returning false.
    super(_bindingComponent, _root, 0);
    this.cancel = cancel;
    this.confirm = confirm;
    this.documentTitle = documentTitle;
    this.process = process;
    this.processStatus = processStatus;
    this.progressBar = progressBar;
    this.statusImage = statusImage;
  }
}
