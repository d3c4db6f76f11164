package com.pelveno.core.sign;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A signature placed on a page, in page coordinates, not yet written into the document.
 */
public abstract class PDFSign implements ITemporaryObject {

        protected final RectF mRect;

        protected final float mScaleBitmap;

        protected float mRotation;

        /** What the sign is drawn from (its AtomData); set by whoever places it. */
        private Object mRawData;

        private boolean mToBeRemoved;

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

        public void setRotation(float rotation) {
                mRotation = rotation;
        }

        public Object rawData() {
                return mRawData;
        }

        public void setRawData(Object rawData) {
                mRawData = rawData;
        }

        /** A removed sign stays in its page's list (so undoing is possible) but is neither drawn nor hit. */
        public boolean isToBeRemoved() {
                return mToBeRemoved;
        }

        public void setToBeRemoved(boolean toBeRemoved) {
                mToBeRemoved = toBeRemoved;
        }

        /** The signature drawn at its scale, or null when there is nothing to draw. */
        public abstract Bitmap getBitmap();

        public abstract void display(Canvas canvas, RectF rect);

        /** The id of what is signed with: the same signature placed twice shares it. */
        public abstract String getDocID();
}
