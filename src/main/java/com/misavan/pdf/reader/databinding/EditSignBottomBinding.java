/*
 * Declares three view references for a bottom panel: a RelativeLayout container, an
 * AppCompatImageView and an ImageView. The constructor stores the views its subclass passes in,
 * each once in a final field.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class EditSignBottomBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomPanelContainer;

  @NonNull
  public final AppCompatImageView signBottomPanelColor;

  @NonNull
  public final ImageView signBottomPanelSize;

  public EditSignBottomBinding(Object _bindingComponent, View _root,
      RelativeLayout bottomPanelContainer, AppCompatImageView signBottomPanelColor,
      ImageView signBottomPanelSize) {
    // 0 observable fields are tracked by ViewDataBinding for this binding.
    super(_bindingComponent, _root, 0);
    this.bottomPanelContainer = bottomPanelContainer;
    this.signBottomPanelColor = signBottomPanelColor;
    this.signBottomPanelSize = signBottomPanelSize;
  }
}
