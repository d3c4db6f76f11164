/*
 * Opens the recent-file menu on long press by passing the bound view holder and data model to the
 * adapter's showFileMenu.
 */
package com.pelveno.tool.home.recent.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.db.DataModel;

// File: FileLongClickListener.java
/** 文件长按事件监听器 */
public final class FileLongClickListener implements View.OnLongClickListener {
    public final RecentFilesListAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;
    public final DataModel dataModel;

    public FileLongClickListener(RecentFilesListAdapter adapter, RecyclerView.ViewHolder viewHolder, DataModel dataModel) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.dataModel = dataModel;
    }

    @Override
    public boolean onLongClick(View view) {
        // The holder is stored as a plain ViewHolder and cast here, so it must be a FileViewHolder
        // or this throws ClassCastException.
        adapter.showFileMenu((RecentFilesListAdapter.FileViewHolder) viewHolder, dataModel);
        return true;
    }
}
