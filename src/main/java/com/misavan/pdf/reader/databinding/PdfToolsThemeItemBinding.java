/*
 * Wraps one item layout without data binding. bind takes the inflated root and looks up the title
 * text and the tools list by id through need. It stores them with the root in final fields,
 * exposed through getRoot and the public fields.
 */
package com.misavan.pdf.reader.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.R;

public final class PdfToolsThemeItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView toolsContainer;

  public PdfToolsThemeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull RecyclerView toolsContainer) {
    this.rootView = rootView;
    this.title = title;
    this.toolsContainer = toolsContainer;
  }

  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static PdfToolsThemeItemBinding bind(View root) {
    // The root is cast to ConstraintLayout, so passing a root of any other type throws
    // ClassCastException.
    return new PdfToolsThemeItemBinding((ConstraintLayout) root, need(root, R.id.title), need(root, R.id.toolsContainer));
  }
}
