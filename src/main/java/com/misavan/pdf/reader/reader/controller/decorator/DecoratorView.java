/*
 * Base node of a tree of decorator views, each with an id fixed at construction. Subclasses decide
 * activation and handle touch, key, long-press, double-tap and hit-result events, as well as
 * drawing. A true return means the event was consumed. Hover, stylus, selection-change and dispose
 * default to doing nothing.
 */
package com.misavan.pdf.reader.reader.controller.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class DecoratorView {
    private final int mId;
    
    public DecoratorView(int id) {
        mId = id;
    }
    
    public final int getId() {
        return mId;
    }
    
    /**
     * A leaf matches only its own id; DecoratorViewGroup overrides this to search its children.
     */
    public DecoratorView findDecoratorView(int id) {
        if (id == mId)
            return this;
        return null;
    }
    
    abstract public boolean isActivated();
    
    abstract public void setActivated(boolean b);
    
    /**
     * The group uses isActivated to pick children for touch, key and draw. It uses
     * checkCanActivate for double tap, hit result, hover, long press, stylus and selection change.
     */
    abstract public boolean checkCanActivate();
    
    abstract public boolean dispatchTouchEvent(MotionEvent e);
    
    abstract public boolean dispatchHitResult(MotionEvent e);

    public boolean dispatchHoverEvent(MotionEvent e) {
        return false;
    }
    
    abstract public boolean dispatchKeyEvent(KeyEvent e);
    
    abstract public void dispatchDraw(Canvas c, Rect r);
    
    abstract public boolean dispatchLongPress(MotionEvent e);
    
    abstract public boolean dispatchDoubleTap(MotionEvent e);

    public void dispatchOnSelectionChanged() {
    }

    public boolean dispatchNitroStylusEvent(MotionEvent e) {
        return false;
    }
    
    public void dispose() {
        
    }
}
