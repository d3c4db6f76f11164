/*
 * Routes a tap on an AI chat row to the view holder's showAiItemMenu. It passes the holder,
 * adapter, data model and chat session captured when the listener was built, the same call the
 * long-press listener in this package makes.
 */
package com.pelveno.tool.home.recent.adapter;

import android.view.View;

import app.pdf.common.db.ChatSessionEntity;
import app.pdf.common.db.DataModel;

// File: AiChatClickListener.java
/** AI聊天点击监听器 */
public final class AiChatClickListener implements View.OnClickListener {
    public final RecentFilesListAdapter.AiChatViewHolder holder;
    public final RecentFilesListAdapter adapter;
    public final DataModel dataModel;
    public final ChatSessionEntity session;

    public AiChatClickListener(RecentFilesListAdapter.AiChatViewHolder holder, RecentFilesListAdapter adapter, 
                       DataModel dataModel, ChatSessionEntity session) {
        this.holder = holder;
        this.adapter = adapter;
        this.dataModel = dataModel;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        // The holder is both the receiver and the first argument of the call.
        holder.showAiItemMenu(holder, adapter, dataModel, session);
    }
}
