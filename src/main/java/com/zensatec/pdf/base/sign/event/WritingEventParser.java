/*
 * Turns touch events into smoothed points of varying width and sends them to an IInkStroker as a
 * start, a series of moves and a tapered finish. parseEvent replays a move's batched history as
 * separate events; doParseEvent assigns each a phase (0 down, 1 move, 2 other) and a speed and
 * hands it to mPointHandler, a FixSpeedProcess built with this parser as its IPointProcess.
 * process turns pressure and speed into a width and averages recent points, and onMove drops
 * points too close to the last one. mLastX and mLastY at -1 mark that nothing has been emitted
 * since the last finish or cancel.
 */
package com.zensatec.pdf.base.sign.event;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.google.android.gms.internal.mlkit_vision_document_scanner.q1_2;
import com.zensatec.pdf.base.sign.data.IPointProcess;
import com.zensatec.pdf.base.sign.data.WritingPoint;
import com.zensatec.pdf.base.sign.trace.FixSpeedProcess;
import com.zensatec.pdf.base.sign.trace.StrokeNormalizer;

import java.util.LinkedList;

public class WritingEventParser implements IEventParser, IPointProcess
{
    private static final float COS_DELTA;
    private static final float DRAG_DEGREE_DELTA = 0.4F;
    private static final float DRAG_LENGTH = 1.2F;
    private static final float HIGH_STROKE_F = 0.75F;
    private static final float LOW_STROKE_F = 0.25F;
    private static final int MAX_STORED_SIZE = 10;
    private static final float POSITION_DECAY = 0.65F;
    private static final float PRESSURE_DECAY = 0.9F;
    private static final float SIN_DELTA;
    /**
     * Divisor applied to the velocity magnitude in getSpeed.
     */
    private float mDip;
    /**
     * Last accepted movement vector from onMove, zero after the first point; onFinish takes the
     * tail's direction from it.
     */
    private float mDx;
    private float mDy;
    private float mHighStroke = 0.75F;
    /**
     * 结束阶段是否也限制笔画宽度
     */
    private boolean mIsStrokeLimitOnFinish = false;
    /**
     * 是否为手写笔
     */
    private boolean mIsStylus;
    /**
     * Width factor of the last emitted point; it sets both the minimum spacing in onMove and the
     * tail size in onFinish.
     */
    private float mLastF;
    /**
     * Most recent nonzero speed, reused when the tracker reports zero.
     */
    private float mLastSpeed;
    /**
     * Both at -1 means no point since the last finish or cancel, so the next onMove is accepted
     * unconditionally.
     */
    private float mLastX = -1.0F;
    private float mLastY = -1.0F;
    private float mLowStroke = 0.25F;
    private IPointProcess mPointHandler;
    /**
     * Sliding window of at most 10 recent points, oldest first, that generateFromStoredPoints
     * averages.
     */
    private LinkedList<WritingPoint> mStoredPoints;
    private StrokeNormalizer mStrokeNormalizer;
    private IInkStroker mStroker;
    private VelocityTracker mVelocityTracker;

    /**
     * Cosine and sine of the angle whose tangent is 0.4 / 1.2: 1.2 / sqrt(1.6) ≈ 0.949 and 0.4 /
     * sqrt(1.6) ≈ 0.316, used to rotate the tail offset in onFinish.
     */
    static
    {
        COS_DELTA = (float) (DRAG_LENGTH / Math.sqrt((DRAG_LENGTH * DRAG_LENGTH + DRAG_DEGREE_DELTA * DRAG_DEGREE_DELTA)));
        SIN_DELTA = (float) (DRAG_DEGREE_DELTA / Math.sqrt((DRAG_LENGTH * DRAG_LENGTH + DRAG_DEGREE_DELTA * DRAG_DEGREE_DELTA)));
    }

    public WritingEventParser(IInkStroker stroker, float dip)
    {
        this.mDip = dip;
        this.mStroker = stroker;
        this.mVelocityTracker = VelocityTracker.obtain();
        this.mStoredPoints = new LinkedList<WritingPoint>();
        this.mStrokeNormalizer = new StrokeNormalizer();
        this.mPointHandler = new FixSpeedProcess(this);
    }

    private void doParseEvent(MotionEvent event)
    {
        int i = 0;
        // Masking with 0xFF strips the pointer index, so secondary fingers' down and up are
        // recognised and skipped, leaving the stroke to the first pointer.
        int j = event.getAction() & 0xFF;
        if (j == MotionEvent.ACTION_POINTER_DOWN || j == MotionEvent.ACTION_POINTER_UP)
        {
            return;
        }
        boolean bool1;
        if (j == 0)
        {
            bool1 = true;
        }
        else
        {
            bool1 = false;
        }
        boolean bool2;
        if (j == 2)
        {
            bool2 = true;
        }
        else
        {
            bool2 = false;
        }
        if (bool1)
        {
            // Tool type 2 is TOOL_TYPE_STYLUS; the flag is set only on down, so it holds for the
            // whole stroke.
            if (2 == event.getToolType(0))
            {
                i = 1;
            }
            this.mIsStylus = (i > 0);
        }
        // Any action other than down and move, cancel included, becomes phase 2 and ends the
        // stroke.
        if (bool1)
        {
            i = 0; //current point is start point.
        }
        else if (bool2)
        {
            i = 1; //current point is  moved point
        }
        else
        {
            i = 2; //current point is finished point
        }
        // Speed is measured for every event, replayed history included, so the tracker sees each
        // sample.
        float speed = this.getSpeed(event);
        this.mPointHandler.process(event.getX(), event.getY(), event.getPressure(), event.getSize(), speed, i);
    }

    /**
     * Walks from newest to oldest with position weights 1, 0.65, 0.4225… and width weights 1, 0.9,
     * 0.81…, so position follows recent points faster than width does. Example: older x 0 and
     * newer x 10 give (10 + 0 × 0.65) / 1.65 ≈ 6.06. The list must not be empty, or the sums
     * divide 0 by 0. The returned point is pooled, and the caller recycles it.
     */
    private WritingPoint generateFromStoredPoints()
    {
        // weighted average, newer points weigh more
        float posWeight = 1.0F;
        float pressureWeight = 1.0F;
        float sumF = 0.0F;
        float posWeightSum = 0.0F;
        int i = this.mStoredPoints.size() - 1;
        float sumX = 0.0F;
        float sumY = 0.0F;
        float pressureWeightSum = 0.0F;
        while (i >= 0)
        {
            WritingPoint point = (WritingPoint) this.mStoredPoints.get(i);
            sumX += point.x * posWeight;
            sumY += point.y * posWeight;
            sumF += point.f * pressureWeight;
            posWeightSum += posWeight;
            posWeight *= 0.65F;
            pressureWeightSum += pressureWeight;
            pressureWeight *= 0.9F;
            i--;
        }
        return WritingPoint.obtain(sumX / posWeightSum, sumY / posWeightSum, sumF / pressureWeightSum);
    }

    private float getSpeed(MotionEvent event)
    {
        this.mVelocityTracker.addMovement(event);
        // computeCurrentVelocity(1000) gives pixels per second; the magnitude is divided by mDip,
        // so vx 300, vy 400 and mDip 2 give 250.
        this.mVelocityTracker.computeCurrentVelocity(1000);
        float speed = (float) Math.sqrt(Math.pow(this.mVelocityTracker.getXVelocity(), 2.0D) + Math.pow(this.mVelocityTracker.getYVelocity(), 2.0D)) / this.mDip;
        // A zero reading keeps the previous speed instead of reporting a stop.
        if (speed == 0.0F)
        {
            return this.mLastSpeed;
        }
        this.mLastSpeed = speed;
        return speed;
    }

    /**
     * Builds a move (action 2) event from history sample pos, keeping the original down time; the
     * caller must recycle it.
     */
    private MotionEvent obtainFromHistory(MotionEvent event, int pos)
    {
        return MotionEvent
                .obtain(event.getDownTime(), event.getHistoricalEventTime(pos), 2, event.getHistoricalX(pos),
                        event.getHistoricalY(pos), event.getHistoricalPressure(pos), event.getHistoricalSize(pos),
                        event.getMetaState(), event.getXPrecision(), event.getYPrecision(), event.getDeviceId(),
                        event.getEdgeFlags());
    }

    /**
     * Ends a stroke: drains the averaging window, draws a tapered tail, calls the stroker's
     * onFinish, then resets speed, direction and last position.
     */
    private void onFinish()
    {
        // Each pass emits the average of the remaining points and then drops the oldest, so the
        // emitted points converge on the newest one; onMove may still skip those that are too
        // close.
        while (this.mStoredPoints.size() > 0)
        {
            WritingPoint writingPointGen = this.generateFromStoredPoints();
            this.onMove(writingPointGen.x, writingPointGen.y, writingPointGen.f);
            writingPointGen.recycle();
            this.mStoredPoints.removeFirst().recycle();
        }

        // unit normal of the last movement direction
        float normalX = 0.0F;
        float normalY = 0.0F;

        float dx = this.mDx;
        float dy = this.mDy;
        // The normal is (-dy, dx) / length; with no recorded movement it stays zero, and so do
        // both offsets.
        float length = (float) Math.sqrt(dy * dy + dx * dx);
        if (0.0F != length)
        {
            normalX = -this.mDy / length;
            normalY = this.mDx / length;
        }
        float cos = COS_DELTA;
        float sin = SIN_DELTA;
        float lastX = this.mLastX;
        float strokeWidth = this.mStroker.getStrokeWidth();
        // The normal is rotated by the small DRAG angle and scaled by 1.2 × stroke width × mLastF;
        // width 10 and mLastF 0.5 give an offset of length 6.
        float offsetX = strokeWidth * 1.2F * this.mLastF * (normalX * sin + normalY * cos);
        float lastY = this.mLastY;
        float strokeWidth2 = this.mStroker.getStrokeWidth();
        float offsetY = strokeWidth2 * 1.2F * this.mLastF * (normalX * cos - normalY * sin);
        // The tail runs from the last point toward the offset point while the width factor falls
        // toward one hundredth of mLastF.
        quadTo(this.mLastX, this.mLastY, this.mLastF, offsetX + lastX, lastY - offsetY, this.mLastF / 100.0F);
        this.mStroker.onFinish();
        this.mVelocityTracker.clear();
        this.mLastSpeed = 0.0F;
        this.mDx = 0.0F;
        this.mDy = 0.0F;
        this.mLastX = -1.0F;
        this.mLastY = -1.0F;
    }

    private void onMove(float x, float y, float f)
    {
        // The first point after a reset is always emitted and clears the direction.
        if ((this.mLastX < 0.0F) && (this.mLastY < 0.0F))
        {
            this.mDx = 0.0F;
            this.mDy = 0.0F;
            this.mLastX = x;
            this.mLastY = y;
            this.mLastF = f;
            this.mStroker.onMove(x, y, f);
            return;
        }
        float dx = x - this.mLastX;
        float dy = y - this.mLastY;
        float dd = this.mLastF * this.mStroker.getStrokeWidth();
        // Points closer than mLastF × stroke width to the last emitted point are dropped without
        // updating it, so distance builds up from the last kept point. Example: width 10 and
        // mLastF 0.5 give a limit of 5, so a point (3, 3) away (18 < 25) is skipped.
        if (dx * dx + dy * dy < dd * dd)
        {
            return;
        }
        this.mDx = dx;
        this.mDy = dy;
        this.mLastX = x;
        this.mLastY = y;
        this.mLastF = f;
        this.mStroker.onMove(x, y, f);
    }

    private void quadTo(final float startX, final float startY, final float startF, final float controlX,
            final float controlY, final float endF)
    {
        float t;
        float x;
        float y;
        float f;
        // t starts at 0.2 and steps by 0.1 while below 1.1, so the last step lands near 1.0; the
        // width factor moves from startF toward endF along t cubed, changing little at first and
        // most at the end.
        for (t = 0.2f; t < 1.1f; t += 0.1f)
        {
            x = q1_2.a(controlX, startX, t, startX);
            y = q1_2.a(controlY, startY, t, startY);
            f = startF + (endF - startF) * t * t * t;
            this.mStroker.onMove(x, y, f);
        }
    }

    @Override
    public void clear()
    {
        // Drops buffered points without emitting them; the last position and direction stay as
        // they are.
        this.mStoredPoints.clear();
        this.mPointHandler.clear();
    }

    @Override
    public void dispose()
    {
        WritingPoint.clear();
        // The tracker is nulled after recycling so a second dispose skips it; getSpeed needs the
        // tracker, so events must not be parsed after dispose.
        if (this.mVelocityTracker != null)
        {
            this.mVelocityTracker.recycle();
            this.mVelocityTracker = null;
        }
        // Avoids recursing if this parser were its own handler.
        if (this.mPointHandler != this) {
            this.mPointHandler.dispose();
        }
    }

    public boolean isIsStrokeLimitOnFinish()
    {
        return this.mIsStrokeLimitOnFinish;
    }

    @Override
    public void parseEvent(MotionEvent event)
    {
        // For move events the batched history samples go first, oldest to newest, each as its own
        // event, then the current sample.
        if (2 == (event.getAction() & 0xFF))
        {
            int historySize = event.getHistorySize();
            for (int i = 0; i < historySize; i++)
            {
                MotionEvent historyEvent = this.obtainFromHistory(event, i);
                doParseEvent(historyEvent);
                historyEvent.recycle();
            }
        }
        this.doParseEvent(event);
    }

    @Override
    public void process(float x, float y, float pressure, float size, float speed, int phase)
    {
        // The normalizer gets a finger flag (!mIsStylus), the pressure and the speed.
        float width = this.mStrokeNormalizer.getAdjustedWidth(!this.mIsStylus, pressure, speed);
        // The low-stroke step applies to down and move, and to the finish point only when
        // mIsStrokeLimitOnFinish is set; a stylus uses half of mLowStroke.
        if ((phase == 0) || (phase == 1) || (this.mIsStrokeLimitOnFinish))
        {
            float lowStroke = this.mLowStroke;
            if (this.mIsStylus)
            {
                lowStroke /= 2.0f;
            }
            width = q1_2.a(1.0f, lowStroke, width, lowStroke);
        }
        float highStroke = this.mHighStroke;
        if ((!this.mIsStylus) && (phase == 0))
        {
            highStroke /= 3.0f;
        }
        // Above highStroke only a third of the excess is kept: with 0.75, width 1.05 becomes 0.75
        // + 0.3 / 3 = 0.85. A finger's first point uses a third of the threshold, 0.25 by default.
        if (width > highStroke)
        {
            width -= highStroke;
            width /= 3.0f;
            width += highStroke;
        }

        WritingPoint writingPoint = WritingPoint.obtain(x, y, width);
        // Removes the oldest points until fewer than 10 remain, so the window holds at most 10
        // after the add.
        while (this.mStoredPoints.size() >= 10)
        {
            this.mStoredPoints.removeFirst().recycle();
        }
        this.mStoredPoints.add(writingPoint);
        WritingPoint point = generateFromStoredPoints();
        // onStart leaves mLastX and mLastY untouched, so the next onMove is accepted whatever its
        // distance.
        if (phase == 0)
        {
            this.mStroker.onStart(point.x, point.y, point.f);
            point.recycle();
        }
        else
        {
            this.onMove(point.x, point.y, point.f);
            point.recycle();
            // The finish point is first emitted like a move, then onFinish drains the window and
            // draws the tail.
            if (2 == phase)
            {
                this.onFinish();
            }
        }
    }

    /**
     * Threshold above which process keeps only a third of the width growth.
     */
    public void setHighStrokeF(float highStrokeF)
    {
        this.mHighStroke = highStrokeF;
    }

    /**
     * When true, the finish point also goes through the low-stroke step in process.
     */
    public void setIsStrokeLimitOnFinish(boolean isStrokeLimitOnFinish)
    {
        this.mIsStrokeLimitOnFinish = isStrokeLimitOnFinish;
    }

    /**
     * Base for the low-stroke step in process; halved for a stylus.
     */
    public void setLowStrokeF(float lowStrokeF)
    {
        this.mLowStroke = lowStrokeF;
    }

    @Override
    public void touchCancel()
    {
        // Unlike onFinish, buffered points are discarded and no tail is drawn; the stroker still
        // gets onFinish, and the state resets the same way.
        this.clear();
        if (this.mStroker != null)
        {
            this.mStroker.onFinish();
        }
        if (this.mVelocityTracker != null)
        {
            this.mVelocityTracker.clear();
        }
        this.mLastSpeed = 0.0f;
        this.mDx = 0.0f;
        this.mDy = 0.0f;
        this.mLastX = -1.0f;
        this.mLastY = -1.0f;
    }
}
