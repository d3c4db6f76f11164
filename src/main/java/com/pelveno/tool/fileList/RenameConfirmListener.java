/*
 * Click listener for a rename dialog's confirm button that passes the edit field, row holder,
 * stored name, dialog, item and position to one of two rename routines. Type 0 uses the file list
 * adapter with a FileModel, and any other value uses the starred-files adapter with a DataModel.
 */
package com.pelveno.tool.fileList;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.db.DataModel;

import com.pelveno.tool.home.files.adapter.FileListAdapter;
import com.pelveno.tool.home.recent.adapter.StarFilesListAdapter;

public final class RenameConfirmListener implements View.OnClickListener {
    public final int type;
    public final EditText editText;
    public final RecyclerView.ViewHolder holder;
    public final String name;
    public final Dialog dialog;
    /**
     * model and adapter are loosely typed so one class serves both lists, but their concrete types
     * must match type or the casts in onClick throw.
     */
    public final Object model;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public RenameConfirmListener(EditText editText, RecyclerView.ViewHolder holder, String name, Dialog dialog, Object model, RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.editText = editText;
        this.holder = holder;
        this.name = name;
        this.dialog = dialog;
        this.model = model;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Each branch casts holder to its own adapter's view holder class before the call.
        switch (type) {
            case 0: {
                FileModel fileModel = (FileModel) model;
                FileListAdapter.onRenameConfirm(editText, (FileListAdapter.ViewHolder) holder, name, dialog, fileModel, (FileListAdapter) adapter, position);
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                DataModel dataModel = (DataModel) model;
                StarFilesListAdapter.Companion.renameStarFile(editText, (StarFilesListAdapter.FileViewHolder) holder, name, this.dialog, dataModel, (StarFilesListAdapter) adapter, position);
                return;
            }
        }
    }
}
