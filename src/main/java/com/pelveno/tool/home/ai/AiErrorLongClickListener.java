/*
 * Long-click listener for an AI error row that calls the holder's static copy handler with the
 * holder, adapter and pressed view, and returns true so the long press counts as consumed.
 */
package com.pelveno.tool.home.ai;

import android.view.View;

public final class AiErrorLongClickListener implements View.OnLongClickListener {
    public final ChatAdapter.AiErrorViewHolder holder;
    public final ChatAdapter adapter;

    public AiErrorLongClickListener(ChatAdapter.AiErrorViewHolder aiErrorViewHolder, ChatAdapter chatAdapter) {
        this.holder = aiErrorViewHolder;
        this.adapter = chatAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChatAdapter.AiErrorViewHolder.onCopyClick(this.holder, this.adapter, view);
        return true;
    }
}
