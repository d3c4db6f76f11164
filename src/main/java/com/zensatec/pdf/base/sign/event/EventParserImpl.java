/*
 * Forwards raw touch positions to an IInkStroker without smoothing or width: a down starts a
 * stroke, moves add points, and an up or cancel ends it. processEvent dispatches on the action,
 * and every touch handler goes through moveOnce, which uses mIsGesturing to send the first point
 * of a stroke as onStart and each later one as onMove. The third argument passed to the stroker is
 * always 0.
 */
package com.zensatec.pdf.base.sign.event;

import android.view.MotionEvent;

public class EventParserImpl
        implements IEventParser
{
    /**
     * True from the first point of a stroke until its up or cancel; decides whether the next point
     * starts the stroke or continues it.
     */
    private boolean mIsGesturing;
    private final IInkStroker mInkStroker;

    public EventParserImpl(final IInkStroker strokeProcessor)
    {
        this.mInkStroker = strokeProcessor;
    }

    /**
     * 增加连续轨迹的一个点，由mIsGesturing标识是否首次调用
     *
     * @param x 点的横坐标
     * @param y 点的纵坐标
     */
    private void moveOnce(final float x, final float y)
    {
        if (!this.mIsGesturing)
        {
            this.mIsGesturing = true;
            this.mInkStroker.onStart(x, y, 0.0F);
            return;
        }
        this.mInkStroker.onMove(x, y, 0.0F);
    }

    private void processEvent(final MotionEvent event)
    {
        final int i = event.getAction();
        // The raw action is not masked, so pointer down and up actions for secondary fingers never
        // match a case and are ignored by default.
        switch (i)
        {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                // a down event is also handled as a move
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                return;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                touchUp(event);
                return;
            }
            default:
                return;
        }
    }

    private void touchDown(final MotionEvent event)
    {
        // Resetting first makes moveOnce call onStart even if an earlier stroke was never ended;
        // the fall-through then sends the same point again through onMove.
        this.mIsGesturing = false;
        this.moveOnce(event.getX(), event.getY());
    }

    private void touchMove(final MotionEvent event)
    {
        final int historySize = event.getHistorySize();
        // Only the first pointer is traced, so one stroke follows one finger

        // Process the batched historical points first, oldest to newest
        for (int i = 0; i < historySize; i++)
        {
            this.moveOnce(event.getHistoricalX(i), event.getHistoricalY(i));
        }

        this.moveOnce(event.getX(), event.getY());
    }

    private void touchUp(final MotionEvent event)
    {
        // onFinish is sent only if a stroke was started, so a stray up or a second cancel does
        // nothing.
        if (this.mIsGesturing)
        {
            //为一个轨迹做收尾工作
            this.mInkStroker.onFinish();
        }
        this.mIsGesturing = false;
    }

    @Override
    public void clear()
    {

    }

    @Override
    public void dispose()
    {

    }

    @Override
    public void parseEvent(MotionEvent event)
    {
        // With no stroker, every event is dropped.
        if (mInkStroker != null)
        {
            this.processEvent(event);
        }
    }

    @Override
    public void touchCancel()
    {

    }
}
