/*
 * Long-click listener for one file row that gets the item at its stored position from the adapter
 * and passes it, with the row's view holder, to the adapter's long-click handler.
 */
package com.pelveno.tool.fileList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.tool.home.files.adapter.FileListAdapter;

public final class FileItemLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.ViewHolder holder;
    public final FileListAdapter adapter;
    public final int position;

    public FileItemLongClickListener(FileListAdapter fileListAdapter, RecyclerView.ViewHolder viewHolder, int position) {
        adapter = fileListAdapter;
        holder = viewHolder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The holder is stored as a generic ViewHolder, but it must be the adapter's own
        // ViewHolder type or this cast throws.
        FileListAdapter.ViewHolder viewHolder = (FileListAdapter.ViewHolder) holder;
        adapter.onItemLongClick(viewHolder, adapter.getItem(position));
        return true;
    }
}
