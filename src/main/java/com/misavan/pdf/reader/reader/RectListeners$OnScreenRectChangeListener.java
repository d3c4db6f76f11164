package com.misavan.pdf.reader.reader;

import android.graphics.RectF;

public interface RectListeners$OnScreenRectChangeListener {

    /**
     * The sender reuses both rect objects; copy them to keep their values after the call.
     */
    public void onScreenRectChanged(RectF oldScreenRect, RectF newScreenRect);

}
