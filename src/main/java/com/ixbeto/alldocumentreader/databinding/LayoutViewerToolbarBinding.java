/*
 * Wraps the toolbar included in each viewer layout, finding its back button, title and premium
 * button by id.
 */
package com.ixbeto.alldocumentreader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbeto.alldocumentreader.R;

/** Views of the document viewers' toolbar (layout_viewer_toolbar): back, the document's name, the premium button. */
public final class LayoutViewerToolbarBinding {
  private final LinearLayout rootView;

  public final TextView btnBack;

  public final TextView tvTitle;

  /**
   * Hidden by setUpToolbar for a paid user, and by the purchase callbacks when payment succeeds.
   */
  public final TextView btnPremium;

  private LayoutViewerToolbarBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.btnBack = rootView.findViewById(R.id.btnBack);
    this.tvTitle = rootView.findViewById(R.id.tvTitle);
    this.btnPremium = rootView.findViewById(R.id.btnPremium);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutViewerToolbarBinding bind(View toolbar) {
    // The view must be the toolbar's LinearLayout root, or the cast throws ClassCastException; an
    // id missing from that root leaves its field null.
    return new LayoutViewerToolbarBinding((LinearLayout) toolbar);
  }
}
