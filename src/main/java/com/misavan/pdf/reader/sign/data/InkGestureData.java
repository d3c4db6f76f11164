/*
 * Builds pen strokes and draws them. onBegin and onMove feed points into the stroke in progress,
 * creating it with the current color, width, shape, highlight and F-channel settings if needed.
 * end finishes that stroke, appends it to mInkCreatorList, and copies its traces into one merged
 * InkCreator while widening the merged bounds. drawInkCreators paints the finished strokes, then
 * the stroke in progress, then the merged trace. onBegin, onMove and end synchronize on this
 * instance.
 */
package com.misavan.pdf.reader.sign.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.misavan.pdf.reader.sign.braush.Brush;
import com.misavan.pdf.reader.sign.inkml.Trace;

import java.util.ArrayList;
import java.util.Iterator;

public class InkGestureData {
  private InkCreator mInkCreator;
  public ArrayList<InkCreator> mInkCreatorList = new ArrayList();
  protected InkCreator mInkTrace;
  private int mStrokeColor;
  private float mStrokeWidth;
  private boolean isNightMode;
  private boolean mNeedColorFilter;
  private Brush.Shape mShape = Brush.Shape.ellipse;
  private boolean mHasFChannel = false;
  private boolean mHighLight = false;

  /**
   * Width used only when the merged trace is begun; setStrokeWidth sets it to three eighths of the
   * stroke width, so width 8 gives 3.0.
   */
  private float mDisplayWidth = 1.5f;

  /**
   * Drops every stroke and the merged trace; the next draw or end creates a fresh empty merged
   * trace.
   */
  public void clear() {
    this.mInkCreatorList.clear();
    this.mInkCreator = null;
    this.mInkTrace = null;
  }

  /**
   * prevX and prevY go only to the stroke in progress; finished strokes and the merged trace are
   * drawn without them.
   */
  public void drawInkCreators(Canvas canvas, Paint strokePaint, Path path, float scale, boolean isSign, float prevX, float prevY) {
    int size = this.mInkCreatorList.size();
    for (int i = 0; i < size; i++) {
      this.mInkCreatorList.get(i).draw(canvas, strokePaint, path, scale, isSign);
    }
    if (this.mInkCreator != null) {
      this.mInkCreator.draw(canvas, strokePaint, path, scale, isSign, prevX, prevY);
    }
    // The merged trace is created on the first draw or stroke end, using the color and display
    // width set at that moment.
    if (this.mInkTrace == null) {
      this.mInkTrace = new InkCreator();
      this.mInkTrace.setFitToCurve(true);
      this.mInkTrace.begin(this.mStrokeColor, mDisplayWidth, mHighLight, mShape, mHasFChannel);
    }
    // Re-applied on every draw, so changing night mode or the color filter shows on the next draw
    // without rebuilding the trace.
    mInkTrace.setNightMode(this.isNightMode);
    mInkTrace.setNeedColorFilter(mNeedColorFilter);
    this.mInkTrace.draw(canvas, strokePaint, path, scale, isSign);
  }

  /**
   * Does nothing when no stroke is in progress.
   */
  public synchronized void end() {
    if (this.mInkCreator != null) {
      this.mInkCreator.end();
      this.mInkCreatorList.add(this.mInkCreator);
      if (this.mInkTrace == null) {
        this.mInkTrace = new InkCreator();
        this.mInkTrace.setFitToCurve(true);
        this.mInkTrace.begin(this.mStrokeColor, mDisplayWidth, mHighLight, mShape, mHasFChannel);
      }

      try {
        Iterator<Trace> itr = this.mInkCreator.getInk().getTraceIterator();
        while (itr.hasNext()) {
          Trace mTrace = itr.next();
          this.mInkTrace.getInk().addTrace(mTrace);
          // The finished stroke's bounds are unioned once per trace; repeating this with the same
          // rectangle leaves the result unchanged.
          this.mInkTrace.getRect().union(this.mInkCreator.getRect());
        }
        // Clearing this makes the next onBegin or onMove create a new InkCreator; if copying
        // throws, it stays set while already being in the list.
        this.mInkCreator = null;
      } catch (Exception ex) {

      }
    }
  }

  public InkCreator getInkTrace() {
    return this.mInkTrace;
  }

  public int getStrokeColor() {
    return this.mStrokeColor;
  }

  /**
   * An existing stroke object is reused and begun again with the current style, then given this
   * first point.
   */
  public synchronized void onBegin(float x, float y, float pressure) {
    if (this.mInkCreator == null) {
      this.mInkCreator = new InkCreator();
      this.mInkCreator.setFitToCurve(true);
    }
    this.mInkCreator.begin(this.mStrokeColor, this.mStrokeWidth, mHighLight, mShape, mHasFChannel);
    this.mInkCreator.move(x, y, pressure);
  }

  /**
   * A move with no prior onBegin starts a stroke implicitly, using the current style.
   */
  public synchronized void onMove(float x, float y, float pressure) {
    if (this.mInkCreator == null) {
      this.mInkCreator = new InkCreator();
      this.mInkCreator.setFitToCurve(true);
      this.mInkCreator.begin(this.mStrokeColor, this.mStrokeWidth, mHighLight, mShape, mHasFChannel);
    }
    this.mInkCreator.move(x, y, pressure);
  }

  public void setHighLight(boolean isHighLight) {
    this.mHighLight = isHighLight;
  }

  /**
   * Later end calls append their traces to this replacement.
   */
  public void setInkTrace(InkCreator paramTrace) {
    this.mInkTrace = paramTrace;
  }

  public void setNeedColorFilter(boolean needColorFiler) {
    this.mNeedColorFilter = needColorFiler;
  }

  public void setNightMode(boolean isNightMode) {
    this.isNightMode = isNightMode;
  }

  public void setRectBrush(boolean isRect) {
    if (isRect) {
      this.mShape = Brush.Shape.rectangle;
    } else {
      this.mShape = Brush.Shape.ellipse;
    }
  }

  /**
   * Recolors finished strokes and the merged trace; the stroke in progress keeps its color until
   * it is begun again.
   */
  public void setStrokeColor(int color) {
    this.mStrokeColor = color;
    Iterator<InkCreator> itr = this.mInkCreatorList.iterator();
    while (itr.hasNext()) {
      InkCreator inkTrace = itr.next();
      inkTrace.setColor(color);
    }
    if (this.mInkTrace != null) {
      this.mInkTrace.setColor(color);
    }
  }

  /**
   * Existing strokes and the merged trace get the full width, not the display width.
   */
  public void setStrokeWidth(float width) {
    this.mStrokeWidth = width;
    mDisplayWidth = 3f * width / 8;
    for (InkCreator inkTrace : this.mInkCreatorList) {
      inkTrace.setSize(width);
    }
    if (this.mInkTrace != null) {
      this.mInkTrace.setSize(width);
    }
  }

  public void setWritingBrush(boolean useChFont) {
    this.mHasFChannel = useChFont;
  }
}
