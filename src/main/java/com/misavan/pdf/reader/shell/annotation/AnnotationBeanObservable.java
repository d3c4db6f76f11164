/*
 * Each change goes out under the observer list's own lock, the lock that registering and
 * unregistering also take, so the list cannot change mid-notification from another thread, and
 * each callback runs on the notifying thread.
 */
package com.misavan.pdf.reader.shell.annotation;

import android.database.Observable;

import com.misavan.pdf.reader.shell.annotation.bean.AnnotationBean;

/**
 * Tells the annotation list and the annotation sheet of annotations added, changed and deleted
 * through them. The last observer registered hears first.
 */
public final class AnnotationBeanObservable extends Observable<AnnotationBeanObservable.AnnotationBeanObserver> {

    public interface AnnotationBeanObserver {
        void onAdded(AnnotationBean bean);

        void onUpdated(AnnotationBean bean);

        void onDeleted(AnnotationBean bean);
    }

    public void notifyAdded(AnnotationBean bean) {
        synchronized (mObservers) {
            // Counting down lets an observer unregister itself from its callback: only
            // already-notified entries shift, so none is skipped or repeated.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onAdded(bean);
            }
        }
    }

    public void notifyUpdated(AnnotationBean bean) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onUpdated(bean);
            }
        }
    }

    public void notifyDeleted(AnnotationBean bean) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onDeleted(bean);
            }
        }
    }
}
