/*
 * Watches two sources: the auto-rotate setting, through a content observer on
 * "accelerometer_rotation", and local broadcasts with the action "_ORIENTATION". On a change, it
 * posts every Runnable in the matching list to the activity's main looper. The activity is held
 * weakly. release() must be called to unregister both observers.
 */
package com.pelveno.tool.util;

import app.dialog.ActionRunnable;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ScreenRotationUtil {
	private final ArrayList<Runnable> rslCallBack = new ArrayList<Runnable>();

	private final ArrayList<Runnable> oCallback = new ArrayList<Runnable>();

	private final WeakReference<Activity> activity;

	/**
	 * new Handler() binds to the looper of the thread that builds this object, so construction
	 * needs a thread with a looper.
	 */
	private ContentObserver settingObserver = new ContentObserver(new Handler()) {

		@Override
		public void onChange(final boolean selfChange) {
			ScreenRotationUtil.notifyCallbacks(ScreenRotationUtil.this,
					ScreenRotationUtil.this.rslCallBack);
		}
	};

	private BroadcastReceiver rotattionObserver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			ScreenRotationUtil.notifyCallbacks(ScreenRotationUtil.this,
					ScreenRotationUtil.this.oCallback);
		}
	};

	public ScreenRotationUtil(final Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
		// Registered with LocalBroadcastManager, so only in-process broadcasts sent through it
		// arrive here.
		LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(
				this.rotattionObserver, new IntentFilter("_ORIENTATION"));
		//rotation
		this.activity.get()
				.getContentResolver()
				.registerContentObserver(
						Settings.System.getUriFor("accelerometer_rotation"),
						true, this.settingObserver);
	}

	/**
	 * Does nothing once the activity has been collected. The callbacks are posted, not run, so
	 * they execute later on the main thread in list order.
	 */
	public static void notifyCallbacks(final ScreenRotationUtil rotationUtil,
			final ArrayList<Runnable> list) {
		if (rotationUtil.activity != null && rotationUtil.activity.get() != null) {
			final Handler handler = new Handler(rotationUtil.activity.get().getMainLooper());
			for (final Runnable run : list) {
				handler.post(run);
			}
		}
	}

	public final void addOrientationCallback(final ActionRunnable run) {
		synchronized (this.oCallback) {
			this.oCallback.add(run);
		}
	}

	/**
	 * Dereferences activity.get() while observers are still registered, so it must be called
	 * before the activity is gone. Nulling the fields makes a second call skip the unregistering.
	 */
	public final void release() {
		this.rslCallBack.clear();
		this.oCallback.clear();
		if (this.settingObserver != null) {
			this.activity.get().getContentResolver()
					.unregisterContentObserver(this.settingObserver);
			this.settingObserver = null;
		}
		if (this.rotattionObserver != null) {
			LocalBroadcastManager.getInstance(this.activity.get().getApplicationContext())
					.unregisterReceiver(this.rotattionObserver);
			this.rotattionObserver = null;
		}
	}
}
