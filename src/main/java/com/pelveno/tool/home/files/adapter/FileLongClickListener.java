/*
 * Forwards a long press on a file row to FileListAdapter.onItemLongClick with that row's holder
 * and FileModel, and always reports the press as handled.
 */
package com.pelveno.tool.home.files.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.tool.fileList.FileModel;

public final class FileLongClickListener implements View.OnLongClickListener {
    public final FileListAdapter adapter;
    public final FileModel fileModel;
    public final RecyclerView.ViewHolder holder;

    public FileLongClickListener(FileListAdapter fileListAdapter, RecyclerView.ViewHolder viewHolder, FileModel fileModel) {
        this.adapter = fileListAdapter;
        this.holder = viewHolder;
        this.fileModel = fileModel;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The holder is cast to FileListAdapter.ViewHolder, so it must have been created by that
        // adapter.
        this.adapter.onItemLongClick((FileListAdapter.ViewHolder) this.holder, this.fileModel);
        // Returning true consumes the event, so the view does not go on to its own long-press
        // handling.
        return true;
    }
}
