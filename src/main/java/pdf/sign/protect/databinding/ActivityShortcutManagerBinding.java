/*
 * Binds the shortcut manager layout's LinearLayout root, its back image and its list, all looked
 * up once in inflate.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pdf.sign.protect.R;

public final class ActivityShortcutManagerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView shortcutRecyclerView;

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

  @NonNull
  public static ActivityShortcutManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached, with no parent, so the root can be attached wherever the caller places
    // it.
    View root = inflater.inflate(R.layout.activity_shortcut_manager, null, false);
    // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityShortcutManagerBinding((LinearLayout) root, need(root, R.id.back_button),
        need(root, R.id.shortcut_recycler_view));
  }
}
