/*
 * Holds, process-wide, the render-window rect and the last whole-area rect. setDrawWindowRect
 * folds each full or single-edge update into a pending rect kept by DelayDispatchSizeChangedRun.
 * It posts that runnable at most once until it runs, so a burst of updates reaches flag-1
 * listeners as one change carrying the latest rect and the rect it replaces. Whole-area updates
 * also replace the max rect and notify flag-2 listeners at once. dispose clears the listeners,
 * cancels a pending dispatch and drops the singleton, so getInstance then builds a fresh one.
 */
package com.misavan.pdf.reader.reader.controller.drawwindow;

import android.graphics.RectF;
import android.util.SparseArray;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.utils.MathUtil;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;

import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 核心渲染区域管理（当前视图在整个文档中实际渲染的区域），
 */
public final class DrawWindow extends AbsInstance {

    /**
     * Created lazily by addListener or removeListener; CopyOnWriteArrayList lets notification
     * loops iterate a snapshot while listeners are added or removed.
     */
    private CopyOnWriteArrayList<OnDrawWinSizeChangedListener> mSizeChangedListeners;
    private CopyOnWriteArrayList<OnDrawWinSizeChangedListener> mMaxSizeChangedListeners;
    // 核心渲染区域
    private RectF mDrawWindowRect = new RectF();
    // 最大渲染区域
    private RectF mMaxDrawWindowRect = new RectF();
    // 复用的rect对象
    private final RectF mTempRect = new RectF();
    private final RectF mExchangeRect = new RectF();
    private final SparseArray<LinkedList<Object>> mEffectViews = new SparseArray<>();
    /**
     * Must stay declared after mDrawWindowRect: field initializers run in order, so the runnable
     * receives that same RectF and its run() updates the window rect in place.
     */
    private final DelayDispatchSizeChangedRun mDelayDispatchRunnable = new DelayDispatchSizeChangedRun(mDrawWindowRect);

    public static DrawWindow Instance;

    /**
     * Lazily creates the singleton under the class lock; after dispose sets Instance to null, the
     * next call creates a new, empty window.
     */
    public static synchronized DrawWindow getInstance() {
        if (null == Instance) {
            Instance = new DrawWindow();
        }
        return Instance;
    }

    public final class DelayDispatchSizeChangedRun implements Runnable {

        /**
         * True from the post in setDrawWindowRect until run() finishes, which keeps later updates
         * from posting a second runnable.
         */
        private boolean isDelayInvoked = false;
        private final RectF windowRect;
        /**
         * Newest rect requested by setDrawWindowRect but not yet dispatched; single-edge updates
         * modify this rect.
         */
        private final RectF liveWindowRect = new RectF();
        private final RectF tempLiveRect = new RectF();
        private final RectF tempOldRect = new RectF();

        public DelayDispatchSizeChangedRun(final RectF drawWindowRect) {
            this.windowRect = drawWindowRect;
        }

        public RectF getLiveWindowRect() {
            return liveWindowRect;
        }

        public boolean isDelayInvoked() {
            return isDelayInvoked;
        }

        public void setDelayInvoked() {
            isDelayInvoked = true;
        }

        public void setLiveWindowRect(final RectF liveRect) {
            if (null == liveRect) {
                return;
            }
            liveWindowRect.set(liveRect);
        }

        // 触发所有的Listeners
        @Override
        public final void run() {
            // Listeners get copies, never the pending rect or the window rect itself; the old
            // value is copied before windowRect is overwritten below.
            tempLiveRect.set(liveWindowRect);
            tempOldRect.set(windowRect);
            notifySizeChanged(DrawWindow.this, tempLiveRect, tempOldRect);
            // The window rect changes only after the listeners ran, so during the callback
            // getDrawWindowRect still returns the previous rect.
            windowRect.set(liveWindowRect);
            isDelayInvoked = false;
        }
    }

    @Override
    public final void dispose() {
        if (mSizeChangedListeners != null) {
            mSizeChangedListeners.clear();
        }
        if (mMaxSizeChangedListeners != null) {
            mMaxSizeChangedListeners.clear();
        }
        if (mEffectViews != null) {
            mEffectViews.clear();
        }
        mDrawWindowRect = null;
        mMaxDrawWindowRect = null;
        HandlerUtil.getInstance().removeCallbacks(mDelayDispatchRunnable);
        Instance = null;
    }

    @Override
    public final void disposeInternal() {
        dispose();
    }

    /**
     * Sends flag 1 with the new rect, then the old rect, to each registered window listener; does
     * nothing when none is registered.
     */
    public static void notifySizeChanged(DrawWindow drawWindow, RectF rectF, RectF rectF1) {
        if (drawWindow.mSizeChangedListeners == null ||
                drawWindow.mSizeChangedListeners.size() == 0) {
            return;
        }
        for (final OnDrawWinSizeChangedListener listener : drawWindow.mSizeChangedListeners) {
            // 1: 渲染区域变化
            listener.onSizeChanged(1, rectF, rectF1);
        }
    }

    /**
     * 设置核心渲染区域的Rect
     *
     * @param liveRect       当前变化最新的rect
     * @param changedBorders 当前变化了哪个边，上下左右
     */
    public final void setDrawWindowRect(final RectF liveRect, final int changedBorders) {
        final DelayDispatchSizeChangedRun dispatchRun = mDelayDispatchRunnable;
        final RectF inValidateRect = dispatchRun.getLiveWindowRect();
        final RectF currRect = mTempRect;
        // Starts from the pending rect, not the dispatched one, so several edge updates made
        // before the runnable runs accumulate.
        currRect.set(inValidateRect);
        // 比对四个边 (0: 整个区域; 1: 左; 2: 右; 3: 上; 4: 下)
        boolean needNotifyForScreenSet = true;
        switch (changedBorders) {
            case 0:
                currRect.set(liveRect);
                break;
            case 1:
                // For an edge code, the opposite edge of liveRect becomes the new edge: with
                // pending (0,0,100,200), code 1 and liveRect.right 20, the result is
                // (20,0,100,200).
                currRect.left = liveRect.right;
                needNotifyForScreenSet = false;
                break;
            case 2:
                currRect.right = liveRect.left;
                needNotifyForScreenSet = false;
                break;
            case 3:
                currRect.top = liveRect.bottom;
                needNotifyForScreenSet = false;
                break;
            case 4:
                currRect.bottom = liveRect.top;
                needNotifyForScreenSet = false;
                break;
            // Unknown codes leave the rect unchanged, so the same-rect check below returns early.
            default:
                needNotifyForScreenSet = false;
                break;
        }
        // An update that leaves the pending rect unchanged posts nothing and, for code 0, does not
        // touch the max rect either.
        if (MathUtil.isSameRect(currRect, inValidateRect)) {
            return;
        }
        dispatchRun.setLiveWindowRect(currRect);
        // 延迟分发
        if (!dispatchRun.isDelayInvoked()) {
            dispatchRun.setDelayInvoked();
            HandlerUtil.getInstance().post(dispatchRun);
        }
        // 若是设置整个区域，最大区域
        if (needNotifyForScreenSet) {
            // Only code 0 reaches here; the max rect is replaced by any whole-area rect that
            // differs from it, without comparing sizes.
            if (MathUtil.isSameRect(mMaxDrawWindowRect, currRect)) {
                return;
            }
            final RectF temp = mExchangeRect;
            temp.set(mMaxDrawWindowRect);
            mMaxDrawWindowRect.set(currRect);
            if (mMaxSizeChangedListeners == null || mMaxSizeChangedListeners.size() == 0) {
                return;
            }
            // Flag-2 listeners are called synchronously and receive mTempRect itself, whose
            // contents the next call overwrites, plus the reused old-value rect.
            for (final OnDrawWinSizeChangedListener listener : mMaxSizeChangedListeners) {
                // 2: 最大区域变化
                listener.onSizeChanged(2, currRect, temp);
            }
        }
    }

    /**
     * 获取当前的渲染区域Rect对象
     */
    public final RectF getDrawWindowRect() {
        return new RectF(mDrawWindowRect);
    }

    /**
     * 获取曾经设置过的最大的渲染区域
     */
    public final RectF getMaxDrawWindowRect() {
        return new RectF(mMaxDrawWindowRect);
    }

    /**
     * 注册监听，flag: 1 渲染区域, 2 最大区域
     */
    public final void addListener(final int flag, final OnDrawWinSizeChangedListener listener) {
        if (null == listener) {
            return;
        }
        // flag is a bit mask: 1 registers for window changes, 2 for max-area changes and 3 for
        // both; a listener already present is not added twice.
        if ((flag & 1) != 0) {
            synchronized (this) {
                if (null == mSizeChangedListeners) {
                    mSizeChangedListeners = new CopyOnWriteArrayList<>();
                }
            }
            if (!mSizeChangedListeners.contains(listener)) {
                mSizeChangedListeners.add(listener);
            }
        }
        if ((flag & 2) != 0) {
            synchronized (this) {
                if (null == mMaxSizeChangedListeners) {
                    mMaxSizeChangedListeners = new CopyOnWriteArrayList<>();
                }
            }
            if (mMaxSizeChangedListeners.contains(listener)) {
                return;
            }
            mMaxSizeChangedListeners.add(listener);
        }
    }

    /**
     * 反注册监听
     */
    public final void removeListener(final int flag, final OnDrawWinSizeChangedListener listener) {
        if (null == listener) {
            return;
        }
        if ((flag & 1) != 0) {
            synchronized (this) {
                if (null == mSizeChangedListeners) {
                    mSizeChangedListeners = new CopyOnWriteArrayList<>();
                }
            }
            mSizeChangedListeners.remove(listener);
        }
        if ((flag & 2) != 0) {
            synchronized (this) {
                if (null == mMaxSizeChangedListeners) {
                    mMaxSizeChangedListeners = new CopyOnWriteArrayList<>();
                }
            }
            mMaxSizeChangedListeners.remove(listener);
        }
    }
}
