/*
 * Mutable holder for one native handle value; getMValue and value both return the same stored
 * long, which starts at zero.
 */
package com.pelveno.core;

/**
 * Native 层 Handle，用于标识本地对象
 */
public final class NativeHandle {

    /**
     * 句柄值
     */
    private
    long mValue;

    public final long getMValue() {
        return mValue;
    }

    public final void setMValue(long value) {
        mValue = value;
    }

    public final long value() {
        return mValue;
    }
}
