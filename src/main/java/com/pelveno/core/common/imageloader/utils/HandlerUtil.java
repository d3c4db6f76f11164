/*
 * Wraps one Handler bound to the main Looper, so any thread can post, delay or remove Runnables
 * that run on the UI thread. getInstance creates the shared instance lazily under a class lock.
 */
package com.pelveno.core.common.imageloader.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Hander工具类
 * 
 */
public class HandlerUtil {

	private static HandlerUtil mInstance;

	private Handler mMainHandler = null;

	public HandlerUtil() {
		mMainHandler = new Handler(Looper.getMainLooper());
	}

    public final static HandlerUtil getInstance() {
        synchronized(HandlerUtil.class) {
            if (mInstance == null) {
                mInstance = new HandlerUtil();
            }
            return mInstance;
        }
    }

	// 移除全部回调
	public final void removeAllCallbacks() {
		if (mMainHandler != null) {
			// A null token removes every pending callback and message of this handler, including
			// those posted by other requests.
			mMainHandler.removeCallbacksAndMessages(null);
		}
	}

	public final Handler getMainHandler() {
		return mMainHandler;
	}

	public final void post(Runnable runnable) {
		this.mMainHandler.post(runnable);
	}

	public final void postDelayed(Runnable runnable, long delayMillis) {
		this.mMainHandler.postDelayed(runnable, delayMillis);
	}

	public final void removeCallbacks(Runnable runnable) {
		this.mMainHandler.removeCallbacks(runnable);
	}
}
