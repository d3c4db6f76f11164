package com.ixbeto.alldocumentreader.util;

/** The document reader's one app-wide instance. */
public final class Singleton {
    private static final Singleton INSTANCE = new Singleton();

    private Singleton() {
    }

    public static Singleton getInstance() {
        return INSTANCE;
    }
}
