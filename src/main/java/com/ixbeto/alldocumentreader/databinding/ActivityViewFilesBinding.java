/*
 * Holds a text viewer's views, each looked up once from the inflated layout; ActivityViewFiles and
 * its subclass ActivityViewRtf share this binding.
 */
package com.ixbeto.alldocumentreader.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixbeto.alldocumentreader.R;

/** Views of a text viewer (activity_view_files): the toolbar, the document's text and the loading indicator. */
public final class ActivityViewFilesBinding {
  private final LinearLayout rootView;

  public final LayoutViewerToolbarBinding toolbar;

  /**
   * Set by hideLoading to the document's text or to the failure message.
   */
  public final TextView tvContent;

  /**
   * Shown while the worker thread reads the file; hideLoading hides it.
   */
  public final ProgressBar progressLoading;

  private ActivityViewFilesBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = LayoutViewerToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
    this.tvContent = rootView.findViewById(R.id.tvContent);
    this.progressLoading = rootView.findViewById(R.id.progressLoading);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityViewFilesBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached; setContentView attaches it.
    return new ActivityViewFilesBinding((LinearLayout) inflater.inflate(R.layout.activity_view_files, null, false));
  }
}
