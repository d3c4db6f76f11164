package com.misavan.pdf.reader.shell.sign.type;

import android.graphics.RectF;

/**
 * What a placed sign is drawn from: its rect on the page, shared with the sign, so the bitmap
 * follows the sign's size.
 */
public final class AtomData {

    public final RectF mRect;

    public AtomData(RectF rect) {
        mRect = rect;
    }
}
