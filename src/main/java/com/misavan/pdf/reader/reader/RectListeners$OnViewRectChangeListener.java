package com.misavan.pdf.reader.reader;

import android.graphics.Rect;

public interface RectListeners$OnViewRectChangeListener {

    /**
     * The sender reuses both rect objects; copy them to keep their values after the call.
     */
    public void onViewRectChanged(Rect oldViewRect, Rect newViewRect);

}
