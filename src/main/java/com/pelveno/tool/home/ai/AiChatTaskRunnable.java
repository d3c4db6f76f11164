/*
 * Runnable for a chat activity: type 0 hides the scroll-to-bottom button with an animation, and
 * any other value refreshes the chat through notifyChatChanged.
 */
package com.pelveno.tool.home.ai;

public final class AiChatTaskRunnable implements Runnable {
    public final int type;
    public final AiChatActivity activity;

    public AiChatTaskRunnable(AiChatActivity aiChatActivity, int type) {
        this.type = type;
        this.activity = aiChatActivity;
    }

    @Override
    public final void run() {
        AiChatActivity aiChatActivity = this.activity;
        switch (this.type) {
            case 0:
                aiChatActivity.hideScrollToBottomFabAnimated();
                return;
            default:
                aiChatActivity.notifyChatChanged();
                return;
        }
    }
}
