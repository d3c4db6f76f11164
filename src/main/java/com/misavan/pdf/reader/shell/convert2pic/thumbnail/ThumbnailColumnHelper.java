/*
 * Holds one grid spacing decoration for each supported column count, so the fragment can swap the
 * decoration when the count changes. All three are built once in the constructor.
 * getItemDecoration returns the same instance on every call, which lets the caller remove exactly
 * the object it added earlier.
 */
package com.misavan.pdf.reader.shell.convert2pic.thumbnail;

import android.content.Context;

import com.misavan.pdf.reader.utils.GridSpacingItemDecoration;
import com.pelveno.tool.util.DisplayUtil;

/**
 * 辅助管理对应列数的间隔线
 */
public final class ThumbnailColumnHelper {

    private GridSpacingItemDecoration itemDecorationTwo = null;
    private GridSpacingItemDecoration itemDecorationThree = null;
    private GridSpacingItemDecoration itemDecorationFour = null;


    public ThumbnailColumnHelper(Context context) {
        // Each decoration takes the span count and two dp sizes converted to pixels. The second
        // size is 24 dp in all three; only the first differs.
        itemDecorationTwo = new GridSpacingItemDecoration(2,DisplayUtil.dp2px(context.getApplicationContext(), 40), DisplayUtil.dp2px(context.getApplicationContext(), 24));
        itemDecorationThree = new GridSpacingItemDecoration(3,DisplayUtil.dp2px(context.getApplicationContext(), 10), DisplayUtil.dp2px(context.getApplicationContext(), 24));
        itemDecorationFour = new GridSpacingItemDecoration(4,DisplayUtil.dp2px(context.getApplicationContext(), 32), DisplayUtil.dp2px(context.getApplicationContext(), 24));

    }

    public final GridSpacingItemDecoration getItemDecoration(int columnCount) {
        if (columnCount == 2) {
            return itemDecorationTwo;
        } else if (columnCount == 3) {
            return itemDecorationThree;
        } else if (columnCount == 4) {
            return itemDecorationFour;
        }
        // Any count other than 2, 3 or 4 yields null.
        return null;
    }
}
