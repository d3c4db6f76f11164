package com.misavan.pdf.reader.shell.edit.fill;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.misavan.pdf.reader.reader.baseframe.page.PageCache;

/**
 * An editable object of the fill mode: it takes the page's touches, draws its selection and is
 * reset when the mode changes.
 */
public interface IWidgetController {

    void setPageCache(PageCache pageCache);

    /** A tap on a page: places or picks a mark there. */
    boolean handleTouchDown(MotionEvent event);

    /** Down, move and up of a drag; true while the widget takes the gesture. */
    boolean dispatchTouchEvent(MotionEvent event);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    void drawShape(Canvas canvas);

    void refreshView();

    boolean isActive();

    void reset();

    void dispose();
}
