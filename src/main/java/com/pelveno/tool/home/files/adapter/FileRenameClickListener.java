/*
 * Handles the confirm tap of a rename dialog by passing the EditText, the text, the dialog, the
 * row holder, the item and the position to a static rename handler. Action 0 goes to
 * FileListAdapter.onRenameConfirm with a FileModel. Any other action goes to
 * RecentFilesListAdapter.renameFile with a DataModel. The item, holder and adapter are held as
 * general types and cast on click, so all three must belong to the adapter that the action
 * selects.
 */
package com.pelveno.tool.home.files.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.db.DataModel;

import com.pelveno.tool.fileList.FileModel;
import com.pelveno.tool.home.recent.adapter.RecentFilesListAdapter;

public final class FileRenameClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final EditText input;
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final String text;
    public final Dialog dialog;
    public final Object item;

    /**
     * The parameter order differs from the field order: callers pass the EditText first and the
     * action last.
     */
    public FileRenameClickListener(EditText editText, RecyclerView.ViewHolder viewHolder, String text, Dialog dialog, Object item, RecyclerView.Adapter adapter, int position, int action) {
        this.action = action;
        this.input = editText;
        this.holder = viewHolder;
        this.text = text;
        this.dialog = dialog;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                FileModel fileModel = (FileModel) this.item;
                // Needs a FileListAdapter.ViewHolder and a FileListAdapter, or the casts throw
                // ClassCastException.
                FileListAdapter.onRenameConfirm(this.input, (FileListAdapter.ViewHolder) this.holder, this.text, dialog, fileModel, (FileListAdapter) this.adapter, this.position);
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                DataModel dataModel = (DataModel) this.item;
                // Reached for any non-zero action, and needs the holder to be a
                // RecentFilesListAdapter.FileViewHolder.
                RecentFilesListAdapter.renameFile(this.input, (RecentFilesListAdapter.FileViewHolder) this.holder, this.text, this.dialog, dataModel, (RecentFilesListAdapter) this.adapter, this.position);
                return;
            }
        }
    }
}
