/*
 * Contract for turning touch MotionEvents into strokes, with clear, cancel and dispose hooks.
 */
package com.zensatec.pdf.base.sign.event;

import android.view.MotionEvent;

import vg.c_2;

public interface IEventParser
        extends c_2
{
    void clear();

    @Override
    void dispose();

    void parseEvent(MotionEvent event);

    void touchCancel();
}
