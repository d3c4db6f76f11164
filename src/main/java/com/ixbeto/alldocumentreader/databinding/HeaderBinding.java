package com.ixbeto.alldocumentreader.databinding;

import android.widget.RelativeLayout;

import com.ixbeto.alldocumentreader.manageui.CustomTextGradient;

/** Views of the print screen's header (the `header` group of activity_print_pdf): its title. */
public final class HeaderBinding {
  private final RelativeLayout rootView;

  public final CustomTextGradient headerTitle;

  public HeaderBinding(RelativeLayout rootView, CustomTextGradient headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }
}
