/*
 * Sets RecyclerView item offsets for a grid: horizontal gaps per column, a top gap on the first
 * row and a bottom gap on every item.
 */
package com.misavan.pdf.reader.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.tool.util.DisplayUtil;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int columnCount;
    private final int spacing;
    private final int topSpace;

    public GridSpacingItemDecoration(int columnCount, int spacing, int topSpace) {
        this.columnCount = columnCount;
        this.spacing = spacing;
        this.topSpace = topSpace;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        // A missing holder gives position -1, and Java's remainder then makes column -1.
        int position = (holder != null ? holder.getAdapterPosition() : -1);
        int column = position % columnCount;

        if (columnCount == 3) {
            outRect.left = DisplayUtil.dp2px(view.getContext(), 20);
        } else {
            // Splits spacing across the columns: with 2 columns and spacing 30, column 0 gets left
            // 30 and right 15, and column 1 gets left 15 and right 30. Three columns use a fixed
            // 20 dp left offset instead.
            outRect.left = spacing - column * spacing / columnCount;
        }
        if (position < columnCount) {
            outRect.top = topSpace;
        } else {
            outRect.top = 0;
        }
        outRect.right = (column + 1) * spacing / columnCount;
        outRect.bottom = topSpace;

    }
}
