/*
 * Holds an android Transformation set to the alpha type, whose contents PageNumToast clears when
 * its fade finishes.
 */
package com.misavan.pdf.reader.reader.pagenumber;

import android.os.SystemClock;
import android.view.animation.Transformation;

public final class AlphaAnim{

    public AlphaAnim(){
        super();
        SystemClock.currentThreadTimeMillis();

        mTransform = new Transformation();
        mTransform.setTransformationType(
                Transformation.TYPE_ALPHA);
    }

    protected Transformation mTransform;
}
