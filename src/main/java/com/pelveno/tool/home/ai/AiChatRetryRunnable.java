/*
 * Runnable for a chat activity: type 0 refreshes the chat through notifyChatChanged, and any other
 * value clears the activity's user-scrolling flag by passing false.
 */
package com.pelveno.tool.home.ai;

public final class AiChatRetryRunnable implements Runnable {
    public final int type;
    public final AiChatActivity activity;

    public AiChatRetryRunnable(AiChatActivity aiChatActivity, int type) {
        this.type = type;
        this.activity = aiChatActivity;
    }

    @Override
    public final void run() {
        AiChatActivity aiChatActivity = this.activity;
        switch (this.type) {
            case 0:
                aiChatActivity.notifyChatChanged();
                return;
            default:
                aiChatActivity.setUserScrolling(false);
                return;
        }
    }
}
