package com.pelveno.core.sign;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A signature placed on a page, in page coordinates, not yet written into the document.
 */
public abstract class PDFSign {

        protected final RectF mRect;

        protected final float mScaleBitmap;

        protected float mRotation;

        public PDFSign(RectF rect, float scale, int rotate) {
                mRect = new RectF(rect);
                mScaleBitmap = scale;
                mRotation = rotate;
        }

        public RectF getRect() {
                return mRect;
        }

        public float getRotation() {
                return mRotation;
        }

        /** The signature drawn at its scale, or null when there is nothing to draw. */
        public abstract Bitmap getBitmap();
}
