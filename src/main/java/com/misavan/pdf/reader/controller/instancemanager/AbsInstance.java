/*
 * Binds a helper object to a reader activity and records it in the shared InstanceMgr registry, so
 * it can be disposed on its own or together with all the others.
 */
package com.misavan.pdf.reader.controller.instancemanager;

import com.misavan.pdf.reader.BaseReader;

public abstract class AbsInstance {
    protected BaseReader mActivity = null;

    public void dispose() {
        dispose(true);
    }

    public void dispose(boolean remove) {
        disposeInternal();

        mActivity = null;

        if (remove) {
            InstanceMgr.getInstance().unregister(this);
        }
    }

    public abstract void disposeInternal();

    public BaseReader getActivity() {
        return mActivity;
    }

    public void init(BaseReader activity) {
        // A second init is ignored while an activity is held; once dispose clears it, init may
        // bind and register again.
        if (mActivity != null) {
            return;
        }

        mActivity = activity;

        InstanceMgr.getInstance().register(this);
    }
}
