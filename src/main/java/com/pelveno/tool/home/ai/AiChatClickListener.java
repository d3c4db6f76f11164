package com.pelveno.tool.home.ai;

import com.pelveno.pay.PmUtil;
import android.view.View;

import kotlin.Unit;

/**
 * type 0 passes the activity, the "ai_chat_top_guide" key and a premium refresh to PmUtil.doPay. Any
 * other value scrolls to the bottom after the keypad.
 */
public final class AiChatClickListener implements View.OnClickListener {
    public final int type;
    public final AiChatActivity activity;

    public AiChatClickListener(AiChatActivity aiChatActivity, int type) {
        this.type = type;
        this.activity = aiChatActivity;
    }

    @Override
    public final void onClick(View view) {
        AiChatActivity aiChatActivity = this.activity;
        switch (this.type) {
            case 0:
                PmUtil.doPay(aiChatActivity, "ai_chat_top_guide", isPay -> {
                    aiChatActivity.refreshPremiumState();
                    return Unit.INSTANCE;
                });
                return;
            default:
                aiChatActivity.scrollToLastMessage();
                return;
        }
    }
}
