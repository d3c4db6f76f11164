/*
 * Click listener for a chat activity: type 0 calls sendInputMessage on the activity, and any other
 * value closes the activity with finish.
 */
package com.pelveno.tool.home.ai;

import android.view.View;

public final class AiChatCloseListener implements View.OnClickListener {
    public final int type;
    public final AiChatActivity activity;

    public AiChatCloseListener(AiChatActivity aiChatActivity, int type) {
        this.type = type;
        this.activity = aiChatActivity;
    }

    @Override
    public final void onClick(View view) {
        AiChatActivity aiChatActivity = this.activity;
        switch (this.type) {
            case 0:
                aiChatActivity.sendInputMessage();
                return;
            default:
                aiChatActivity.finish();
                return;
        }
    }
}
