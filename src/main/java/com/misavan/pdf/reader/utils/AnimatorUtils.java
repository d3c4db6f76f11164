/*
 * Plays a short side-to-side shake on a view while lifting it along Z at the same time.
 */
package com.misavan.pdf.reader.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.pelveno.tool.util.DisplayUtil;

public final class AnimatorUtils {
    /**
     * 使 View 左右抖动
     */
    public static void playShakeAnimation(View view) {
        // The 10 dp amplitude is converted to pixels using the view's context.
        final int distance = DisplayUtil.dp2px(view.getContext(), 10);
        final PropertyValuesHolder translationX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(0.25f, distance),
                Keyframe.ofFloat(0.50f, 0.0f),
                Keyframe.ofFloat(0.75f, -distance),
                Keyframe.ofFloat(1.0f, 0.0f));

        final PropertyValuesHolder translationZ = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Z,
                Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(0.5f, distance),
                Keyframe.ofFloat(1.0f, 0.0f));

        // Each run moves x through 0, +d, 0, -d, 0 while Z rises to d at the midpoint and falls
        // back. At 100 ms per run with two repeats, there are three runs, about 300 ms in total.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, translationZ);
        objectAnimator.setDuration(100);
        objectAnimator.setRepeatCount(2);
        objectAnimator.start();
    }
}
