/*
 * Finds a required child view by id and fails with the id's resource name when it is absent.
 */
package pdf.sign.protect.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The required-view lookup that the hand-bound layouts share. */
public final class RequiredViews {
  private RequiredViews() {
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T need(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    // The cast is unchecked, so a wrong T fails only where the caller uses the view.
    return (T) view;
  }
}
