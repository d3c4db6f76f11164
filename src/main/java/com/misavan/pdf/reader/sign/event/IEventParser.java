/*
 * Contract for parsers that turn MotionEvents into ink strokes and can be cleared, cancelled or
 * disposed.
 */
package com.misavan.pdf.reader.sign.event;

import android.view.MotionEvent;

import com.misavan.pdf.reader.common.IDisposable;

public interface IEventParser extends IDisposable {

    void clear();

    void dispose();

    void parseEvent(MotionEvent event);

    void touchCancel();
}
