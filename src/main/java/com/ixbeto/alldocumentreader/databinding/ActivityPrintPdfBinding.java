/*
 * Holds the print screen's views. The constructor takes views that were already found, so nothing
 * here inflates the layout or looks views up.
 */
package com.ixbeto.alldocumentreader.databinding;

import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixbeto.alldocumentreader.manageui.CustomButton;
import com.ixbeto.alldocumentreader.manageui.CustomFrameLayout;
import com.ixbeto.alldocumentreader.manageui.RoundCornerFrameLay;

/** Views of the print screen (activity_print_pdf), looked up by PrintPdfActivity. */
public final class ActivityPrintPdfBinding {
  private final RoundCornerFrameLay rootView;

  public final CustomFrameLayout appToolbar;

  public final CustomButton btnSaveAsPDF;

  /**
   * The header group's own binding, which holds its gradient title.
   */
  public final HeaderBinding header;

  public final ProgressBar progressBar;

  public final WebView webView;

  /**
   * Every field is final and set only here, so one binding describes one set of views for its
   * whole lifetime.
   */
  public ActivityPrintPdfBinding(RoundCornerFrameLay rootView, CustomFrameLayout appToolbar, CustomButton btnSaveAsPDF,
      HeaderBinding header, ProgressBar progressBar, WebView webView) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.btnSaveAsPDF = btnSaveAsPDF;
    this.header = header;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  public RoundCornerFrameLay getRoot() {
    return rootView;
  }
}
