/*
 * Click listener tied to one list row: on click it gets the adapter item at the position captured
 * at construction and passes it to the adapter's file-click dispatch.
 */
package com.pelveno.tool.fileList;

import android.view.View;

import com.pelveno.tool.home.files.adapter.FileListAdapter;

public final class FileItemClickListener implements View.OnClickListener {
    public final int position;
    public final FileListAdapter adapter;

    public FileItemClickListener(FileListAdapter fileListAdapter, int position) {
        adapter = fileListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.dispatchFileClick(adapter.getItem(position));
    }
}
