/*
 * Notified before a read-mode switch, then after it with both modes.
 */
package com.misavan.pdf.reader.controller.mode;

/**
 * PageMode change Event
 */
public interface IReadModeChangeListener {

	void onModeWillChange();
	
	void onModeChanged(int lastMode, int mCurMode);
}
