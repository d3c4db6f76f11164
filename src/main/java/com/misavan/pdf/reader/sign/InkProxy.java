/*
 * Turns touch events into one ink signature and draws it. processEvent hands each MotionEvent to
 * the current event parser, which calls back into mBaseStroker. The stroker feeds points into the
 * shared InkGestureData and invalidates the attached view. The tip picks both the parser and the
 * brush flags on that data. When a stroke ends, listeners learn whether the drawn bounds are large
 * and square enough to accept. setDrawingView must be called before events arrive, since every
 * stroker callback invalidates the view.
 */
package com.misavan.pdf.reader.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.misavan.pdf.reader.sign.data.InkGestureData;
import com.misavan.pdf.reader.sign.event.EventParserImpl;
import com.misavan.pdf.reader.sign.event.IEventParser;
import com.misavan.pdf.reader.sign.event.IInkStroker;
import com.misavan.pdf.reader.sign.event.WritingEventParser;
import com.pelveno.tool.util.DisplayUtil;

import java.util.ArrayList;

public class InkProxy {

  private final Paint mGesturePaint = new Paint();
  private final Path mPath = new Path();
  private InkGestureData mData;
  private float mPointsStrokeWidth = 6.0F;
  private int mStrokeColor = Color.BLACK;
  private boolean mIsGesturing = false;
  private View mView;
  private String mTip = "TIP_PEN";
  private IEventParser mNormalEventParser;
  private WritingEventParser mWritingEventParser;
  private IEventParser mEventParser;
  protected ArrayList<GestrueEditListener> mEditListener;
  /**
   * Gets start, move and finish callbacks from both parsers. isGesturing turns true only once a
   * move is accepted, and false again at start and finish.
   */
  private IInkStroker mBaseStroker = new IInkStroker() {

    float mLastX;
    float mLastY;

    @Override
    public float getStrokeWidth() {
      return InkProxy.this.getStrokeWidth();
    }

    @Override
    public void onFinish() {
      mIsGesturing = false;
      mData.end();
      onDataChanged();
      mView.invalidate();
    }

    @Override
    public void onMove(float x, float y, float w) {
      mIsGesturing = true;
      // Drops a move within TOUCH_TOLERANCE of the last accepted point on both axes. From (10,10),
      // a move to (12,11.5) is ignored, but (14,10) is kept because dx is 4.
      if (Math.abs(mLastX - x) < TOUCH_TOLERANCE && Math.abs(mLastY - y) < TOUCH_TOLERANCE) {
        return;
      }
      mLastX = x;
      mLastY = y;
      mData.onMove(x, y, w);
      mView.invalidate();
    }

    @Override
    public void onStart(float x, float y, float w) {
      mIsGesturing = false;
      mLastX = x;
      mLastY = y;
      mData.onBegin(x, y, w);
      mView.invalidate();
    }
  };

  /**
   * Both parsers share mBaseStroker, and the density-scaled writing parser starts active. init
   * then applies the pen tip, black and the 6.0 width.
   */
  public InkProxy(Context context) {
    mData = new InkGestureData();
    mNormalEventParser = new EventParserImpl(mBaseStroker);
    float ppi = DisplayUtil.getDensity(context);
    mWritingEventParser = new WritingEventParser(mBaseStroker, ppi);
    mWritingEventParser.setIsStrokeLimitOnFinish(true);
    mEventParser = mWritingEventParser;
    init(mTip, getColor(), mPointsStrokeWidth);
    mGesturePaint.setAntiAlias(true);
  }

  private void _init(String tip, int color, float width) {
    setTip(tip);
    setColor(color);
    setStrokeWidth(width);
  }

  private void setHighLight(boolean highLight) {
    mData.setHighLight(highLight);
    mData.setRectBrush(highLight);
  }

  /**
   * Highlighter sets the highlight and rectangular brush flags, and pen selects the writing parser
   * and writing brush. Any other tip gets the normal parser with neither flag. A null tip still
   * switches flags and parser but leaves mTip as it was.
   */
  private void setTip(String tip) {
    setHighLight("TIP_HIGHLIGHTER".equals(tip));
    boolean isWriting = "TIP_PEN".equals(tip);
    mData.setWritingBrush(isWriting);
    mEventParser = isWriting ? mWritingEventParser : mNormalEventParser;

    if (tip != null && !tip.equals(mTip)) {
      mTip = tip;
    }
  }

  /**
   * Drops the data and all listeners; afterwards only setNightMode checks whether the data is
   * gone.
   */
  public void dispose() {
    mData = null;
    if (mEditListener != null) {
      mEditListener.clear();
      mEditListener = null;
    }
  }

  /**
   * Same as the four-argument draw with the tail hidden.
   */
  public synchronized void draw(Canvas canvas, float offsetX, float offsetY) {
    canvas.save();
    canvas.translate(offsetX, offsetY);
    mData.drawInkCreators(canvas, mGesturePaint, mPath, 0.4f, false, 1, 1);
    canvas.restore();
  }

  /**
   * The translation is undone by restore, so it does not carry over to later drawing on the
   * canvas.
   */
  public synchronized void draw(Canvas canvas, float offsetX, float offsetY, boolean isShowTail) {
    canvas.save();
    canvas.translate(offsetX, offsetY);
    mData.drawInkCreators(canvas, mGesturePaint, mPath, 0.4f, isShowTail, 1, 1);
    canvas.restore();
  }

  public int getColor() {
    return mStrokeColor;
  }

  public InkGestureData getInkGestureData() {
    return mData;
  }

  public float getStrokeWidth() {
    return mPointsStrokeWidth;
  }

  public String getTip() {
    return mTip;
  }

  /**
   * Replaces each null argument with a default (pen, black, width 10), then applies all three.
   */
  public void init(String inkMode, Integer color, Float width) {
    if (inkMode == null) {
      inkMode = "TIP_PEN";
    }
    if (color == null) {
      color = Color.BLACK;
    }
    if (width == null) {
      width = 10F;
    }
    _init(inkMode, color, width);
  }

  public boolean isGesturing() {
    return mIsGesturing;
  }


  public boolean isHighlight() {
    return "TIP_HIGHLIGHTER".equals(mTip);
  }

  public boolean isStroke() {
    return "TIP_PEN".equals(mTip);
  }

  /**
   * Tells every listener whether the trace bounds are acceptable: width and height at least 59.53
   * each and height/width at most MAXHWRATIO. A 100x300 rect passes with ratio 3, and a 60x300
   * rect fails with ratio 5. A zero width fails the first test, so the ratio is never checked.
   */
  public void onDataChanged() {
    if (mEditListener != null) {
      RectF rectF = getInkGestureData().getInkTrace().getRect();
      float w = rectF.width();
      float rh = rectF.height() / w;
      boolean enable = w >= 59.53F && (rectF.height() >= 59.53F) && (rh <= MAXHWRATIO);
      for (int i = 0; i < mEditListener.size(); i++) {
        mEditListener.get(i).onDataChanged(enable);
      }
    }
  }

  public void processEvent(MotionEvent event) {
    mEventParser.parseEvent(event);
  }

  public void setColor(int color) {
    if (mStrokeColor != color) {
      mStrokeColor = color;
    }
    mData.setStrokeColor(color);
  }

  public void setDrawingView(View view) {
    mView = view;
  }

  /**
   * Creates the list on first use and skips a listener that is already registered.
   */
  public void setGestureEditListener(GestrueEditListener listener) {
    if (mEditListener == null) {
      mEditListener = new ArrayList<>();
    }
    if (!mEditListener.contains(listener)) {
      mEditListener.add(listener);
    }
  }

  public void setNeedColorFilter(boolean b) {
    mData.setNeedColorFilter(b);
  }

  public void setNightMode(boolean isNight) {
    if (mData == null) {
      return;
    }
    mData.setNightMode(isNight);
  }

  public void setStrokeWidth(float width) {
    if (mPointsStrokeWidth != width) {
      mPointsStrokeWidth = width;
    }
    mData.setStrokeWidth(width);
  }

  public static interface GestrueEditListener {
    public void onDataChanged(boolean b);
  }

  public static final float TOUCH_TOLERANCE = 3F;
  public static final float MAXHWRATIO = 4.0f;

}
