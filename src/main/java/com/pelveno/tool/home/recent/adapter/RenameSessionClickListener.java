/*
 * Confirms the rename of an AI chat session. On tap it forwards the edit field, adapter, session,
 * data model, dialog and list position to the adapter's static renameAiSession, which does the
 * work.
 */
package com.pelveno.tool.home.recent.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.pdf.common.db.ChatSessionEntity;
import app.pdf.common.db.DataModel;

// File: RenameSessionClickListener.java
/** 重命名会话点击监听器 */
public final class RenameSessionClickListener implements View.OnClickListener {
    public final EditText editText;
    public final RecentFilesListAdapter adapter;
    public final ChatSessionEntity session;
    public final DataModel dataModel;
    public final Dialog dialog;
    /**
     * The adapter position is fixed when the listener is created and is passed through unchanged.
     */
    public final int position;

    public RenameSessionClickListener(EditText editText, RecentFilesListAdapter adapter, ChatSessionEntity session, 
                               DataModel dataModel, Dialog dialog, int position) {
        this.editText = editText;
        this.adapter = adapter;
        this.session = session;
        this.dataModel = dataModel;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The text is not read here; renameAiSession receives the EditText itself.
        RecentFilesListAdapter.renameAiSession(editText, adapter, session, dataModel, dialog, position);
    }
}
