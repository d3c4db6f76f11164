/*
 * Runs jumps in the reflow mode by passing them to ReflowLogic and tracking the target page until
 * it is drawn. startJump tells listeners that the jump began, records the target through
 * setJumpState and asks the logic to reflow. onPageRendered and onPageRefresh then report
 * completion only for the page being jumped to, and clear that state. Read memory saves the
 * logic's current page index with offset 0 and the loader's shared curScale, and restoring goes
 * back through startJump.
 */
package com.misavan.pdf.reader.reader.controller.reflow;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.misavan.pdf.reader.controller.readmemory.model.ReadMemory;
import com.misavan.pdf.reader.controller.readmemory.model.ReflowReadMemory;
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic;
import com.misavan.pdf.reader.reader.baseframe.reflow.BitmapDataLoader;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.misavan.pdf.reader.reader.controller.IReadManager;
import com.misavan.pdf.reader.reader.controller.ReadMgrBase;
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.ReflowJumpParams;

/**
 * Read manager for the reflow mode. It hands jumps to ReflowLogic, and reports a jump done when
 * the current screen of the target page has been drawn.
 */
public final class ReflowReadMgr extends ReadMgrBase {

    private final ReflowLogic mReflowLogic;

    /**
     * base must be a ReflowLogic, or the cast throws ClassCastException.
     */
    public ReflowReadMgr(IBaseLogic base) {
        mReflowLogic = (ReflowLogic) base;
    }

    @Override
    public final boolean setTouchEnabled(boolean enable) {
        // Touch cannot be switched in this mode; the call always reports false.
        return false;
    }

    @Override
    public final int getCurrentPageNum() {
        return mReflowLogic.getCurrentPageIndex();
    }

    @Override
    public final void startJump(JumpParams jumpParams, IReadManager.IJumpListener listener) {
        // Other parameter types are dropped without notifying any listener.
        if (!(jumpParams instanceof ReflowJumpParams)) {
            return;
        }
        // Listeners hear of the start (false) before super.startJump runs; the target is then
        // stored so that onPageRefresh can match it.
        notifyJumpListeners(jumpParams.getPageNum(), false);
        notifyTempJumpListener(jumpParams.getPageNum(), false);
        super.startJump(jumpParams, listener);
        setJumpState(jumpParams.getPageNum(), true);
        mReflowLogic.reflowToPage(jumpParams.getPageNum());
    }

    @Override
    public final ReadMemory getReadMemory() {
        return new ReadMemory(new ReflowReadMemory(getCurrentPageNum(), 0, BitmapDataLoader.curScale));
    }

    @Override
    public final void restoreReadMemory(ReadMemory memory, IReadManager.IJumpListener listener) {
        // Memory without reflow data is ignored, and no jump or listener call follows.
        if (memory.mReflowMemoryData == null) {
            return;
        }
        startJump(memory.convert2JumpParams(), listener);
    }

    @Override
    public final void onPageRendered(int pageNum, Bitmap bitmap, Rect updateRect) {
        onPageRefresh(pageNum);
    }

    @Override
    public final void onPageRefresh(int pageNum) {
        if (isJumpingToPage(pageNum)) {
            notifyJumpListeners(pageNum, true);
            notifyTempJumpListener(pageNum, true);
            setJumpState(0, false);
        }
    }
}
