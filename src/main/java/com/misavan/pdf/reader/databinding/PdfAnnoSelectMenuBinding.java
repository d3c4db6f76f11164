/*
 * Keeps a root view group, a second view group and a divider reference passed to the constructor;
 * the two getters return the same rootView, each cast to a different layout type.
 */
package com.misavan.pdf.reader.databinding;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class PdfAnnoSelectMenuBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ViewGroup areaTwo;

  /**
   * Typed as Object, so callers must cast it before using it as a view.
   */
  @NonNull
  public final Object topDivider;

  public PdfAnnoSelectMenuBinding(@NonNull ViewGroup rootView,
      @NonNull ViewGroup areaTwo, @NonNull Object topDivider) {
    this.rootView = rootView;
    this.areaTwo = areaTwo;
    this.topDivider = topDivider;
  }

  public RelativeLayout getRootRelativeLayout() {
    return (RelativeLayout) rootView;
  }

  /**
   * A root that is not a LinearLayoutCompat makes this cast throw ClassCastException.
   */
  public LinearLayoutCompat getRoot() {
    return (LinearLayoutCompat) rootView;
  }
}
