/*
 * Private native entry points to create a saver from a handle, start it on a file path, advance it
 * with or without a millisecond limit, and delete it.
 */
package com.pelveno.core.eidt;

public class PDFSaver {
    private native long native_new(long handle);

    private native boolean native_start(long handle, String filePath);

    private native int native_continue(long handle);

    private native int native_continue(long handle, int maxMills);

    private native void native_delete(long handle);
}
