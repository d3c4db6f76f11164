/*
 * Drops a repeat click on the same view that comes within 500 ms of the last accepted one.
 */
package com.pelveno.tool.util;

import android.view.View;

public abstract class PdfViewClickListener implements View.OnClickListener {

	private long mLastClickTime = -1;
	private View mCurView=null;

	public abstract void onViewClick(final View v);

	@Override
	public final void onClick(final View v) {
		final long currentTime = System.currentTimeMillis();
		// The first click always passes because of the -1 start. Clicks at 1000 and 1300 on one
		// view: the second is dropped, and since the time stays 1000, a click at 1600 passes.
		final long ctime = Math.abs(currentTime - mLastClickTime);
		if (ctime < 500 && mCurView == v) {
			return;
		}
		mLastClickTime = currentTime;
		mCurView=v;
		onViewClick(v);
	}
}
