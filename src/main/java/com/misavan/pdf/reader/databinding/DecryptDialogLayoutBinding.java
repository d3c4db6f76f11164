/*
 * Declares the view references of a dialog layout: an icon, a content text, an AppCompatEditText
 * input and cancel and confirm texts. DecryptDialogLayoutBindingImpl finds the views and calls the
 * constructor, which stores each one once in a final field.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class DecryptDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView decryptContent;

  @NonNull
  public final AppCompatEditText inputPassword;

  @NonNull
  public final AppCompatImageView readerIcon;

  /**
   * Assignment is by position, so the subclass must pass the five views in this order.
   */
  public DecryptDialogLayoutBinding(Object _bindingComponent, View _root,
      TextView cancel, TextView confirm, TextView decryptContent, AppCompatEditText inputPassword,
      AppCompatImageView readerIcon) {
    // 0 observable fields, matching the subclass's onFieldChange() that always returns false.
    super(_bindingComponent, _root, 0);
    this.cancel = cancel;
    this.confirm = confirm;
    this.decryptContent = decryptContent;
    this.inputPassword = inputPassword;
    this.readerIcon = readerIcon;
  }
}
