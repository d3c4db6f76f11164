/*
 * Passes single-pointer touch samples straight to an IInkStroker, without smoothing or width: the
 * first sample of a gesture starts the stroke, later ones move it, and up or cancel finishes it.
 * mIsGesturing records whether a stroke has been started, so onFinish only follows an onStart. The
 * third argument to the stroker is always 0. clear, dispose and touchCancel do nothing.
 */
package com.misavan.pdf.reader.sign.event;

import android.view.MotionEvent;

public class EventParserImpl implements IEventParser {
    private final IInkStroker mInkStroker;

    private boolean mIsGesturing;

    public EventParserImpl(IInkStroker inkStroker) {
        mInkStroker = inkStroker;
    }

    /**
     * Sends onStart for the first sample of a gesture and onMove for every later one.
     */
    private void moveOnce(float x, float y) {
        if (!mIsGesturing) {
            mIsGesturing = true;
            mInkStroker.onStart(x, y, 0);
        } else {
            mInkStroker.onMove(x, y, 0);
        }
    }

    private void processEvent(MotionEvent event) {
        int action = event.getAction();
        // getAction is compared unmasked, so actions carrying pointer-index bits match no case and
        // are ignored.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // touchDown issues onStart, then the fall-through calls moveOnce again, so the
                // stroker also gets an onMove at the down position.
                touchDown(event);
                // a down event is also handled as a move
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchUp(event);
                break;
        }
    }

    private void touchDown(MotionEvent event) {
        // Clearing the flag first makes moveOnce start a new stroke even if the last one never got
        // an up.
        mIsGesturing = false;
        moveOnce(event.getX(), event.getY());
    }

    private void touchMove(MotionEvent event) {
        int historySize = event.getHistorySize();
        // Only the first pointer is traced, so one stroke follows one finger. History samples go
        // first, oldest first, before the current position.
        for (int i = 0; i < historySize; i++) {
            moveOnce(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        moveOnce(event.getX(), event.getY());
    }

    private void touchUp(MotionEvent event) {
        // An up or cancel with no started stroke does not call onFinish.
        if (mIsGesturing) {
            mInkStroker.onFinish();
        }
        mIsGesturing = false;
    }

    @Override
    public void clear() {
    }

    @Override
    public void dispose() {

    }

    @Override
    public void parseEvent(MotionEvent event) {
        // With no stroker, every event is dropped.
        if (mInkStroker != null)
            processEvent(event);
    }

    @Override
    public void touchCancel() {
    }
}
