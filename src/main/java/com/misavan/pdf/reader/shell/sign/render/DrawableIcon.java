/*
 * Draws one drawable centered on a chosen corner of a rectangle, at the drawable's intrinsic size.
 * An IconBuilder collects the drawable, corner and rectangle, and build() copies them into a new
 * DrawableIcon. draw(canvas) then translates the canvas so the drawable's center lands on that
 * corner. A position outside the four corner constants, NULL included, draws nothing.
 */
package com.misavan.pdf.reader.shell.sign.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawableIcon {

	/**
	 * Source-only marker put on int parameters that take one of the corner constants below.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Gravity {}
	public static final int LEFT_TOP = 0;
	public static final int RIGHT_TOP = 1;
	public static final int LEFT_BOTTOM = 2;
	public static final int RIGHT_BOTTOM = 3;
	public static final int NULL = 4;
	private Drawable mDrawable;
	private RectF mRect;
	private int position;
	/**
	 * Reused by every draw call, so draw resets it first; otherwise translations from earlier
	 * draws would pile up.
	 */
	private Matrix matrix;
	private Rect realBounds;

	public DrawableIcon(IconBuilder builder) {
		this.mDrawable = IconBuilder.getDrawable(builder);
		this.mRect = IconBuilder.getRect(builder);
		this.position = IconBuilder.getPosition(builder);
		this.matrix = new Matrix();
		this.realBounds = new Rect();
	}

    public void draw(Canvas canvas) {
		matrix.reset();
		float x=0, y=0;
		
		if (position == LEFT_TOP) {
			x = mRect.left;
			y = mRect.top;
		}else if(position == LEFT_BOTTOM){
			x = mRect.left;
			y = mRect.bottom;
		}else if(position == RIGHT_TOP){
			x = mRect.right;
			y = mRect.top;
		}else if(position == RIGHT_BOTTOM){
			x = mRect.right;
			y = mRect.bottom;
		}else{
			return;
		}
		
		// Halves the intrinsic size with a shift to center the icon on the corner: a 48x48 icon at
		// corner (200, 100) is drawn from (176, 76). Odd sizes round down, so 49 also gives 24.
		matrix.postTranslate(x - (getWidth()>>1), y - (getHeight()>>1));
		// Bounds start at the origin because the matrix already carries the offset.
		realBounds.set(0, 0, getWidth(), getHeight());
		
		// Save and restore keep the translation from leaking into later drawing on the same
		// canvas.
		canvas.save();
        canvas.concat(matrix);
        mDrawable.setBounds(realBounds);
        mDrawable.draw(canvas);
        canvas.restore();
    }

    public int getHeight(){
    	return mDrawable.getIntrinsicHeight();
    }
    public int getWidth(){
    	return mDrawable.getIntrinsicWidth();
    }
    
    public void release() {
        if (mDrawable != null) {
        	mDrawable = null;
        }
    }
    
    public static class IconBuilder {

    	private Drawable drawable;
		/**
		 * Stays 0, which is LEFT_TOP, when setPosition is never called.
		 */
		private int position;
		private RectF mRect;

		public static Drawable getDrawable(final IconBuilder builder) {
            return builder.drawable;
        }
		
		public static RectF getRect(final IconBuilder builder) {
            return builder.mRect;
        }
		
		public static int getPosition(final IconBuilder builder) {
			return builder.position;
		}
		
		public IconBuilder() {}

        public DrawableIcon build() {
            return new DrawableIcon(this);
        }

        public IconBuilder setDrawableProxy(final Drawable drawable) {
            this.drawable = drawable;
            return this;
        }
        
        public IconBuilder setPosition(final int position){
        	this.position = position;
        	return this;
        }
   
        public IconBuilder setRect(final RectF rect){
        	this.mRect = rect;
        	return this;
        }
        
    }
}
