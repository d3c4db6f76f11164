/*
 * Composite decorator view that passes events to its children in insertion order, and the first
 * child that returns true consumes the event. The group records that child in mLastDispatchView
 * for double tap, hit result, key, long press and touch DOWN. A child that takes a touch DOWN
 * keeps the rest of that gesture. Drawing goes in reverse order, so the first child is painted
 * last, on top. The group reports itself as always activated.
 */
package com.misavan.pdf.reader.reader.controller.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("unchecked")
public class DecoratorViewGroup extends DecoratorView {
    
    /**
     * Order matters: an earlier child gets events first and is drawn above later ones.
     */
    private final ArrayList<DecoratorView> mChildren = new ArrayList();
    /**
     * Child that took the last ACTION_DOWN. It alone gets the following touch events until the
     * next DOWN.
     */
    protected DecoratorView mTouchDispatchView;
    /**
     * Child that last consumed a tracked event. Subclasses such as ControllerViews read it right
     * after a dispatch.
     */
    protected DecoratorView mLastDispatchView;
    
    public DecoratorViewGroup() {
        // A group always has id 0, so findDecoratorView(0) returns the group.
        super(0);
    }
    
    /**
     * Appends at the end. A null is ignored, and adding the same view twice is not checked.
     */
    public final void addView(DecoratorView decoratorView) {
        ArrayList<DecoratorView> arrayList = mChildren;
        int size = arrayList.size();
        if (decoratorView != null) {
            arrayList.add(size, decoratorView);
        }
    }

    /**
     * Returns the live, raw-typed list, so changes made by callers affect dispatch.
     */
    public final ArrayList getChildren()
    {
        return this.mChildren;
    }

    @Override
    public final boolean checkCanActivate() {
        return true;
    }
    
    @Override
    public final boolean dispatchDoubleTap(MotionEvent motionEvent) {
        Iterator it = mChildren.iterator();
        DecoratorView v;
        while (it.hasNext()) {
            v = (DecoratorView)it.next();
            if (v.checkCanActivate() && v.dispatchDoubleTap(motionEvent)) {
                mLastDispatchView = v;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void dispatchDraw(Canvas canvas, Rect rect) {
        ArrayList<DecoratorView> arrayList = mChildren;
        // Reverse order: the last child is drawn first and the first child last, on top.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            DecoratorView decoratorView = arrayList.get(size);
            if (decoratorView.isActivated()) {
                decoratorView.dispatchDraw(canvas, rect);
            }
        }
    }
    
    @Override
    public final boolean dispatchHitResult(MotionEvent motionEvent) {
        Iterator it = mChildren.iterator();
        DecoratorView v;
        while (it.hasNext()) {
            v = (DecoratorView)it.next();
            if (v.checkCanActivate() && v.dispatchHitResult(motionEvent)) {
                mLastDispatchView = v;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent motionEvent) {
        Iterator it = mChildren.iterator();
        DecoratorView v;
        while (it.hasNext()) {
            v = (DecoratorView)it.next();
            // Hover and stylus events are not recorded in mLastDispatchView.
            if (v.checkCanActivate() && v.dispatchHoverEvent(motionEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Iterator it = mChildren.iterator();
        DecoratorView v;
        while (it.hasNext()) {
            v = (DecoratorView)it.next();
            // Key events only go to activated children, not to ones that merely could activate.
            if (v.isActivated() && v.dispatchKeyEvent(keyEvent)) {
                mLastDispatchView = v;
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean dispatchLongPress(MotionEvent motionEvent) {
        Iterator it = mChildren.iterator();
        DecoratorView v;
        while (it.hasNext()) {
            v = (DecoratorView)it.next();
            if (v.checkCanActivate() && v.dispatchLongPress(motionEvent)) {
                mLastDispatchView = v;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean dispatchNitroStylusEvent(MotionEvent motionEvent) {
        Iterator it = mChildren.iterator();
        while (it.hasNext()) {
            DecoratorView v = (DecoratorView)it.next();
            if (v.checkCanActivate() && v.dispatchNitroStylusEvent(motionEvent)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void dispatchOnSelectionChanged() {
        ArrayList<DecoratorView> arrayList = mChildren;
        int size = arrayList.size();
        // Every child that can activate is told, with no early stop.
        for (int i = 0; i < size; i++) {
            DecoratorView decoratorView = arrayList.get(i);
            if (decoratorView.checkCanActivate()) {
                decoratorView.dispatchOnSelectionChanged();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each DOWN starts a fresh search, so a holder from the last gesture is dropped
                // even if no child takes this one.
                mTouchDispatchView = null;
                Iterator it = mChildren.iterator();
                DecoratorView v;
                while (it.hasNext()) {
                    v = (DecoratorView)it.next();
                    if (v.isActivated()) {
                        if (v.dispatchTouchEvent(motionEvent)) {
                            mLastDispatchView = v;
                            this.mTouchDispatchView = v;
                            break;
                        }
                    }
                }
                return this.mTouchDispatchView != null;
            default:
                // Without a holder, MOVE, UP and other actions are refused. Otherwise only the
                // holder's answer counts.
                return mTouchDispatchView != null && mTouchDispatchView.dispatchTouchEvent(motionEvent);
        }
    }


    @Override
    public void dispose() {
        ArrayList<DecoratorView> arrayList = mChildren;
        int size = arrayList.size();
        // Goes backwards so that removing index i does not shift the indices still to be visited.
        for (int i = size - 1; i >= 0; i--) {
            DecoratorView decoratorView = arrayList.get(i);
            decoratorView.dispose();
            arrayList.remove(i);
        }
        mTouchDispatchView = null;
        mLastDispatchView = null;
        super.dispose();
    }
    
    @Override
    public final DecoratorView findDecoratorView(int id) {
        // Checks the group's own id 0 first.
        DecoratorView v = super.findDecoratorView(id);
        if (v != null) {
            return v;
        }
        Iterator it = mChildren.iterator();
        DecoratorView v1;
        while (it.hasNext()) {
            v1 = (DecoratorView)it.next();
            if (v1.findDecoratorView(id) != null) {
                // Returns the direct child whose subtree matched, not the nested view itself.
                return v1;
            }
        }
        return null;
    }
    
    @Override
    public final boolean isActivated() {
        return true;
    }
    
    /**
     * Ignored; a group is always activated.
     */
    @Override
    public final void setActivated(boolean b) {
    }
}
