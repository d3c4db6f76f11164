package com.misavan.pdf.reader.shell.sign;

import android.database.Observable;

/**
 * Tells the registered observers that the signature saved under a key ("create_signature",
 * "create_initials") changed.
 */
public final class SignPicChangeObservable extends Observable<SignPicChangeObservable.Observer> {

    public interface Observer {
        void onChangeListener(String imgUrl);
    }

    public void notifyChange(String key) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChangeListener(key);
            }
        }
    }
}
