/*
 * Turns single-pointer touches into a smoothed ink stroke whose width depends on pressure, speed
 * and tool. parseEvent expands each move into its historical samples, and doParseEvent gives each
 * sample a flag (0 down, 1 move, 2 finish) and a speed, then hands it to mPointHandler, a
 * FixSpeedProcess built with this parser as its IPointProcess. process turns pressure and speed
 * into a width factor, keeps a window of recent points and emits their weighted average to the
 * IInkStroker. onFinish drains the window, draws a tapering tail and resets per-stroke state;
 * touchCancel resets without the tail.
 */
package com.misavan.pdf.reader.sign.event;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.misavan.pdf.reader.sign.data.IPointProcess;
import com.misavan.pdf.reader.sign.data.WritingPoint;
import com.misavan.pdf.reader.sign.trace.FixSpeedProcess;
import com.misavan.pdf.reader.sign.trace.StrokeNormalizer;

import java.util.LinkedList;

public class WritingEventParser implements IEventParser, IPointProcess {

    private static final float DRAG_DEGREE_DELTA = 0.4f, DRAG_LENGTH = 1.2f;

    /**
     * The two drag constants are the legs of a right triangle with hypotenuse sqrt(1.44 + 0.16) ≈
     * 1.265, so COS_DELTA ≈ 0.949 and SIN_DELTA ≈ 0.316; onFinish uses them to turn the tail about
     * 18.4 degrees off the last movement direction.
     */
    private static final float COS_DELTA = (float) (DRAG_LENGTH / Math.sqrt((DRAG_LENGTH * DRAG_LENGTH) + (DRAG_DEGREE_DELTA * DRAG_DEGREE_DELTA)));

    private static final float HIGH_STROKE_F = 0.75f;

    private static final float LOW_STROKE_F = 0.25f;

    private static final int MAX_STORED_SIZE = 10;

    private static final float POSITION_DECAY = 0.65f;

    private static final float PRESSURE_DECAY = 0.9f;

    private static final float SIN_DELTA = (float) (DRAG_DEGREE_DELTA / Math.sqrt((DRAG_LENGTH * DRAG_LENGTH) + (DRAG_DEGREE_DELTA * DRAG_DEGREE_DELTA)));

    private float mDip;

    /**
     * Displacement of the last accepted onMove step; zero at stroke start and used as the tail
     * direction.
     */
    private float mDx;
    private float mDy;
    /**
     * Ceiling and floor used by process to shape the width factor; they start at 0.75 and 0.25 and
     * can be changed by the setters.
     */
    private float mHighStroke;

    /**
     * Tool type of pointer 0 at the last down, kept for the rest of the stroke.
     */
    private boolean mIsStylus;
    /**
     * When true, the floor blend in process also applies to the finishing sample.
     */
    private boolean mIsStrokeLimitOnFinish;

    /**
     * Last point sent through onMove; -1 in both coordinates means no point has been sent in this
     * stroke.
     */
    private float mLastF;
    private float mLastSpeed;
    private float mLastX;
    private float mLastY;
    private float mLowStroke;
    private IPointProcess mPointHandler;
    /**
     * Window of at most ten pooled points, oldest first; each one is recycled when it is dropped.
     */
    private LinkedList<WritingPoint> mStoredPoints;
    private IInkStroker mStroker;
    private StrokeNormalizer mStrokeNormalizer;
    private VelocityTracker mVelocityTracker;

    public WritingEventParser(IInkStroker stroker, float dip) {
        mLowStroke = LOW_STROKE_F;
        mHighStroke = HIGH_STROKE_F;
        mLastX = -1.0f;
        mLastY = -1.0f;
        mIsStrokeLimitOnFinish = false;
        mDip = dip;
        mStroker = stroker;
        mVelocityTracker = VelocityTracker.obtain();
        mStoredPoints = new LinkedList<>();
        mStrokeNormalizer = new StrokeNormalizer();
        mPointHandler = new FixSpeedProcess(this);
    }

    private void doParseEvent(MotionEvent event) {
        boolean isDown;

        boolean isMove;

        float speed;

        // The mask drops pointer-index bits. A second pointer going down or up is skipped. Every
        // other action, including up and cancel, becomes flag 2, which finishes the stroke.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            return;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            isDown = true;
        } else {
            isDown = false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            isMove = true;
        } else {
            isMove = false;
        }
        if (isDown) {
            // A stylus gets a thinner minimum width in process.
            if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                mIsStylus = true;
            } else {
                mIsStylus = false;
            }
        }
        // Flag 0 starts, 1 extends and 2 finishes the stroke in process.
        int flags = isDown ? 0 : isMove ? 1 : 2;
        float x = event.getX();
        float y = event.getY();
        float pressure = event.getPressure();
        float size = event.getSize();
        // getSpeed runs for every sample, including the synthetic history events, so the tracker
        // sees the whole path.
        speed = getSpeed(event);
        mPointHandler.process(x, y, pressure, size, speed, flags);
    }

    /**
     * Weighted average of the window with the newest point at weight 1. Position weights fall by
     * 0.65 per older point and width weights by 0.9. Example: old x = 10, new x = 20 gives (20 +
     * 6.5) / 1.65 ≈ 16.06. The window must not be empty.
     */
    private WritingPoint generateFromStoredPoints() {
        float sumxp = 0.0f;
        float sumx = 0.0f;
        float sumy = 0.0f;
        float sumwp = 0.0f;
        float sumw = 0.0f;
        float w = 1.0f;
        float wp = 1.0f;
        for (int i = this.mStoredPoints.size() - 1; i >= 0; i--) {
            WritingPoint history = this.mStoredPoints.get(i);
            sumx += history.x * w;
            sumy += history.y * w;
            sumwp += history.f * wp;
            sumw += w;
            w *= 0.65f;
            // sumxp collects the width weights and is the divisor for f.
            sumxp += wp;
            wp *= 0.9f;
        }
        return WritingPoint.obtain(sumx / sumw, sumy / sumw, sumwp / sumxp);
    }

    private float getSpeed(MotionEvent event) {
        this.mVelocityTracker.addMovement(event);
        this.mVelocityTracker.computeCurrentVelocity(1000);
        // Units are pixels per second, divided by mDip. Example: velocities 300 and 400 give 500;
        // with mDip 2 the speed is 250.
        float speed = ((float) Math.sqrt(Math.pow((double) this.mVelocityTracker.getXVelocity(), 2.0d) + Math.pow((double) this.mVelocityTracker.getYVelocity(), 2.0d))) / this.mDip;
        // A zero reading repeats the last nonzero speed rather than letting the width jump.
        if (speed == 0.0f) {
            return this.mLastSpeed;
        }
        this.mLastSpeed = speed;
        return speed;
    }

    private MotionEvent obtainFromHistory(MotionEvent event, int historyIndex) {
        MotionEvent motionEvent = event;
        // Builds a move event (action 2) from one history sample; the caller must recycle it.
        return MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getHistoricalEventTime(historyIndex), 2, motionEvent.getHistoricalX(historyIndex), motionEvent.getHistoricalY(historyIndex), motionEvent.getHistoricalPressure(historyIndex), motionEvent.getHistoricalSize(historyIndex), motionEvent.getMetaState(), motionEvent.getXPrecision(), motionEvent.getYPrecision(), motionEvent.getDeviceId(), motionEvent.getEdgeFlags());
    }

    private void onFinish() {
        // Each pass emits the current average and then drops the oldest point, so the output
        // slides toward the newest sample. Three stored points give averages over three, two, then
        // one point.
        while (mStoredPoints.size() > 0) {
            WritingPoint point = generateFromStoredPoints();
            onMove(point.x, point.y, point.f);
            point.recycle();
            mStoredPoints.removeFirst().recycle();
        }
        float normX = 0.0f;
        float normY = 0.0f;
        // Unit normal to the last step; it stays zero if the stroke never moved, so the tail then
        // ends on the last point.
        float norm = (float) Math.sqrt((mDx * mDx) + (mDy * mDy));
        if (0.0f != norm) {
            normX = -mDy / norm;
            normY = mDx / norm;
        }
        // draw a short tapering tail in the last direction of movement
        quadTo(mLastX, mLastY, mLastF, mLastX + (mStroker.getStrokeWidth() * 1.2f * mLastF * ((normX * SIN_DELTA) + (normY * COS_DELTA))), mLastY - ((mStroker.getStrokeWidth() * 1.2f) * mLastF * ((normX * COS_DELTA) - (normY * SIN_DELTA))), mLastF / 100.0f);
        mStroker.onFinish();
        // Resets the speed and direction state so the next stroke does not inherit them.
        mVelocityTracker.clear();
        mLastSpeed = 0.0f;
        mDx = 0.0f;
        mDy = 0.0f;
        mLastX = -1.0f;
        mLastY = -1.0f;
    }

    private void onMove(float x, float y, float f) {
        // The first point of a stroke is always sent and only records its position.
        if (mLastX >= 0.0f || mLastY >= 0.0f) {
            float dx = x - mLastX;
            float dy = y - mLastY;
            float s = mLastF * mStroker.getStrokeWidth();
            // Drops points closer than the current width. Example: width 10 and f 0.5 give a limit
            // of 5, so a step of (3, 3), about 4.24 long, is skipped.
            if ((dx * dx) + (dy * dy) < s * s) {
                return;
            }
            mDx = dx;
            mDy = dy;
            mLastX = x;
            mLastY = y;
            mLastF = f;
            mStroker.onMove(x, y, f);
            return;
        }
        mDx = 0.0f;
        mDy = 0.0f;
        mLastX = x;
        mLastY = y;
        mLastF = f;
        mStroker.onMove(x, y, f);
    }

    private void quadTo(float startX, float startY, float startF, float controlX, float controlY, float endF) {
        float realStartX = startX;
        float realStartY = startY;
        float realStartF = startF;
        // Points move in a straight line from start to control point while f falls with t cubed;
        // at t = 0.5 only one eighth of the width drop has happened.
        for (float t = 0.2f; t < 1.1f; t += 0.1f) {
            mStroker.onMove((controlX - realStartX) * t + realStartX, (controlY - realStartY) * t + realStartY, realStartF + ((endF - realStartF) * t * t * t));
        }
    }

    /**
     * Drops buffered points without drawing them.
     */
    public void clear() {
        mStoredPoints.clear();
        mPointHandler.clear();
    }

    public void dispose() {
        WritingPoint.clear();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        // The point handler is disposed only when it is a separate object from this parser.
        if (mPointHandler != this) {
            mPointHandler.dispose();
        }
    }

    public boolean isIsStrokeLimitOnFinish() {
        return this.mIsStrokeLimitOnFinish;
    }

    public void parseEvent(MotionEvent event) {
        if (MotionEvent.ACTION_MOVE == (event.getAction() & MotionEvent.ACTION_MASK)) {
            int historySize = event.getHistorySize();
            // History samples go through first, oldest first, so the stroke keeps the samples
            // between frames.
            for (int historyIndex = 0; historyIndex < historySize; historyIndex++) {
                MotionEvent newEvent = obtainFromHistory(event, historyIndex);
                doParseEvent(newEvent);
                newEvent.recycle();
            }
        }
        doParseEvent(event);
    }

    public void process(float x, float y, float pressure, float size, float speed, int flags) {
        float strokeF;
        float highStroke;
        boolean isFinger;
        WritingPoint p;
        WritingPoint point;
        boolean isStylus = mIsStylus;
        if (!isStylus) {
            isFinger = true;
        } else {
            isFinger = false;
        }
        strokeF = mStrokeNormalizer.getAdjustedWidth(isFinger, pressure, speed);
        // Blends toward a floor: (1 - f) * w + f maps 0 to f and 1 to 1. Example: floor 0.25 and w
        // 0.2 give 0.4. For a stylus the floor is halved to 0.125.
        if (flags == 0 || flags == 1 || mIsStrokeLimitOnFinish) {
            float f = mLowStroke;
            if (!isFinger) {
                f /= 2.0f;
            }
            strokeF = (1.0f - f) * strokeF + f;
        }
        // A finger down gets a ceiling a third as high, so the first point is not a blob.
        if (flags == 0 && isFinger) {
            highStroke = this.mHighStroke / 3.0f;
        } else {
            highStroke = this.mHighStroke;
        }
        // Width above the ceiling is cut to a third of its excess. Example: ceiling 0.75 and w 0.9
        // give 0.8.
        if (strokeF > highStroke) {
            strokeF = ((strokeF - highStroke) / 3.0f) + highStroke;
        }
        point = WritingPoint.obtain(x, y, strokeF);
        // Keeps the window at ten points before the new one is added.
        while (mStoredPoints.size() >= 10) {
            mStoredPoints.removeFirst().recycle();
        }
        mStoredPoints.add(point);
        p = generateFromStoredPoints();
        // onStart does not set mLastX or mLastY, so the first onMove after it takes the
        // first-point path.
        if (flags == 0) {
            mStroker.onStart(p.x, p.y, p.f);
            p.recycle();
            return;
        }
        onMove(p.x, p.y, p.f);
        p.recycle();
        // The finishing sample is emitted before onFinish drains the remaining window.
        if (2 == flags) {
            onFinish();
        }
    }

    public void setHighStrokeF(float f) {
        this.mHighStroke = f;
    }

    public void setIsStrokeLimitOnFinish(boolean isStrokeLimitOnFinish) {
        this.mIsStrokeLimitOnFinish = isStrokeLimitOnFinish;
    }

    public void setLowStrokeF(float f) {
        this.mLowStroke = f;
    }

    /**
     * Ends the stroke at once without draining the window or drawing the tail, then resets the
     * same state as onFinish.
     */
    public void touchCancel() {
        clear();
        if (mStroker != null)
            mStroker.onFinish();
        if (mVelocityTracker != null)
            mVelocityTracker.clear();
        this.mLastSpeed = 0.0f;
        mDx = 0.0f;
        mDy = 0.0f;
        mLastX = -1.0f;
        mLastY = -1.0f;
    }
}
