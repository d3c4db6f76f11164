/*
 * Binds an ImageDragAdapter, an item position and its Image, so a click calls
 * ImageDragAdapter.dispatchImageTap with those three values. The position is the one captured at
 * construction and is not re-read when the click happens.
 */
package com.pelveno.tool.convert.image2pdf;

import android.view.View;

public final class ImageDragFirstClickListener implements View.OnClickListener {
    public final ImageDragAdapter adapter;
    public final int position;
    public final Image image;

    public ImageDragFirstClickListener(ImageDragAdapter adapter, int position, Image item) {
        this.adapter = adapter;
        this.position = position;
        this.image = item;
    }

    @Override
    public final void onClick(View view) {
        Image image = this.image;
        ImageDragAdapter.dispatchImageTap(this.adapter, this.position, image);
    }
}
