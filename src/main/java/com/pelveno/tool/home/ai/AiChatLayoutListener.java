/*
 * Global layout listener that, after each layout pass of the observed tree, passes the stored view
 * to the activity's keyboard-visibility check.
 */
package com.pelveno.tool.home.ai;

import android.view.View;
import android.view.ViewTreeObserver;

public final class AiChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final AiChatActivity activity;

    public AiChatLayoutListener(View view, AiChatActivity aiChatActivity) {
        this.view = view;
        this.activity = aiChatActivity;
    }

    @Override
    public final void onGlobalLayout() {
        this.activity.onKeyboardVisibilityChanged(this.view);
    }
}
