/*
 * Wraps an inflated layout_loading root and returns it from getRoot.
 */
package pdf.sign.protect.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** The progress cover shown while a conversion runs (layout layout_loading). */
public final class LayoutLoadingBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the root is a FrameLayout.
    return new LayoutLoadingBinding((FrameLayout) rootView);
  }
}
