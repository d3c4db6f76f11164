package pdf.sign.protect.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds a FrameLayout root with one image and one text view, all final.
 */
public final class ActivityOpenBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView loadingView;

  @NonNull
  public final AppCompatTextView title;

  /**
   * NonNull is not enforced at runtime, so a null argument is stored as is.
   */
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
}
