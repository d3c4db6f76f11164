package pdf.sign.protect.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a LinearLayout root, a back button and a RecyclerView, all final.
 */
public final class ActivityShortcutManagerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView shortcutRecyclerView;

  /**
   * NonNull is not enforced at runtime, so a null argument would be stored unchecked.
   */
  public ActivityShortcutManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView shortcutRecyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shortcutRecyclerView = shortcutRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
