/*
 * Draws the placeholder shown for a page that is not ready: the whole canvas is filled with the
 * background and, when asked, a centered "loading" label is added. The background is a tiled
 * resource bitmap when the color mode has a bmpId above 0, and a solid color otherwise. The
 * constructor builds both paints, and setBackgroundMode rebuilds them when the mode object
 * changes. release recycles the bitmap and clears the context, so drawing with text and the update
 * methods must not run after it.
 */
package com.misavan.pdf.reader.reader.render.reflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.misavan.pdf.reader.R;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.tool.util.DisplayUtil;

public final class LoadingPageDrawer {
    private Context mContext;
    private Bitmap mBGBitmap;
    private Paint mBackgroundPaint;
    private Paint mLodingTextPaint;
    private RenderColorMode mBackground;

    public LoadingPageDrawer(Context context, RenderColorMode renderColorMode) {
        mContext = context;
        mBackground = renderColorMode;
        updateBackground();
        updateTextPaint();
    }

    public final void release() {
        if (mBGBitmap != null) {
            mBGBitmap.recycle();
        }
        mBGBitmap = null;
        mContext = null;
    }

    /**
     * Align.CENTER, set in updateTextPaint, centers the text horizontally; the y value is the
     * baseline, so the text sits just above the vertical middle.
     */
    public final void drawPage(Canvas canvas, boolean isPageUnmark) {
        canvas.drawPaint(mBackgroundPaint);
        if (isPageUnmark) {
            String text = mContext.getString(R.string.loading);
            canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2, mLodingTextPaint);
        }

    }

    public final void updateBackground() {
        if (mBackgroundPaint == null) {
            // The tiled background bitmap is filtered.
            mBackgroundPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        }

        // Draw background
        if ((mBGBitmap == null || mBGBitmap.isRecycled()) && mBackground.bmpId > 0) {
            mBGBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    mBackground.bmpId);
        }
        Bitmap bgBitmap = mBGBitmap;
        if (mBackground.bmpId > 0 && bgBitmap != null && !bgBitmap.isRecycled()) {
            mBackgroundPaint.setShader(new BitmapShader(bgBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            // Without a usable bitmap, a night mode fills with its own back color, and every other
            // mode uses the DEFAULT mode's back color.
            mBackgroundPaint.setColor((mBackground.isNightMode() ? mBackground : RenderColorMode.DEFAULT).getBackColor());
        }
    }

    public final void updateTextPaint() {
        if (mLodingTextPaint == null) {
            mLodingTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // The text size is 15 dp converted to pixels for this display.
        mLodingTextPaint.setTextSize(DisplayUtil.dp2px(mContext, 15));
        mLodingTextPaint.setTextAlign(Paint.Align.CENTER);
        mLodingTextPaint.setColor(mBackground.fontColor);
    }

    public final void setBackgroundMode(RenderColorMode bgmode) {
        // The check compares references, so passing the same mode object does nothing.
        if (mBackground == bgmode)
            return;
        mBackground = bgmode;
        // Recycling here lets updateBackground's isRecycled check decode the new mode's resource.
        if (mBGBitmap != null)
            mBGBitmap.recycle();
        mBackgroundPaint.setShader(null);
        // reset clears all flags, which is why bitmap filtering and, below, anti-aliasing are set
        // again.
        mBackgroundPaint.reset();
        mBackgroundPaint.setFilterBitmap(true);
        mLodingTextPaint.reset();
        mLodingTextPaint.setAntiAlias(true);
        updateBackground();
        updateTextPaint();
    }
}
