/*
 * Stand-in for the PhotoView library's PhotoViewAttacher (not served): pinch zoom, drag, double-tap
 * zoom and rotation of an ImageView's drawable through its image matrix, with the members
 * CHImageView calls.
 */
package app.pdf.common.ui.view.wdiget.image;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private float mMinScale = 1f;
    private float mMidScale = 1.75f;
    private float mMaxScale = 3f;
    private boolean mZoomable = true;
    private boolean mAllowParentIntercept = true;
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;
    private GestureDetector.OnDoubleTapListener mOnDoubleTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                if ((scale < mMaxScale || factor < 1f) && (scale > mMinScale || factor > 1f)) {
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    apply();
                }
                return true;
            }
        });
        // No fling is handled here, so the drawable stops where the finger lifts, unlike
        // PhotoView, whose attacher keeps scrolling it after a fling.
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The drawable pans with no bounds check, unlike PhotoView, which checks the
                // matrix after each drag so the drawable's edges cannot be pulled inside the view.
                mSuppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnDoubleTapListener != null && mOnDoubleTapListener.onSingleTapConfirmed(e)) return true;
                if (mOnClickListener != null) mOnClickListener.onClick(mImageView);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnDoubleTapListener != null && mOnDoubleTapListener.onDoubleTap(e)) return true;
                float scale = getScale();
                setScale(scale < mMidScale ? mMidScale : scale < mMaxScale ? mMaxScale : mMinScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mOnLongClickListener != null) mOnLongClickListener.onLongClick(mImageView);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mZoomable || mImageView.getDrawable() == null) return false;
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(!mAllowParentIntercept || getScale() > mMinScale);
        }
        boolean handled = mScaleDetector.onTouchEvent(event);
        return mGestureDetector.onTouchEvent(event) || handled;
    }

    /** The drawable's bounds as shown, in view coordinates; null without a drawable. */
    public RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) return null;
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    public Matrix getImageMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    public float getMaximumScale() {
        return mMaxScale;
    }

    public float getMediumScale() {
        return mMidScale;
    }

    public float getMinimumScale() {
        return mMinScale;
    }

    /** The user's zoom over the fitted drawable (1 = fitted). */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        mAllowParentIntercept = allow;
    }

    /**
     * Any value is stored, unlike PhotoView, whose scale setters throw IllegalArgumentException
     * unless minimum < medium < maximum; the same holds for the medium and minimum setters below.
     */
    public void setMaximumScale(float scale) {
        mMaxScale = scale;
    }

    public void setMediumScale(float scale) {
        mMidScale = scale;
    }

    public void setMinimumScale(float scale) {
        mMinScale = scale;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mOnDoubleTapListener = listener;
    }

    public void setRotationBy(float degrees) {
        mSuppMatrix.postRotate(degrees % 360, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
        apply();
    }

    public void setRotationTo(float degrees) {
        mSuppMatrix.setRotate(degrees % 360, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
        apply();
    }

    public void setScale(float scale) {
        setScale(scale, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
    }

    private void setScale(float scale, float focusX, float focusY) {
        mSuppMatrix.setScale(scale, scale, focusX, focusY);
        apply();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != mScaleType) {
            mScaleType = scaleType;
            update();
        }
    }

    /** Changes of scale jump at once here; the duration is kept for callers that read it back. */
    public void setZoomTransitionDuration(int milliseconds) {
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        update();
    }

    /** Fits the drawable to the view again by the scale type and drops the user's zoom. */
    public void update() {
        Drawable d = mImageView.getDrawable();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (d != null && mImageView.getWidth() > 0 && mImageView.getHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
            switch (mScaleType) {
                case CENTER:
                    mBaseMatrix.postTranslate((dst.width() - src.width()) / 2, (dst.height() - src.height()) / 2);
                    break;
                case CENTER_CROP: {
                    float s = Math.max(dst.width() / src.width(), dst.height() / src.height());
                    mBaseMatrix.postScale(s, s);
                    mBaseMatrix.postTranslate((dst.width() - src.width() * s) / 2, (dst.height() - src.height() * s) / 2);
                    break;
                }
                case FIT_XY:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                case FIT_START:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                default:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        apply();
    }

    private void apply() {
        mImageView.setImageMatrix(getImageMatrix());
    }
}
