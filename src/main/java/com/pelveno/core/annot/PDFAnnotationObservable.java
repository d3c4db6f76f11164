/*
 * Keeps a duplicate-free list of annotation observers and fans page-level create, delete and
 * modify events out to them. Every access locks the list itself, and callbacks run while that lock
 * is held.
 */
package com.pelveno.core.annot;

import java.util.ArrayList;

/**
 * 注释观察者消息接收及转发
 *
 */
public class PDFAnnotationObservable {
    // region Observable
    private final ArrayList<PDFAnnotationObserver> mAnnotationObservers = new ArrayList<PDFAnnotationObserver>();

    public final void notifyCreated(int page) {
        synchronized (mAnnotationObservers) {
            // Walking from the last index down lets an observer remove itself inside its callback
            // on the same thread without another observer being skipped; observers added meanwhile
            // land past the walk and are not called.
            for (int i = mAnnotationObservers.size() - 1; i >= 0; --i)
                mAnnotationObservers.get(i).onCreated(page);
        }
    }

    public final void notifyDeleted(int page) {
        synchronized (mAnnotationObservers) {
            for (int i = mAnnotationObservers.size() - 1; i >= 0; --i)
                mAnnotationObservers.get(i).onDeleted(page);
        }
    }

    public final void notifyModified(int page) {
        synchronized (mAnnotationObservers) {
            for (int i = mAnnotationObservers.size() - 1; i >= 0; --i)
                mAnnotationObservers.get(i).onModified(page);
        }
    }

    public final void addObserver(PDFAnnotationObserver observer) {
        // A null observer is rejected with IllegalArgumentException before the lock is taken;
        // adding one already present does nothing.
        if (observer == null) throw new IllegalArgumentException("The PDFAnnotationObserver is null.".toString());
        synchronized (mAnnotationObservers) {
            if (!mAnnotationObservers.contains(observer))
                mAnnotationObservers.add(observer);
        }
    }

    public final void removeObserver(PDFAnnotationObserver observer) {
        if (observer == null) throw new IllegalArgumentException("The PDFAnnotationObserver is null.".toString());
        synchronized (mAnnotationObservers) {
            int index = mAnnotationObservers.indexOf(observer);
            if (index != -1) mAnnotationObservers.remove(index);
        }
    }

    public final void clearObservers() {
        synchronized (mAnnotationObservers) {
            mAnnotationObservers.clear();
        }
    }
    // endregion
}
