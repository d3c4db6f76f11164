package com.misavan.pdf.reader.reader;

import android.graphics.RectF;

public interface RectListeners$OnRenderRectChangeListener {

    /**
     * The sender reuses both rect objects; copy them to keep their values after the call.
     */
    public abstract void onRenderRectChanged(RectF oldRenderRect, RectF newRenderRect);

}
