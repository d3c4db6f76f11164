/*
 * Click listener shared by two adapters, with the constructor choosing the branch. The Image
 * overload sets kind 0 and sends clicks to ImageDragAdapter.dispatchImageClick with the position
 * and image. The ViewHolder overload sets kind 1 and sends them to FileListAdapter.h with the
 * holder and position.
 */
package com.pelveno.tool.convert.image2pdf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.tool.fileList.FileListAdapter;

public final class ImageDragClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as RecyclerView.Adapter so both adapters fit, and onClick casts it back according to
     * kind.
     */
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final Object target;

    public ImageDragClickListener(ImageDragAdapter adapter, int position, Image item) {
        this.kind = 0;
        this.adapter = adapter;
        this.position = position;
        this.target = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Image item = (Image) this.target;
                ImageDragAdapter.dispatchImageClick((ImageDragAdapter) this.adapter, this.position, item);
                return;
            default:
                // The holder from the second constructor is cast to FileListAdapter.ViewHolder, so
                // a holder of any other type fails here with ClassCastException.
                FileListAdapter.ViewHolder item2 = (FileListAdapter.ViewHolder) ((RecyclerView.ViewHolder) this.target);
                ((FileListAdapter) this.adapter).h(item2, this.position);
                return;
        }
    }

    public ImageDragClickListener(FileListAdapter adapter, RecyclerView.ViewHolder viewHolder, int position) {
        this.kind = 1;
        this.adapter = adapter;
        this.target = viewHolder;
        this.position = position;
    }
}
