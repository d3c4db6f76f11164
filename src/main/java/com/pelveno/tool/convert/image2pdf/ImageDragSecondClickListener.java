/*
 * Captures an ImageDragAdapter, a position and an Image, and a click calls
 * ImageDragAdapter.dispatchDelete with them. The position is the one passed at construction, so it
 * is not refreshed if the list shifts before the click.
 */
package com.pelveno.tool.convert.image2pdf;

import android.view.View;

public final class ImageDragSecondClickListener implements View.OnClickListener {
    public final ImageDragAdapter adapter;
    public final int position;
    public final Image image;

    public ImageDragSecondClickListener(ImageDragAdapter adapter, int position, Image item) {
        this.adapter = adapter;
        this.position = position;
        this.image = item;
    }

    @Override
    public final void onClick(View view) {
        Image image = this.image;
        ImageDragAdapter.dispatchDelete(this.adapter, this.position, image);
    }
}
