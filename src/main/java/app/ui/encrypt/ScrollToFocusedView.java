/*
 * After each global layout pass, scrolls the container vertically so that the focused descendant's
 * bottom edge lines up with the bottom of the visible window frame. The window frame shrinks, for
 * example when the soft keyboard opens, so fields covered by the keyboard get scrolled into view.
 */
package app.ui.encrypt;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ScrollToFocusedView implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public ScrollToFocusedView(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // When no descendant has focus, the layout pass is left alone and no scrolling happens.
        View currentFocus = view.findFocus();
        if (currentFocus != null) {
            Rect rect = new Rect();
            int[] xy = new int[2];
            currentFocus.getWindowVisibleDisplayFrame(rect);
            currentFocus.getLocationOnScreen(xy);
            // Positive means the field's bottom lies below the visible area. For example, a field
            // at screen y 1500 with height 100 and a frame bottom of 1400 gives 200, so the
            // container scrolls down by 200.
            int scrollBy = xy[1] + currentFocus.getHeight() - rect.bottom;
            if (scrollBy > 0) {
                view.scrollTo(0, view.getScrollY() + scrollBy);
            } else if (scrollBy < 0) {
                // The field is already fully visible, so the scroll eases back without passing the top.
                view.scrollTo(0, Math.max(0, view.getScrollY() + scrollBy));
            }
        }
    }
}
