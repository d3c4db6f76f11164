/*
 * Image view that can clip its picture to a rounded rectangle, draw a colored rounded border and,
 * when enabled by a styled attribute, hand zoom, rotation, scale type and click handling to a
 * PhotoViewAttacher. Styled attributes are read once in the constructor, and they decide whether
 * the attacher exists and whether the clip resources are built. Methods that need the attacher
 * call ensureAttacher first and throw if transformation was not enabled. Overridden ImageView
 * methods fall back to the base behavior when there is no attacher, and onSizeChanged keeps the
 * clip rectangle that onDraw uses sized to the view.
 */
package app.pdf.common.ui.view.wdiget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;

import app.pdf.common.R;

public class CHImageView extends androidx.appcompat.widget.AppCompatImageView {

	/** 支持放大缩小 */
	private boolean mEnableXformation = false;

	private PhotoViewAttacher mAttacher = null;
	/**
	 * Holds a scale type requested while no attacher exists. It has no initializer, so a value
	 * stored while the super constructor ran survives into the constructor body.
	 */
	private ScaleType pendingScaleType;
	public CHImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

        // 设置 色值 及 圆角
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CHImageView, 0, 0);
        // Values are read by position in the CHImageView styleable. The defaults are no corner
        // radius, no border width, a white border color (which means no border is drawn), no
        // transformation and no rounding.
        mCornerRadius  = a.getDimensionPixelSize(2, 0);
		mBorderWidth   = a.getDimension(1, 0.0f);
		mBorderColor   = a.getColor(0, Color.WHITE);
		mEnableXformation = a.getBoolean(3, false);
		mIsRoundRect   = a.getBoolean(4, false);
		a.recycle();

		if(mEnableXformation){
			mAttacher = new PhotoViewAttacher(this);
			// The base view stays in MATRIX mode, and later requested scale types go to the
			// attacher instead.
			super.setScaleType(ScaleType.MATRIX);
			// A setScaleType call made during the super constructor found mAttacher still null and
			// was stored here, so it is replayed now that the attacher exists.
			if(pendingScaleType!=null){
				setScaleType(pendingScaleType);
				pendingScaleType = null;
			}
		}
		if (mIsRoundRect) {
			initRoundClipResources();
		}
	}
	/**
	 * Guard for every attacher-only method: it throws IllegalStateException when transformation
	 * was not enabled by attribute, and NullPointerException if the attacher is missing despite
	 * that.
	 */
	public final void ensureAttacher(){
		if(!mEnableXformation){
			throw new IllegalStateException("please set enable_transformation to be true before transform");
		}
		if(mAttacher==null){
			throw new NullPointerException("mAttacher is null ");
		}
	}

	public CHImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public CHImageView(Context context) {
		this(context, null);
	}

	public RectF getDisplayRect() {
		ensureAttacher();
		return mAttacher.getDisplayRect();
	}

	@Override
	public Matrix getImageMatrix(){
		// With an attacher, the matrix comes from it rather than from the base view.
		if(mAttacher!=null){
			return mAttacher.getImageMatrix();
		}
		return super.getImageMatrix();
	}

	public float getMaximumScale() {
		ensureAttacher();
		return mAttacher.getMaximumScale();
	}

	public float getMediumScale() {
		ensureAttacher();
		return mAttacher.getMediumScale();
	}

	public float getMinimumScale() {
		ensureAttacher();
		return mAttacher.getMinimumScale();
	}

	public float getScale() {
		ensureAttacher();
		return mAttacher.getScale();
	}

	@Override
	public ScaleType getScaleType() {
		if(mAttacher!=null){
			return mAttacher.getScaleType();
		}
		return super.getScaleType();
	}

	/////圆角和边框
	/** 颜色值 */
	private int mBorderColor = Color.WHITE;
	/** 边框宽度  */
	private float mBorderWidth = 0f;
	/** 圆角大小 */
	private int mCornerRadius = 0;
	/** 是否设置边框和边框弧度 */
	private boolean mIsRoundRect = false;
	/** 裁剪区域 */
	private android.graphics.Path path = null;
	/** 画笔 */
	private Paint paint = null;
	/** 过渡模式 */
	private android.graphics.PorterDuffXfermode xfermode = null;
	/** 图片原始区域 */
	private RectF mSrcRectF = null;

	public final void initRoundClipResources() {
		xfermode = new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN);
		// In the constructor the view is not laid out yet, so this rectangle starts as 0x0.
		// onSizeChanged later resets it, for example to 0,0,200,100 for a 200x100 view.
		mSrcRectF = new RectF(0, 0, getWidth(), getHeight());
		paint = new Paint();
		path = new android.graphics.Path();
	}

	/* (non-Javadoc)
	 *
	 * @see android.widget.ImageView#onDraw(android.graphics.Canvas) */
	@Override
	public final void onDraw(Canvas canvas) {
		// The image is drawn into an offscreen layer bounded by mSrcRectF. A filled rounded
		// rectangle is then drawn with DST_IN, so only pixels inside the rounded shape remain, and
		// restore composites the layer back onto the canvas.
		if (mIsRoundRect) {
			//设置透明蒙板
			canvas.saveLayer(mSrcRectF, null, Canvas.ALL_SAVE_FLAG);
			super.onDraw(canvas);

			path.reset();
			paint.reset();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setXfermode(xfermode);

			////添加裁剪区域
			path.addRoundRect(
					mSrcRectF,
					mCornerRadius,
					mCornerRadius,
					android.graphics.Path.Direction.CCW);
			canvas.drawPath(path, paint);
			// Clearing the xfermode stops it from applying to the border, which is drawn below
			// with the same paint.
			paint.setXfermode(null);

			canvas.restore();
		}else{
			super.onDraw(canvas);
		}
		// White counts as no border, so a white border is never drawn; any other color strokes a
		// rounded rectangle.
		if (mBorderColor != Color.WHITE) {
			Rect mBorderRect = canvas.getClipBounds();
			// paint exists only after initRoundClipResources, so a view without rounding creates
			// it here on first use.
			if (paint == null) {
				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			}
			paint.reset();
			paint.setColor(mBorderColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(mBorderWidth);
			paint.setAntiAlias(true);
			// The border is inset 1.5 pixels from the clip bounds, so bounds 0,0,100,100 give
			// 1.5,1.5,98.5,98.5, with the same corner radius as the clip.
			RectF rectF = new RectF(mBorderRect.left + 1.5f, mBorderRect.top + 1.5f,
					mBorderRect.right - 1.5f, mBorderRect.bottom - 1.5f);
			canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);
		}
	}

	/* (non-Javadoc)
	 *
	 * @see android.view.View#onSizeChanged(int, int, int, int) */
	@Override
	public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
		// mSrcRectF is null unless rounding was enabled, so it is resized only in that case.
		if (mSrcRectF != null) {
			mSrcRectF.set(0, 0, newWidth, newHeight);
		}
	}

	public void setAllowParentInterceptOnEdge(boolean allowParentIntercept) {
		ensureAttacher();
		mAttacher.setAllowParentInterceptOnEdge(allowParentIntercept);
	}

	public void setBorderBoldSize(float borderSize) {
		// Widths below 1 are raised to 1, so 0.5 becomes 1.0. No invalidate is posted, so the
		// change shows at the next draw.
		if (borderSize < 1.0f) {
			borderSize = 1.0f;
		}
		mBorderWidth = borderSize;
	}

	public void setBorderColor(int borderColor) {
		this.mBorderColor = borderColor;
		// postInvalidate schedules a redraw so the new color appears, and it may be called off the
		// UI thread.
		postInvalidate();
	}

	@Override
	public final boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		// The attacher is updated only when the frame actually changed, after the base view has
		// applied the new bounds.
		if (changed && mAttacher != null) {
			mAttacher.update();
		}
		return changed;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Each image setter lets the base view take the new image first and then updates the
		// attacher.
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	public void setImageHeight(int h) {
		this.setMinimumHeight(h);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	public void setMaximumScale(float maximumScale) {
		ensureAttacher();
		mAttacher.setMaximumScale(maximumScale);
	}

	public void setMediumScale(float mediumScale) {
		ensureAttacher();
		mAttacher.setMediumScale(mediumScale);
	}

	public void setMinimumScale(float minimumScale) {
		ensureAttacher();
		mAttacher.setMinimumScale(minimumScale);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// With an attacher, click and long-click listeners go to it instead of to the view.
		if (mAttacher != null) {
			mAttacher.setOnClickListener(l);
		} else {
			super.setOnClickListener(l);
		}
	}

	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
		ensureAttacher();
		mAttacher.setOnDoubleTapListener(onDoubleTapListener);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		if (mAttacher != null) {
			mAttacher.setOnLongClickListener(l);
		} else {
			super.setOnLongClickListener(l);
		}
	}

	// The following listeners are accepted but not passed on to the attacher.
	public void setOnMatrixChangeListener(OnMatrixChangedListener onMatrixChangedListener) {
		// These setters still throw through ensureAttacher when transformation is disabled.
		ensureAttacher();
	}

	public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener onOutsidePhotoTapListener) {
		ensureAttacher();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
		ensureAttacher();
	}

	public void setOnScaleChangeListener(OnScaleChangedListener onScaleChangedListener) {
		ensureAttacher();
	}

	public void setOnSingleFlingListener(OnSingleFlingListener onSingleFlingListener) {
		ensureAttacher();
	}

	public void setOnViewDragListener(OnViewDragListener onViewDragListener) {
		ensureAttacher();
	}

	public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
		ensureAttacher();
	}

	public void setRotationBy(float rotationDegree) {
		ensureAttacher();
		mAttacher.setRotationBy(rotationDegree);
	}

	public void setRotationTo(float rotationDegree) {
		ensureAttacher();
		mAttacher.setRotationTo(rotationDegree);
	}

	public void setRoundRect(boolean isRoundRect) {
		// Passing the current value returns early without rebuilding resources.
		if (isRoundRect == mIsRoundRect) {
			return;
		}
		//需要设置轮廓线，初始化资源
		mIsRoundRect = isRoundRect;
		// Turning rounding off keeps the existing resources. Turning it on rebuilds them using the
		// current width and height.
		if (mIsRoundRect) {
			this.initRoundClipResources();
		}
	}


//****************************** Public Setter And Getter *******************************************/
	public void setScale(float scale) {
		ensureAttacher();
		mAttacher.setScale(scale);
	}


	@Override
	public void setScaleType(ScaleType scaleType) {
		// Without an attacher the type is only stored, and the base view's own scale type is left
		// unchanged.
		if(mAttacher!=null){
			mAttacher.setScaleType(scaleType);
		}else{
			pendingScaleType = scaleType;
		}
	}

	public void setZoomTransitionDuration(int milliseconds) {
		ensureAttacher();
		mAttacher.setZoomTransitionDuration(milliseconds);
	}

	public void setZoomable(boolean zoomable) {
		ensureAttacher();
		mAttacher.setZoomable(zoomable);
	}

}
