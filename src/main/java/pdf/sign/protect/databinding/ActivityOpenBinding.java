/*
 * Binds the opening screen's FrameLayout root, an image and a text view, and fails fast if either
 * child is missing.
 */
package pdf.sign.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import pdf.sign.protect.R;

public final class ActivityOpenBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView loadingView;

  @NonNull
  public final AppCompatTextView title;

  public ActivityOpenBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView loadingView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Inflates layout activity_open: the logo (loading) and the version line. */
  @NonNull
  public static ActivityOpenBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_open, null, false);
    // Looked up directly rather than through need; the generic result is cast to the declared type
    // at assignment, so a wrong view class throws ClassCastException here.
    AppCompatImageView loading = ViewBindings.findChildViewById(root, R.id.loading);
    AppCompatTextView version = ViewBindings.findChildViewById(root, R.id.version_text);
    // One message covers both ids, so it does not say which of loading or version_text is absent.
    if (loading == null || version == null) {
      throw new NullPointerException("Missing required view in activity_open");
    }
    return new ActivityOpenBinding((FrameLayout) root, loading, version);
  }
}
