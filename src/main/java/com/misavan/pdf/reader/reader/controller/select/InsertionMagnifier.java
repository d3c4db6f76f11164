/*
 * Draws an enlarged, circle-clipped view of the text around a touch point into an offscreen
 * bitmap, then shows that bitmap in a full-window popup framed by a background drawable. showAt
 * stores the touch point and places the popup so the drawable's bottom-center tip sits on it.
 * getRenderPoint then maps the touch into render coordinates for the current read mode (page,
 * reflow or scroll), and that mode's selector draws the magnified text and current selection into
 * the buffer. onDraw only copies the buffer and frame to the stored window position. The zoom
 * factor is picked from the selected character height only when the popup is first shown, and
 * stays fixed while it remains open.
 */
package com.misavan.pdf.reader.reader.controller.select;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.pdf.common.ui.view.FullPopWindow;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.datacenter.pageclip.ClipRatioData;
import com.misavan.pdf.reader.datacenter.pageclip.ClipRatioMgr;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgrBase;
import com.misavan.pdf.reader.reader.baseframe.reflow.BitmapDataLoader;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionBase;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionPage;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionReflow;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionSglPage;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.select.PDFPageSelector;
import com.pelveno.tool.util.PDFENV;

/**
 * Popup magnifier showing an enlarged view of the text under a selection handle.
 * 
 */
public class InsertionMagnifier extends View
{

	/** Drawable framing the magnifier. */
	private final Drawable mDrawable;

	/** The visible part of the draw coordinates. */
	private final Path mPath;

	/**
	 * Reset before each page-mode or scroll-mode draw and handed to the page selector's
	 * drawMagnifier.
	 */
	private final Path mPagePath;

	/** The source container for this handle view. */
	private final PDFRenderViewLogic mParent;

	/**
	 * The source position (in pixel units, in reference to the window) of the
	 * container.
	 */
	final int[] mTempCoords = new int[2];

	/**
	 * Receives the popup bounds in view coordinates on each showAt call.
	 */
	private final Rect mTempRect;

	/**
	 * Reused as the result of getRenderPoint, so each call overwrites the point returned by the
	 * previous one.
	 */
	private final PointF mTempPointF;

	/** The offset in pixels between the left side of the drawable and the tip. */
	private final float mHotspotX;

	/** The offset in pixesl between the top of the drawable and the tip. */
	private final float mHotspotY;

	/**
	 * Offscreen bitmap sized to the frame drawable; mCanvas draws into it and onDraw copies it to
	 * the screen.
	 */
	private final Bitmap mBufferBit;

	/**
	 * Window x of the popup's top-left corner, written by showAt and read by onDraw.
	 */
	private int boundPositionX;

	private int boundPositionY;

	/**
	 * Last touch x in view coordinates passed to showAt; getRenderPoint converts it to render
	 * coordinates.
	 */
	private int touchPositionX;

	private int touchPositionY;

	private final Canvas mCanvas;

	/**
	 * Multiplies the magnified content by the reading background color so colored themes tint the
	 * text the same way the page does.
	 */
	private final Paint mMultiplyPaint;

	/**
	 * Magnification multiplier applied on top of the view zoom; showAt replaces it when the popup
	 * first appears.
	 */
	private float mFactor = 1.2f;

	private Bitmap mInsertionMagnifierBitmap = null;

	private final FullPopWindow mContainer;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent container.
	 */
	public InsertionMagnifier(PDFRenderViewLogic parent)
	{
		super(parent.getContext());
		mTempRect = new Rect();
		mTempPointF = new PointF();
		// Set the final fields.
		mParent = parent;
		mPath = new Path();
		mPagePath = new Path();
		mContainer = new FullPopWindow(parent.getContext(), this);
		mContainer.disableClipping();
		mContainer.disableTouch();
		mContainer.useDefaultAnimationStyle();
		int stippleWidth = 0;
		boolean isPad = PDFENV.isPad();

		mDrawable = parent.getResources().getDrawable(R.drawable.magnifier_bg);

		stippleWidth = mDrawable.getIntrinsicWidth();
		int stippleHeight = mDrawable.getIntrinsicHeight();

		// Compute the local offsets and bounds for the popup window.
		float stipplePadding = (isPad ? 8 : 4) * PDFENV.getDip();

		// The hotspot is the bottom center of the drawable, and the clip circle is centered
		// halfway up it. For example, with a 100x120 drawable and dip 2 on a phone, padding is 8
		// px, so the circle is centered at (50, 60) with radius 42.
		mHotspotX = (stippleWidth / 2.0f);
		mHotspotY = stippleHeight;
		float radius = mHotspotX - stipplePadding;
		if (isPad)
			mPath.addCircle(mHotspotX, mHotspotY / 2, radius + 1, Path.Direction.CW);
		else
			mPath.addCircle(mHotspotX, mHotspotY / 2, radius, Path.Direction.CW);
		if (mInsertionMagnifierBitmap == null)
		{
			mInsertionMagnifierBitmap = Bitmap.createBitmap(stippleWidth, stippleHeight,
					Bitmap.Config.ARGB_8888);
		}
		mBufferBit = mInsertionMagnifierBitmap;
		mCanvas = new Canvas(mBufferBit);
		mMultiplyPaint = new Paint();
		mMultiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
	}

	private PointF getRenderPoint()
	{
		PointF renderPoint = mTempPointF;
		// Page mode finds the page under the touch and only continues if it holds the selection.
		// It removes the page's screen offset, divides by the first and fifth matrix values, and
		// adds the clipped page's origin. For example, touch x 300, page left 100, scale 2, left
		// ratio 0.1 and page width 600 give 100 + 60 = 160.
		if (ReadModeStateMgr.getInstance().isPageMode())
		{
			PagesMgrBase baseLogic = ((PagesMgrBase) mParent.getBaseLogic());
			PageCache pageCache = baseLogic.getPageAt(touchPositionX, touchPositionY);

			if (pageCache != null && mParent.getSelection().getRangePageNum() == pageCache.pageNum)
			{

				// Clip ratios are looked up with pageNum - 1, while pageCache.pageNum is compared
				// directly with the selection's page number.
				ClipRatioData crd = ClipRatioMgr.getInstance().getPageRatio(pageCache.pageNum - 1);
				float pageOriginRenderX = crd.getLeftRatio() * pageCache.pageWidth;
				float pageOriginRenderY = crd.getTopRatio() * pageCache.pageHeight;

				renderPoint.x = (touchPositionX - pageCache.rect.left) / baseLogic.getMatrixValues()[0]
						+ pageOriginRenderX;
				renderPoint.y = (touchPositionY - pageCache.rect.top) / baseLogic.getMatrixValues()[4]
						+ pageOriginRenderY;

			} else
			{
				return null;
			}

		} else if (ReadModeStateMgr.getInstance().isReflowMode())
		{
			// Reflow mode uses the view coordinates unchanged.
			renderPoint.x = touchPositionX;
			renderPoint.y = touchPositionY;
		} else if (ReadModeStateMgr.getInstance().isScrollMode())
		{
			SglPageCache pageCache = ((SglPagesMgr) mParent.getBaseLogic()).getCurrentPageCache();

			if (pageCache != null && mParent.getSelection().getRangePageNum() == pageCache.pageNum)
			{
				// Scroll mode maps through the current page's bitmap offset and its single uniform
				// scale.
				renderPoint.x = (touchPositionX - pageCache.bitmapRect.left) / pageCache.scale;
				renderPoint.y = (touchPositionY - pageCache.bitmapRect.top) / pageCache.scale;
			} else
			{
				return null;
			}
		}
		// A mode that matches no branch returns the shared point with whatever values it last
		// held.
		return renderPoint;
	}

	public final void hide()
	{
		if (mContainer.isShowing())
		{
			mContainer.dismiss();
		}
	}

	public final boolean isShowing()
	{
		return mContainer.isShowing();
	}

	/**
	 * Show the contents of the popup window that magnify the relevant region of
	 * source text.
	 * 
	 * @param eventX
	 *            The absolute position of the proposed magnification area
	 *            center.
	 * @param eventY
	 *            The absolute position of the proposed magnification area
	 *            center.
	 */
	public final void showAt(int eventX, int eventY, boolean isStart)
	{
		touchPositionX = eventX;
		touchPositionY = eventY;

		// Get the text bounds.
		final int dstWidth = mDrawable.getIntrinsicWidth();
		final int dstHeight = mDrawable.getIntrinsicHeight();

		// Shifts by the hotspot so the tip lands on the event, e.g. event (400, 500) with hotspot
		// (50, 120) gives top-left (350, 380).
		final int dstLeft = (int) (eventX - mHotspotX);
		final int dstTop = (int) (eventY - mHotspotY);
		final int dstRight = dstLeft + dstWidth;
		final int dstBottom = dstTop + dstHeight;
		// Define the bounding rectangle for the touch coords.
		mTempRect.left = dstLeft;
		mTempRect.top = dstTop;
		mTempRect.right = dstRight;
		mTempRect.bottom = dstBottom;

		// Convert the touch coords into screen coords for the popup window.
		boundPositionX = dstLeft;
		boundPositionY = dstTop;

		// The popup draws in window coordinates, so the parent view's position in the window is
		// added.
		mParent.getLocationInWindow(mTempCoords);
		boundPositionX += mTempCoords[0];
		boundPositionY += mTempCoords[1];

		boolean canDraw = false;
		if (mCanvas != null)
		{
			canDraw = true;
			// Save, clip and restore keep all drawing inside the circle and leave the canvas
			// unclipped for the next call.
			mCanvas.save();
			mCanvas.clipPath(mPath);
			PointF renderPoint = getRenderPoint();
			if (renderPoint != null)
			{
				if (ReadModeStateMgr.getInstance().isPageMode())
				{
					mCanvas.drawColor(RenderColorMode.getBGFromMode(mParent.getReadBGMode())
							.getBackColor());
					// Page and scroll modes scale by the current view zoom times mFactor, while
					// reflow passes mFactor alone.
					float scale = mParent.getScrollManager().getZoom() * mFactor;
					SelectionPage selection = (SelectionPage) mParent.getSelection();
					mPagePath.reset();
					selection.getPageSelector().drawMagnifier(selection.getRangePageNum(),
							mCanvas,
							scale,
							renderPoint,
							DataStates.getInstance().isReflowMode(),
							selection.getStartCharPosition(),
							selection.getEndCharPosition(),
							mPagePath);

				} else if (ReadModeStateMgr.getInstance().isReflowMode())
				{
					SelectionReflow selection = (SelectionReflow) mParent.getSelection();
					BitmapDataLoader dl = ((ReflowLogic) mParent.getBaseLogic()).getBitmapDataLoader();
					dl.drawBackground(mCanvas);
					// Reflow draws from the loader's resource at index 1 after drawing its own
					// background.
					selection.getReflowSelector().drawMagnifier(mCanvas,
							dl.getLoadedRes(1).getBitmap(),
							mFactor,
							renderPoint,
							selection.getStartCharPosition(),
							selection.getEndCharPosition());
				} else if (ReadModeStateMgr.getInstance().isScrollMode())
				{
					mCanvas.drawColor(RenderColorMode.getBGFromMode(mParent.getReadBGMode())
							.getBackColor());
					float scale = mParent.getScrollManager().getZoom() * mFactor;
					SelectionSglPage selection = (SelectionSglPage) mParent.getSelection();
					mPagePath.reset();
					selection.getPageSelector().drawMagnifier(selection.getRangePageNum(),
							mCanvas,
							scale,
							renderPoint,
							DataStates.getInstance().isReflowMode(),
							selection.getStartCharPosition(),
							selection.getEndCharPosition(),
							mPagePath);
				}

				// White and night modes skip the tint; every other background mode multiplies the
				// buffer by its back color.
				if (!(mParent.getReadBGMode() == RenderColorMode.BG_MODE_WHITE || mParent
						.getReadBGMode() == RenderColorMode.BG_MODE_NIGHT))
				{
					mMultiplyPaint.setColor(RenderColorMode.getBGFromMode(mParent.getReadBGMode())
							.getBackColor());
					mCanvas.drawPaint(mMultiplyPaint);
				}

			} else
			{
				// With no render point (touch outside the selected page), nothing is drawn and the
				// popup is hidden below.
				canDraw = false;
			}
			mCanvas.restore();
		}

		if (canDraw)
		{
			// The factor is chosen only when the popup opens, so dragging across lines of other
			// heights keeps the first factor until the popup is hidden.
			if (!mContainer.isShowing())
			{
				mContainer.show(((Activity) getContext()).getWindow());
				SelectionBase selection = mParent.getSelection();
				RectF rc = null;
				if (isStart)
					rc = selection.getStartPageRect();
				else
					rc = selection.getEndPageRect();
				if (rc != null)
				{
					// Pick the zoom factor from the character height in dp.
					float height = rc.height();
					// Converts the rect height to dp. For example, 30 px at dip 2 is 15 dp, which
					// gives factor 2; a zero or negative height leaves the factor unchanged.
					height /= PDFENV.getDip();
					if (height > 0)
					{
						if (height <= 10)
						{
							mFactor = 3;
						} else if (height > 10 && height <= 20)
						{
							mFactor = 2;
						} else if (height > 20 && height <= 30)
						{
							mFactor = 1.5f;
						} else if (height > 30 && height <= 40)
						{
							mFactor = 1.2f;
						} else if (height > 40)
						{
							mFactor = 1;
						}
					}
				}
			}
			// Triggers onDraw, which copies the freshly drawn buffer.
			invalidate();
		} else
		{
			hide();
		}
	}

	@Override
	public final void onDraw(Canvas c)
	{
		// The frame drawable is drawn over the buffer at the same position, so it covers the area
		// outside the clip circle.
		c.drawBitmap(mBufferBit, boundPositionX, boundPositionY, null);
		mDrawable.setBounds(boundPositionX,
				boundPositionY,
				boundPositionX + mDrawable.getIntrinsicWidth(),
				boundPositionY + mDrawable.getIntrinsicHeight());
		mDrawable.draw(c);
	}
}
