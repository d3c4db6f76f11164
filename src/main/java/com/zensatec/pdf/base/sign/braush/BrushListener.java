/*
 * Receives notifications from Brush.setShape after the tip changes, plus a switch-from-pointer
 * callback.
 */
package com.zensatec.pdf.base.sign.braush;

public interface BrushListener {
    public void brushShapeChanged(Brush brush);

    public void switchFromPointer();
}
