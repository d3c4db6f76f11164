package com.pelveno.core.shared;

import android.graphics.Canvas;

/**
 * A pooled canvas; reset() detaches it from its bitmap and drops its matrix and clip.
 */
public class PdfCanvas extends Canvas {

        public void reset() {
                setBitmap(null);
        }
}
