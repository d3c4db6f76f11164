/*
 * Click listener for actions on one chat message, with the branch fixed by which constructor was
 * used: adapter-first gives type 0 (share) and message-first gives type 1 (feedback). Both look up
 * the adapter's action listener at click time and do nothing when it is null.
 */
package com.pelveno.tool.home.ai;

import android.view.View;

import app.listener.ViewStateRunnable;

public final class MessageActionClickListener implements View.OnClickListener {
    public final ChatAdapter adapter;
    public final ChatMessage message;
    public final int type;

    /**
     * Argument order alone selects the action, so swapping the arguments at a call site turns
     * share into feedback.
     */
    public MessageActionClickListener(ChatAdapter chatAdapter, ChatMessage chatMessage) {
        this.type = 0;
        this.adapter = chatAdapter;
        this.message = chatMessage;
    }

    public MessageActionClickListener(ChatMessage chatMessage, ChatAdapter chatAdapter) {
        this.type = 1;
        this.message = chatMessage;
        this.adapter = chatAdapter;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The view is disabled and re-enabled by a runnable posted 2000 ms later, even
                // when no listener is set.
                view.setEnabled(false);
                view.postDelayed(new ViewStateRunnable(1, view), 2000L);
                // The listener is read on each click rather than stored, so a listener set after
                // construction is still used.
                ChatAdapter.MessageActionListener messageActionListener = ChatAdapter.getMessageActionListener(this.adapter);
                if (messageActionListener != null) {
                    messageActionListener.onShare(this.message.getId());
                    return;
                }
                return;
            default:
                // Unlike the share branch, this path never disables the view.
                ChatMessage chatMessage = this.message;
                String originalUserMessage2 = chatMessage.getOriginalUserMessage();
                // Feedback is sent only when the message holds an original user message; otherwise
                // the tap does nothing.
                if (originalUserMessage2 != null) {
                    ChatAdapter.MessageActionListener messageActionListener2 = ChatAdapter.getMessageActionListener(this.adapter);
                    if (messageActionListener2 != null) {
                        messageActionListener2.onFeedback(chatMessage.getId(), originalUserMessage2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
