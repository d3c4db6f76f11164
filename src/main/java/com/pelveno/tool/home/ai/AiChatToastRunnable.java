/*
 * Runnable for a chat activity: type 0 shows the stop-generating card, and any other value shows a
 * short toast and then calls notifyChatChanged.
 */
package com.pelveno.tool.home.ai;

import android.widget.Toast;

public final class AiChatToastRunnable implements Runnable {
    public final int type;
    public final AiChatActivity activity;

    public AiChatToastRunnable(AiChatActivity aiChatActivity, int type) {
        this.type = type;
        this.activity = aiChatActivity;
    }

    @Override
    public final void run() {
        AiChatActivity aiChatActivity = this.activity;
        switch (this.type) {
            case 0:
                aiChatActivity.showStopGeneratingCard();
                return;
            default:
                // Toast.makeText needs a thread with a Looper, such as the main thread, so this
                // branch throws if the runnable runs on a plain worker thread.
                Toast.makeText(aiChatActivity, aiChatActivity.getString(2132018277), Toast.LENGTH_SHORT).show();
                aiChatActivity.notifyChatChanged();
                return;
        }
    }
}
