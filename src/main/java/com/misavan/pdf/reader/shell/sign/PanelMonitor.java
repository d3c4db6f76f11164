/*
 * Gives the whole process one monitor and so one SignPicChangeObservable; the synchronized
 * getInstance creates it on first use, so every caller shares the same observers.
 */
package com.misavan.pdf.reader.shell.sign;

/**
 * Reader-wide notices between the sign screens: a saved signature changed.
 */
public final class PanelMonitor {

    private static PanelMonitor sInstance;

    private final SignPicChangeObservable mSignPicChangeObservable = new SignPicChangeObservable();

    private PanelMonitor() {
    }

    public static synchronized PanelMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new PanelMonitor();
        }
        return sInstance;
    }

    public SignPicChangeObservable getSignPicChangeObservable() {
        return mSignPicChangeObservable;
    }
}
