/*
 * Renders an Ink's traces onto a Canvas, into a new bitmap, or into a PNG file. The bitmap and PNG
 * helpers build a painter, whose constructor builds the traces. The sized draw fits and centres
 * the ink rectangle, drawPound translates and optionally scales the canvas, and the private draw
 * loop rescales each trace's brush. That loop then fills the shared Paint through Converters and
 * hands the points to drawDataList, which routes them to drawPath, drawPathByCachedPainter or
 * drawPoint. One Paint and one Path are reused across all traces, and each trace's Brush is
 * changed during drawing and restored afterwards.
 */
package com.misavan.pdf.reader.sign.braush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.misavan.pdf.reader.sign.Ink;
import com.misavan.pdf.reader.sign.adapter.TraceAdapter;
import com.misavan.pdf.reader.sign.data.ColorTool;
import com.misavan.pdf.reader.sign.data.SignConstants;
import com.misavan.pdf.reader.sign.data.SizeF;
import com.misavan.pdf.reader.sign.paint.IPainter;
import com.misavan.pdf.reader.sign.paint.PainterFactory;
import com.misavan.pdf.reader.sign.trace.TraceDataList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class InkPainter {
	private static final String TAG = "InkPainter";

	public static final Bitmap createBitmap(Ink ink, int width, int height) {
		return createBitmap(ink, width, height, true);
	}

	/**
	 * Any exception thrown while building the traces or drawing is swallowed, and null is returned
	 * instead of a bitmap.
	 */
	public static final Bitmap createBitmap(Ink ink, int width, int height, boolean ignoreRatio) {
		try {
			InkPainter painter = new InkPainter(ink);
			return painter.draw(width, height, ignoreRatio);
		} catch(Exception e) {
			return null;
		}
	}

	public static final String createPng(Ink ink, int width, int height) {
		return createPng(ink, width, height, true);
	}

	/**
	 * Writes to the single fixed file SignConstants.SIGN_PIC_PARENT and returns its absolute path
	 * only when compress reports success; every other path returns null. Once created, the bitmap
	 * is recycled in the finally block whatever the outcome. Android's PNG encoder is lossless, so
	 * the quality argument of 30 has no effect on the output.
	 */
	public static final String createPng(Ink ink, int width, int height, boolean ignoreRatio) {
		Bitmap bitmap = createBitmap(ink, width, height, ignoreRatio);
		if(bitmap == null) { return null; }
		File file = SignConstants.SIGN_PIC_PARENT;
		FileOutputStream outstream = null;
		try {
			outstream = new FileOutputStream(file);
			if(bitmap.compress(Bitmap.CompressFormat.PNG, 30, outstream)) { return file.getAbsolutePath(); }

		} catch(FileNotFoundException e) {
		} finally {
			if(outstream != null) {
				try {
					outstream.close();
				} catch(IOException e) {
				}
			}
			if(bitmap != null) {
				bitmap.recycle();
			}
		}
		return null;
	}

	/**
	 * Painters matched to traces by index; trace i uses entry i when it exists, and traces beyond
	 * the list's length get a fresh painter from PainterFactory.
	 */
	private ArrayList<WritingBrush> mWritingBrushList;
	/**
	 * In night mode, true recolours every trace; false recolours only pure white or pure black.
	 */
	private boolean mNeedColorFilter = true;
	private Ink mInk;

	private boolean mIsNightMode;

	public InkPainter(Ink ink) {
		this(ink, false);
	}

	/**
	 * buildTraces runs here so that getTraces is populated before any draw or setter call; the ink
	 * must be non-null because it is dereferenced immediately.
	 */
	public InkPainter(Ink mInk, boolean mIsNightMode) {
		super();
		this.mInk = mInk;
		this.mIsNightMode = mIsNightMode;
		mInk.buildTraces();
	}

	public InkPainter(Ink ink, boolean isNightMode, boolean needColorFilter) {
		this(ink, isNightMode);
		mNeedColorFilter = needColorFilter;
	}

	/**
	 * 绘制INK数据
	 * 
	 * @param canvas
	 * @param mCacheP
	 * @param cBuilder
	 * @param multiplyPen
	 * @param scaleWidth
	 * @param currentScaleX
	 * @param currentScaleY
	 * @param fixedStrokeWidth 画笔宽度不取最小值
	 * @param noMin 不按比例换算画笔宽度
	 * @param external 画布已缩放
	 */
	private void draw(Canvas canvas, Paint mCacheP, Path cBuilder, boolean multiplyPen, float scaleWidth, float currentScaleX, float currentScaleY, boolean fixedStrokeWidth, boolean noMin, boolean external) {
		// 遍历数据，逐个绘制进行合成
		ArrayList<TraceAdapter> traceList = mInk.getTraces();
		for(int i = 0, size = traceList.size(); i < size; i++) {
			TraceAdapter trace = traceList.get(i);
			float scaleX = trace.getScaleX();
			float scaleY = trace.getScaleY();
			TraceDataList dataList = trace.getTraceData();
			Brush brush = trace.getBrush();
			boolean usedWritingBrush = mWritingBrushList != null && i < mWritingBrushList.size();
			IPainter painter = usedWritingBrush ? mWritingBrushList.get(i) : PainterFactory.create(brush);
			// 取横纵比例的最大值
			float max = Math.max(scaleX, scaleY);

			float originWidth = brush.getWidth();
			float originHeight = brush.getHeight();

			// Worked example for a non-rectangle tip, not external, with scaleX=2, scaleY=1 and
			// width 53: rawWidth≈13.23, rawHeight≈26.46, factor≈26.46, newWidth≈2.0, which stays
			// above the floor of 0.25*2=0.5.
			if(!noMin) {
				if(brush.getShape() != Brush.Shape.rectangle) {
					float rawWidth = 26.458334F / scaleX;
					float rawHeight = 26.458334F / scaleY;
					if(external) {
						rawWidth = rawWidth * currentScaleX;
						rawHeight = rawHeight * currentScaleY;
					}
					final float factor = Math.max(rawWidth, rawHeight);

					float newWidth = originWidth / factor;

					// The width is floored at a quarter of scaleX; in the example above, a width
					// of 5 would give about 0.19 and be raised to 0.5.
					if(newWidth < (0.25f * scaleX)) {
						newWidth = (0.25f * scaleX);
					}
					brush.setWidth(newWidth);
				} else {
					float rawWidth = 26.458334F / scaleX;
					float rawHeight = 26.458334F / scaleY;
					if(external) {
						rawWidth = rawWidth * currentScaleX;
						rawHeight = rawHeight * currentScaleY;
					}

					// Rectangle tips scale width and height separately, each by its own axis, with
					// no floor.
					float newHeight = originHeight / rawHeight;
					float newWidth = originWidth / rawWidth;

					brush.setWidth(newWidth);
					brush.setHeight(newHeight);
				}

			}

			// 转换画笔
			Converters.convertPaint(mCacheP, brush, max * scaleWidth, multiplyPen, fixedStrokeWidth);
			// Colour is read back from the Paint after conversion, so the night-mode change
			// affects only the Paint and never the Brush.
			int color = mCacheP.getColor();
			if(mIsNightMode && (mNeedColorFilter || color == Color.WHITE || color == Color.BLACK)) {
				color = ColorTool.changeColorAtNightMode(color);
				mCacheP.setColor(color);
			}
			// 绘制（含转换画布）
			if(external) {
				// When the canvas is already scaled, 1,1 is passed as the point scale so
				// coordinates are not scaled a second time.
				drawDataList(canvas, mCacheP, cBuilder, painter, dataList, brush, scaleX, scaleY, 1, 1, true, usedWritingBrush);
			} else {
				drawDataList(canvas, mCacheP, cBuilder, painter, dataList, brush, scaleX, scaleY, currentScaleX, currentScaleY, true, usedWritingBrush);
			}
			// 绘制后数据已发生改变需要重置为原值进行下次运算（绘制）
			brush.setWidth(originWidth);
			// The Brush belongs to the trace, so without restoring both sizes every later draw
			// would start from already-scaled values and shrink or grow further.
			brush.setHeight(originHeight);

		}
	}

	/**
	 * 绘制数据列表
	 * 
	 * @param canvas
	 * @param mCacheP
	 * @param path
	 * @param substanceBrush
	 * @param dataList
	 * @param inkBrush
	 * @param scaleX
	 * @param scaleY
	 * @param currentScaleX
	 * @param currentScaleY
	 */
	public static void drawDataList(Canvas canvas, Paint mCacheP, Path path, IPainter substanceBrush, TraceDataList dataList, Brush inkBrush, float scaleX, float scaleY, float currentScaleX, float currentScaleY) {
		drawDataList(canvas, mCacheP, path, substanceBrush, dataList, inkBrush, scaleX, scaleY, currentScaleX, currentScaleY, true);
	}

	/**
	 * 绘制数据列表
	 * @param canvas
	 * @param mCacheP
	 * @param path
	 * @param painter
	 * @param dataList
	 * @param inkBrush
	 * @param scaleX
	 * @param scaleY
	 * @param currentScaleX
	 * @param currentScaleY
	 * @param closePath
	 */
	public static void drawDataList(Canvas canvas, Paint mCacheP, Path path, IPainter painter, TraceDataList dataList, Brush inkBrush, float scaleX, float scaleY, float currentScaleX, float currentScaleY, boolean closePath) {
		drawDataList(canvas, mCacheP, path, painter, dataList, inkBrush, scaleX, scaleY, currentScaleX, currentScaleY, closePath, false);
	}

	/**
	 * All point drawing happens inside save/restore under a 1/scaleX, 1/scaleY canvas scale, while
	 * point coordinates are multiplied by currentScaleX/Y. An empty list draws nothing, one point
	 * draws a dot, and two or more draw a path.
	 */
	public static void drawDataList(Canvas canvas, Paint mCacheP, Path path, IPainter painter, TraceDataList dataList, Brush inkBrush, float scaleX, float scaleY, float currentScaleX, float currentScaleY, boolean closePath, boolean usedWritingBrush) {
		canvas.save();
		canvas.scale(1.0F / scaleX, 1.0F / scaleY);
		int pointCount = dataList.size();
		if(pointCount > 1) {
			if(usedWritingBrush) {
				// When usedWritingBrush is true, the painter must be a WritingBrush or this cast
				// throws.
				drawPathByCachedPainter(canvas, mCacheP, path, (WritingBrush)painter, dataList, inkBrush, currentScaleX, currentScaleY, closePath);
			} else {
				drawPath(canvas, mCacheP, path, painter, dataList, inkBrush, currentScaleX, currentScaleY, closePath);
			}

		} else if(pointCount == 1) {
			// 单个点进行绘制
			drawPoint(canvas, mCacheP, dataList, 0, currentScaleX, currentScaleY);
		}
		canvas.restore();
	}

	/**
	 * 绘制轨迹线
	 * 
	 * @param canvas
	 * @param mCacheP
	 * @param path
	 * @param mBrush
	 * @param dataList
	 * @param iBrush
	 * @param scaleX
	 * @param scaleY
	 * @param needClose
	 */
	private static void drawPath(Canvas canvas, Paint mCacheP, Path path, IPainter mBrush, TraceDataList dataList, Brush iBrush, float scaleX, float scaleY, boolean needClose) {
		// 重置路径
		path.reset();
		int xIndex = dataList.getXIndex();
		int yIndex = dataList.getYIndex();
		int fIndex = dataList.getFIndex();
		float fMax = iBrush.getMaxFChannel();

		// Pressure is used only when the brush declares an F maximum and the data list actually
		// has an F column; otherwise every point draws with factor 1.
		boolean hasF = (fMax > 0 && fIndex >= 0);
		Iterator<Object[]> iterator = dataList.iterator();
		// Callers reach this only with more than one point, so the first next() always succeeds.
		Object[] values = iterator.next();
		float x = (Float)values[xIndex] * scaleX;
		float y = (Float)values[yIndex] * scaleY;
		float factor = 1F;
		if(hasF) {
			float f = (Float)values[fIndex];
			// With fMax=1023, f=512 gives about 0.5; the min(1, …) below caps larger values, so
			// f=2046 gives 2 and is drawn as 1.
			factor = Math.abs(f / fMax);
		}
		// The painter expects the sequence begin, then move for each later point, then end, then
		// draw.
		mBrush.begin(path, iBrush, x, y, Math.min(1, factor));
		while(iterator.hasNext()) {
			values = iterator.next();
			x = (Float)values[xIndex] * scaleX;
			y = (Float)values[yIndex] * scaleY;
			if(hasF) {
				float f = (Float)values[fIndex];
				factor = Math.abs(f / fMax);
			}
			mBrush.move(x, y, Math.min(1, factor));
		}
		mBrush.end(needClose);
		mBrush.draw(canvas, mCacheP);
	}

	private static void drawPathByCachedPainter(Canvas canvas, Paint mCacheP, Path path, WritingBrush mBrush, TraceDataList dataList, Brush iBrush, float scaleX, float scaleY, boolean needClose) {
		// 重置路径
		path.reset();
		int xIndex = dataList.getXIndex();
		int yIndex = dataList.getYIndex();
		int fIndex = dataList.getFIndex();
		float fMax = iBrush.getMaxFChannel();

		boolean hasF = (fMax > 0 && fIndex >= 0);

		int size = dataList.size();

		Object[] firstPoint = dataList.get(0);
		float x = (Float)firstPoint[xIndex] * scaleX;
		float y = (Float)firstPoint[yIndex] * scaleY;
		float factor = 1F;
		if(hasF) {
			float f = (Float)firstPoint[fIndex];
			// Unlike drawPath, the ratio here is taken without abs and without capping at 1.
			factor = f / fMax;
		}
		// A non-empty cache means earlier points were already fed to this painter, so they are
		// replayed by drawCache rather than begun again.
		int cacheSize = mBrush.getCacheSize();
		if(cacheSize == 0) {
			mBrush.begin(path, iBrush, x, y, factor);
		} else {
			mBrush.drawCache();
		}

		float f, nx, ny;
		// The loop resumes after the cached points: with cacheSize 10 and 15 points, points 11 to
		// 14 are moved; with an empty cache it starts at point 1, right after begin used point 0.
		for(int i = cacheSize + 1; i < size; i++) {
			Object[] values = dataList.get(i);
			nx = (Float)values[xIndex] * scaleX;
			ny = (Float)values[yIndex] * scaleY;
			if(hasF) {
				f = (Float)values[fIndex];
				factor = f / fMax;
			}
			mBrush.move(nx, ny, factor);
		}
		mBrush.end(needClose);
		mBrush.draw(canvas, mCacheP);
	}

	/**
	 * 绘制一个点
	 * 
	 * @param canvas
	 * @param mCacheP
	 * @param dataList
	 * @param index
	 * @param scaleX
	 * @param scaleY
	 */
	private static void drawPoint(Canvas canvas, Paint mCacheP, TraceDataList dataList, int index, float scaleX, float scaleY) {
		Object[] values = dataList.get(index);
		int xIndex = dataList.getXIndex();
		int yIndex = dataList.getYIndex();
		float x = (Float)values[xIndex] * scaleX;
		float y = (Float)values[yIndex] * scaleY;
		// A single point is drawn with the Paint as configured, so its size and cap come from the
		// stroke settings.
		canvas.drawPoint(x, y, mCacheP);
	}

	/**
	 * 绘制Ink，返回生成的图Bitmap
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public Bitmap draw(int width, int height) {
		return draw(width, height, true);
	}

	/**
	 * 绘制Ink，返回生成的图Bitmap
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public Bitmap draw(int width, int height, boolean ignoreRatio) {
		// ARGB_8888 gives a transparent background, so only the strokes are opaque.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas, width, height, ignoreRatio);
		return bitmap;
	}

	/**
	 * 绘制Ink
	 * 
	 * @param canvas
	 * @param width
	 * @param height
	 */
	public void draw(Canvas canvas, int width, int height, boolean ignoreRatio) {
		// Passing scale 0 makes the stroke-width input zero, so unless the fixed-width flag is
		// set, Converters falls back to the brush's own width through its max.
		draw(canvas, width, height, ignoreRatio, 0f);
	}

	/**
	 * 在指定比例下绘制
	 * 
	 * @param canvas
	 * @param width
	 * @param height
	 * @param scale
	 */
	public void draw(Canvas canvas, int width, int height, boolean ignoreRatio, float scale) {
		Paint mCacheP = new Paint(Paint.ANTI_ALIAS_FLAG);
		Path cBuilder = new Path();
		// The integer division happens before conversion to float, so a width of 100 gives 66, not
		// 66.67; with ignoreRatio false, the full size is used.
		float drawWidth = width * 2 / 3;
		float drawHeight = height * 2 / 3;
		if(!ignoreRatio) {
			drawWidth = width;
			drawHeight = height;
		}
		RectF rect = getRect();
		// Width wins when the rectangle has one: a 200x50 rect with drawWidth 66 gives scaleW 0.33
		// and drawHeight (int)16.5 = 16. Only a zero-width rect derives the width from the height
		// instead.
		if(rect.width() > 0) {
			float scaleW = drawWidth / rect.width();
			drawHeight = (int)(rect.height() * scaleW);
		} else if(rect.height() > 0) {
			float scaleH = drawHeight / rect.height();
			drawWidth = (int)(rect.width() * scaleH);
		}
		canvas.save();
		// 将绘制区域居中
		canvas.translate((width - drawWidth) / 2, (height - drawHeight) / 2);
		drawPound(canvas, mCacheP, cBuilder, drawWidth, drawHeight, scale);
		canvas.restore();
	}

	public void draw(Canvas canvas, Paint mCacheP, Path cBuilder, float width, float height) {
		RectF rect = getRect();
		canvas.save();
		SizeF scales = Ink.calScaleXY(rect, width, height);
		float scale = scales.width;
		float drawHeight = scales.height;
		canvas.translate(-rect.left * scale, -rect.top * drawHeight);
		// The width and height factors from calScaleXY are used as the X and Y scales, and their
		// reciprocal width factor becomes the stroke-width input.
		draw(canvas, mCacheP, cBuilder, false, 1 / scale, scale, drawHeight, false, false, false);
		canvas.restore();
	}

	/**
	 * 绘制签字，控制签字与给定的空间一致
	 * 
	 * @param canvas
	 * @param mCacheP
	 * @param cBuilder
	 * @param width
	 * @param height
	 */
	public void drawPound(Canvas canvas, Paint mCacheP, Path cBuilder, float width, float height) {
		drawPound(canvas, mCacheP, cBuilder, width, height, 1);
	}

	/**
	 * 绘制签字，控制签字与给定的空间一致
	 * 
	 * @param canvas
	 * @param mCacheP
	 * @param cBuilder
	 * @param width
	 * @param height
	 * @param scale
	 */
	public void drawPound(Canvas canvas, Paint mCacheP, Path cBuilder, float width, float height, float scale) {
		drawPound(canvas, mCacheP, cBuilder, width, height, scale, false);
	}

	/**
	 * 绘制签字，控制签字与给定的空间一致
	 * 
	 * @param canvas
	 * @param mCacheP
	 * @param cBuilder
	 * @param width
	 * @param height
	 * @param scale
	 * @param multiplyPen
	 */
	public void drawPound(Canvas canvas, Paint mCacheP, Path cBuilder, float width, float height, float scale, boolean multiplyPen) {
		drawPound(canvas, mCacheP, cBuilder, width, height, scale, multiplyPen, false);
	}

	/**
	 * @param canvas
	 * @param mCacheP
	 * @param cBuilder
	 * @param width
	 * @param height
	 * @param scale
	 * @param multiplyPen
	 * @param noMin
	 */
	public void drawPound(Canvas canvas, Paint mCacheP, Path cBuilder, float width, float height, float scale, boolean multiplyPen, boolean noMin) {
		this.drawPound(canvas, mCacheP, cBuilder, width, height, scale, multiplyPen, noMin, false);
	}

	/**
	 * 绘制签字，可选择先缩放画布
	 * 
	 * @param canvas
	 * @param mCacheP
	 * @param cBuilder
	 * @param width
	 * @param height
	 * @param scale
	 * @param multiplyPen
	 * @param noMin
	 * @param scaledCanvas
	 */
	public void drawPound(Canvas canvas, Paint mCacheP, Path cBuilder, float width, float height, float scale, boolean multiplyPen, boolean noMin, boolean scaledCanvas) {
		RectF rect = getRect();
		SizeF scaleXy = Ink.calScaleXY(rect, width, height);
		float scaleWidth = scaleXy.width;
		float scaleHeight = scaleXy.height;
		// 将Ink区域的左上角移到原点
		canvas.save();
		// Moves the ink rectangle's top-left corner to the origin in scaled units, so traces land
		// inside the requested area.
		canvas.translate(-rect.left * scaleWidth, -rect.top * scaleHeight);

		if(scaledCanvas) {
			canvas.scale(scaleWidth, scaleHeight);
		}
		// Arguments map by position: the private multiplyPen is always false, this method's
		// multiplyPen becomes the fixed-stroke-width flag, noMin skips brush rescaling, and
		// scaledCanvas becomes external.
		draw(canvas, mCacheP, cBuilder, false, scale, scaleWidth, scaleHeight, multiplyPen, noMin, scaledCanvas);
		// 释放缩放带来的原点空间
		canvas.restore();

	}

	/**
	 * Returns the width of the first trace that has a brush, or 0 when none does.
	 */
	public float getBurshWidth() {
		ArrayList<TraceAdapter> traceList = mInk.getTraces();
		for(int i = 0, size = traceList.size(); i < size; i++) {
			TraceAdapter trace = traceList.get(i);
			Brush brush = trace.getBrush();
			if(null != brush) { return brush.getWidth(); }
		}
		return 0;
	}

	/**
	 * Ink所在的矩形范围
	 * 
	 * @return
	 */
	public RectF getRect() {
		return mInk.getInkRect();
	}

	public boolean isNitePen() {
		ArrayList<TraceAdapter> traceList = mInk.getTraces();
		// Only the first trace's raster operation is checked.
		if(traceList.size() > 0 && traceList.get(0).getBrush().getRasterOp() == Brush.RasterOp.maskPen) { return true; }
		return false;

	}

	/**
	 * Multiplies each brush width in place and permanently; heights are left unchanged.
	 */
	public void scaleTraceBursh(float scculateFactor) {
		ArrayList<TraceAdapter> traceList = mInk.getTraces();
		for(int i = 0, size = traceList.size(); i < size; i++) {
			TraceAdapter trace = traceList.get(i);
			Brush brush = trace.getBrush();
			if(null != brush) {
				brush.setWidth(brush.getWidth() * scculateFactor);
			}
		}
	}

	public void setColor(int color) {
		if(mInk != null) {
			for(TraceAdapter traceAdapter : mInk.getTraces()) {
				traceAdapter.getBrush().setColor(color);
			}
		}
	}

	public void setSize(float size) {
		if(mWritingBrushList != null) {
			for(WritingBrush temp : mWritingBrushList) {
				// Cached writing-brush points were laid out for the old size, so they are cleared
				// before the width changes.
				temp.clear();
			}
		}
		if(mInk != null) {
			for(TraceAdapter traceAdapter : mInk.getTraces()) {
				// The size is multiplied by 1000, so 0.003 becomes a width and height of 3.
				traceAdapter.getBrush().setWidth(size * 1000);
				traceAdapter.getBrush().setHeight(size * 1000);
			}
		}
	}

	public void setWritingBrushList(ArrayList<WritingBrush> writingBrushList) {
		this.mWritingBrushList = writingBrushList;
	}

}
