/*
 * Wraps a native pause object created in the constructor. signal() and release() both lock the
 * instance and check the handle, so a signal never reaches a handle that release has freed.
 */
package com.pelveno.core.std;

/**
 * A signal that the engine polls while it renders: once signalled, the running pass returns.
 */
public class AtomPause {

        private long mHandle;

        public AtomPause() {
                mHandle = native_create();
        }

        private native long native_create();

        private native void native_signal(long handle);

        private native void native_release(long handle);

        public final long getHandle() {
                return mHandle;
        }

        public final synchronized void signal() {
                if (mHandle != 0) {
                        native_signal(mHandle);
                }
        }

        public final synchronized void release() {
                if (mHandle != 0) {
                        // Zeroing the handle makes later signal() or release() calls do nothing.
                        native_release(mHandle);
                        mHandle = 0;
                }
        }
}
