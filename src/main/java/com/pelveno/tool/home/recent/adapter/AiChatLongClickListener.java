/*
 * Handles a long press on an AI chat row by opening the same item menu a tap opens. It calls the
 * holder's showAiItemMenu with the holder, adapter, data model and session fixed at construction.
 */
package com.pelveno.tool.home.recent.adapter;

import android.view.View;

import app.pdf.common.db.ChatSessionEntity;
import app.pdf.common.db.DataModel;

// File: AiChatLongClickListener.java
/** AI聊天长按事件监听器 */
public final class AiChatLongClickListener implements View.OnLongClickListener {
    public final RecentFilesListAdapter.AiChatViewHolder holder;
    public final RecentFilesListAdapter adapter;
    public final DataModel dataModel;
    public final ChatSessionEntity session;

    public AiChatLongClickListener(RecentFilesListAdapter.AiChatViewHolder holder, RecentFilesListAdapter adapter,
                           DataModel dataModel, ChatSessionEntity session) {
        this.holder = holder;
        this.adapter = adapter;
        this.dataModel = dataModel;
        this.session = session;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.showAiItemMenu(holder, adapter, dataModel, session);
        // Returning true marks the long press as consumed, so the view does not also deliver a
        // click for it.
        return true;
    }
}
