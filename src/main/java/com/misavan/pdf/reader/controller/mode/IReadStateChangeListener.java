/*
 * Called by ReadModeStateMgr each time its read state changes.
 */
package com.misavan.pdf.reader.controller.mode;

public interface IReadStateChangeListener {

	void onStateChanged();
}
