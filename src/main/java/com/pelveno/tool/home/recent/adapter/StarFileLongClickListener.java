/*
 * Shows the options for a starred file on long press by handing the bound holder and data model to
 * StarFilesListAdapter.showFileOptions.
 */
package com.pelveno.tool.home.recent.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.db.DataModel;

// File: StarFileLongClickListener.java
/** 收藏文件长按事件监听器 */
public final class StarFileLongClickListener implements View.OnLongClickListener {
    public final StarFilesListAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;
    public final DataModel dataModel;

    public StarFileLongClickListener(StarFilesListAdapter adapter, RecyclerView.ViewHolder viewHolder, DataModel dataModel) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.dataModel = dataModel;
    }

    @Override
    public boolean onLongClick(View v) {
        // The stored holder must be a StarFilesListAdapter.FileViewHolder for this cast; returning
        // true then consumes the long press so no click follows.
        adapter.showFileOptions((StarFilesListAdapter.FileViewHolder) viewHolder, dataModel);
        return true;
    }
}
