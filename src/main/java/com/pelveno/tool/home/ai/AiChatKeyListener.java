/*
 * Key listener that hands every key event on its view to the activity's enter-key handler and
 * returns that handler's boolean, which tells Android whether the event was consumed.
 */
package com.pelveno.tool.home.ai;

import android.view.KeyEvent;
import android.view.View;

public final class AiChatKeyListener implements View.OnKeyListener {
    public final AiChatActivity activity;

    public AiChatKeyListener(AiChatActivity aiChatActivity) {
        this.activity = aiChatActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return this.activity.handleEnterKey(keyCode, keyEvent);
    }
}
