/*
 * Holds the views of a bottom sheet under a LinearLayout root: title and message texts, a file
 * name text, a checkbox, an agree button and a cancel text. The constructor stores each reference
 * once and getRoot() returns the root.
 */
package com.misavan.pdf.reader.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LayoutDefaultReaderBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgreeAndContinue;

  @NonNull
  public final CheckBox cbDoNotShowAgain;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  public LayoutDefaultReaderBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAgreeAndContinue, @NonNull CheckBox cbDoNotShowAgain,
      @NonNull TextView fileName, @NonNull TextView tvCancel, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgreeAndContinue = btnAgreeAndContinue;
    this.cbDoNotShowAgain = cbDoNotShowAgain;
    this.fileName = fileName;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }
}
