/*
 * Holds the CSV viewer's views, each looked up once from the inflated layout by its id.
 */
package com.ixbeto.alldocumentreader.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.ixbeto.alldocumentreader.R;

/** Views of the CSV viewer (activity_csv_viewer): the toolbar and the table. */
public final class ActivityCsvViewerBinding {
  private final LinearLayout rootView;

  public final LayoutViewerToolbarBinding toolbar;

  public final TableLayout tableCsv;

  private ActivityCsvViewerBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // The included toolbar must be a LinearLayout, because bind casts it.
    this.toolbar = LayoutViewerToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
    this.tableCsv = rootView.findViewById(R.id.tableCsv);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCsvViewerBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the root gets its layout params only when setContentView adds
    // it.
    return new ActivityCsvViewerBinding((LinearLayout) inflater.inflate(R.layout.activity_csv_viewer, null, false));
  }
}
