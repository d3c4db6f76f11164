/*
 * Animator update listener that picks its job by mode: with mode 0 it treats target as a view
 * inside a LinearLayout and sets its width to the animator's current Integer value, and with any
 * other mode it forwards the update to ToolBarFragment's static handler with target as the
 * fragment.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.ixbeto.alldocumentreader.widgets.TooltipIndicator;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

public final class SwitchingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public SwitchingAnimatorListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0:
                    // The value is read but not used.
                    int indicatorWidth = TooltipIndicator.indicatorWidth;
                    // The cast needs the view's parent to be a LinearLayout; with any other parent
                    // the params have another class and this throws ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((View) target).getLayoutParams();
                    // The animator must produce Integer values, for example from an int animator
                    // running 0 to 240; a float animator makes this unboxing cast throw.
                    layoutParams.width = (Integer) animator.getAnimatedValue();
                    ((View) target).setLayoutParams(layoutParams);
                    break;
            default:
                // Every mode other than 0 lands here, so target must then be a ToolBarFragment or
                // the cast throws.
                ToolBarFragment.onToolbarAnimationUpdate((ToolBarFragment) this.target, animator);
        }
    }
}
