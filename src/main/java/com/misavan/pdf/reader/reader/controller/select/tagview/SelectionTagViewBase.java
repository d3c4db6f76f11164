/*
 * Draws the handles at the two ends of a text selection: a vertical caret bar with a drop-shaped
 * tag hanging below it. Subclasses implement draw, which fills locateRectStart and locateRectEnd
 * for the current view, passes each to drawTag and then calls notifyLocateListener. Tag sizes are
 * static and computed lazily from screen density, while the tag path and paint are built once per
 * instance on the first drawTag. detach clears mReadView so that later draw calls in the
 * subclasses return early.
 */
package com.misavan.pdf.reader.reader.controller.select.tagview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.pelveno.tool.util.PDFENV;

import com.misavan.pdf.reader.reader.controller.select.SelectionUtil;

public abstract class SelectionTagViewBase {

  /**
   * Both sizes stay zero until the first drawTag on that device type, so getSelTagSize returns 0
   * before then; once set they are never recomputed and are shared by every instance.
   */
  private static int SEL_TAG_SIZE;
  private static int PHONE_SEL_TAG_SIZE;

  protected final RectF locateRectStart = new RectF();
  protected final RectF locateRectEnd = new RectF();

  private Paint mFillPaint;
  protected PDFRenderViewLogic mReadView;
  private int mCaretStrokeWidth;
  private int mSelTagGap = 0;

  private Path mTagPath;
  private final LocateListener mLocateListener;

  public static float getSelTagSize(boolean phone) {
    return phone ? PHONE_SEL_TAG_SIZE : SEL_TAG_SIZE;
  }

  public final void detach() {
    mReadView = null;
  }

  public abstract void draw(Canvas canvas);

  public final void drawTag(Canvas canvas, RectF rect, boolean start) {
    if (mTagPath == null) {
      int tagSize;
      if (PDFENV.isPhone()) {
        if (PHONE_SEL_TAG_SIZE == 0) {
          PHONE_SEL_TAG_SIZE = (int) (PDFENV.getDip() * 20);
        }
        tagSize = PHONE_SEL_TAG_SIZE;
      } else {
        if (SEL_TAG_SIZE == 0) {
          SEL_TAG_SIZE = (int) (PDFENV.getDip() * 30);
        }
        tagSize = SEL_TAG_SIZE;
      }
      // three-quarter circle with a square corner, rotated into a drop below the caret
      Path path = new Path();
      path.moveTo(0, 0);
      path.lineTo(tagSize / 2f, 0);
      // The oval starts at its top centre and sweeps 270 degrees clockwise to its left middle, so
      // for a 40 px tag the path runs from (0,0) to (20,0), curves round to (0,20), then closes
      // back to (0,0), leaving one square corner.
      path.arcTo(new RectF(0, 0, tagSize, tagSize), -90, 270);
      path.close();
      mTagPath = path;
    }

    Path tagPath = mTagPath;
    if (mFillPaint == null) {
      int color = SelectionUtil.highlightColor(1f);
      mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      mFillPaint.setColor(color);
    }
    Paint fillPaint = mFillPaint;

    float y = rect.top;
    float x = start ? rect.left : rect.right;
    float bottom = rect.bottom;
    float r = mCaretStrokeWidth;
    canvas.save();
    canvas.translate(x, y);
    // The bar is one caret width wide and runs from the rect top down past its bottom by the gap.
    canvas.drawRect(0, 0, r, bottom - y + mSelTagGap, fillPaint);
    canvas.restore();

    canvas.save();
    // This pins the square corner of the path to the centre of the bar, r above the bar's lower
    // end, so that tag and bar overlap with no seam.
    canvas.translate(x + r / 2f, bottom + mSelTagGap - r);
    canvas.rotate(45);
    canvas.drawPath(tagPath, fillPaint);
    canvas.restore();
  }

  public final int getCaretStrokeWidth(){
    return mCaretStrokeWidth;
  }

  public final int getSelTagGap(){
    return mSelTagGap;
  }

  public final RectF getLocateRect(boolean start) {
    return start ? locateRectStart : locateRectEnd;
  }

  public SelectionTagViewBase(PDFRenderViewLogic readView, LocateListener locateListener) {
    mReadView = readView;
    mLocateListener = locateListener;
    // keep the caret width even
    mCaretStrokeWidth = (int) (PDFENV.getDip() * 2);
    // For example, a density of 1.5 gives 3, which is bumped to 4, so r / 2 in drawTag is a whole
    // number.
    if (mCaretStrokeWidth % 2 != 0) {
      ++mCaretStrokeWidth;
    }
    mSelTagGap = (int) (PDFENV.getDip() * 1);
  }

  public interface LocateListener {
    void onLocate();
  }

  public final void notifyLocateListener() {
    if (mLocateListener != null) {
      mLocateListener.onLocate();
    }
  }
}
