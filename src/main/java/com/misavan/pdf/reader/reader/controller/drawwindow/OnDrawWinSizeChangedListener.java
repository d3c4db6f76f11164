/*
 * flag is 1 for a window change or 2 for a max-area change; the arguments are the new rect, then
 * the old one.
 */
package com.misavan.pdf.reader.reader.controller.drawwindow;

import android.graphics.RectF;

public abstract interface OnDrawWinSizeChangedListener {
	/** 当前窗口 **/
	public abstract void onSizeChanged(final int flag, final RectF drawWinRect, final RectF oldRect);

}
