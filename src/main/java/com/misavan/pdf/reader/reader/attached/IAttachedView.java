/*
 * Declares what an attached read-mode view must handle: zooming, moving, scrolling, flings, raw
 * touch events and releasing its resources.
 */
package com.misavan.pdf.reader.reader.attached;

import android.view.MotionEvent;

public interface IAttachedView {

	void zoomBy(float factor, float body, float tail);

	void moveTo(float x, float y);

	void dispose();

	void scrollBy(float deltaX, float deltaY);

	void handleTouchEvent(MotionEvent event);

	void zoomAt(float factor, float pivotX, float pivotY);

	void handleFling(float velocityX, float velocityY);

}
