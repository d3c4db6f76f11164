/*
 * Callback that reports the current page number together with the page total.
 */
package com.misavan.pdf.reader.reader.attached;

public interface OnPageNumUpdatedListener {
	/**
	 * 页码更新回调.
	 */
	public void onPageNumUpdated(int num, int total);
}
