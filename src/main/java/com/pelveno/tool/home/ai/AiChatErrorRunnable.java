/*
 * Runnable for a chat activity: type 0 shows a short toast of a string resource and then calls
 * notifyChatChanged, and any other value scrolls to the last message.
 */
package com.pelveno.tool.home.ai;

import android.widget.Toast;

public final class AiChatErrorRunnable implements Runnable {
    public final int type;
    public final AiChatActivity activity;

    public AiChatErrorRunnable(AiChatActivity aiChatActivity, int type) {
        this.type = type;
        this.activity = aiChatActivity;
    }

    @Override
    public final void run() {
        AiChatActivity aiChatActivity = this.activity;
        switch (this.type) {
            case 0:
                // The text comes from the activity's resources, so it follows the current locale.
                Toast.makeText(aiChatActivity, aiChatActivity.getString(2132018289), Toast.LENGTH_SHORT).show();
                aiChatActivity.notifyChatChanged();
                return;
            default:
                aiChatActivity.scrollToLastMessage();
                return;
        }
    }
}
