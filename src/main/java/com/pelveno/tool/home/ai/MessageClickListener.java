/*
 * Click listener for one chat message whose branch is fixed by constructor argument order:
 * message-first gives type 0, which sends feedback, and adapter-first gives type 1, which reports
 * a dislike. Each branch gets the adapter's action listener at click time and skips the call when
 * it is null.
 */
package com.pelveno.tool.home.ai;

import android.view.View;

import app.listener.ViewStateRunnable;

public final class MessageClickListener implements View.OnClickListener {
    public final ChatAdapter adapter;
    public final ChatMessage message;
    public final int type;

    public MessageClickListener(ChatMessage chatMessage, ChatAdapter chatAdapter) {
        this.type = 0;
        this.message = chatMessage;
        this.adapter = chatAdapter;
    }

    public MessageClickListener(ChatAdapter chatAdapter, ChatMessage chatMessage) {
        this.type = 1;
        this.adapter = chatAdapter;
        this.message = chatMessage;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The view stays disabled until the ViewStateRunnable posted for 1000 ms later
                // runs, and this happens before the message check, so it applies even when no
                // feedback is sent.
                view.setEnabled(false);
                view.postDelayed(new ViewStateRunnable(1, view), 1000L);
                ChatMessage chatMessage = this.message;
                String originalUserMessage2 = chatMessage.getOriginalUserMessage();
                // A null original user message ends the click without calling the listener.
                if (originalUserMessage2 != null) {
                    ChatAdapter.MessageActionListener messageActionListener2 = ChatAdapter.getMessageActionListener(this.adapter);
                    if (messageActionListener2 != null) {
                        messageActionListener2.onFeedback(chatMessage.getId(), originalUserMessage2);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Nothing is disabled on this path, so each tap reports the message again.
                ChatAdapter.MessageActionListener messageActionListener3 = ChatAdapter.getMessageActionListener(this.adapter);
                if (messageActionListener3 != null) {
                    messageActionListener3.onDislike(this.message.getId());
                    return;
                }
                return;
        }
    }
}
