package com.misavan.pdf.reader.controller.gestrue;

import android.view.MotionEvent;

/**
 * Gets a single tap before the read mode does; true when it hit an annotation and took the tap.
 */
public interface IAnnotationHitListener {
    boolean onHit(MotionEvent event);
}
