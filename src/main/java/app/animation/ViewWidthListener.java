/*
 * Animates a view's width: on each frame it copies the animator's current Integer value into the
 * view's LinearLayout params and reapplies them.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.ixbeto.alldocumentreader.widgets.TooltipIndicator;

public final class ViewWidthListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ViewWidthListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The value is read but not used.
        int indicatorWidth = TooltipIndicator.indicatorWidth;
        View v = this.view;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        layoutParams.width = (Integer) animator.getAnimatedValue();
        // Reassigning the params makes the view request a new layout; editing the width field
        // alone would not resize it.
        v.setLayoutParams(layoutParams);
    }
}
