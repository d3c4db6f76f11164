/*
 * Lazily created single registry of live AbsInstance objects, plus a status flag. register adds an
 * object once and marks the manager in use, unregister only drops it, and disposeAll empties the
 * list from the end and marks the manager idle again.
 */
package com.misavan.pdf.reader.controller.instancemanager;

import java.util.ArrayList;

public final class InstanceMgr {
    private static final int IDLE = 1;
    private static final int INUSE = 2;

    private static InstanceMgr instmgr = null;

    private int mCurStatus;
    private ArrayList<AbsInstance> instances;

    private InstanceMgr() {
        mCurStatus = IDLE;
        instances = new ArrayList<AbsInstance>();
    }

    public static InstanceMgr getInstance() {
        if (instmgr == null) {
            instmgr = new InstanceMgr();
        }

        return instmgr;
    }

    public final void disposeAll() {
        while (instances.size() > 0) {
            int lastIndex = instances.size() - 1;
            AbsInstance inst = instances.get(lastIndex);
            // The entry is removed before dispose(false) runs, so the loop always shrinks and the
            // instance does not try to unregister itself.
            instances.remove(lastIndex);

            if (inst != null) {
                inst.dispose(false);
            }
        }

        if (mCurStatus != IDLE) {
            mCurStatus = IDLE;
        }
    }

    public final boolean isActive() {
        // IDLE and INUSE are the bits 1 and 2, but mCurStatus only ever holds one of them, so
        // isActive and isIdle are never both true.
        return (mCurStatus & INUSE) == INUSE;
    }

    public final boolean isIdle() {
        return (mCurStatus & IDLE) == IDLE;
    }

    public final void register(AbsInstance inst) {
        if (!instances.contains(inst)) {
            instances.add(inst);
        }

        if (mCurStatus != INUSE) {
            mCurStatus = INUSE;
        }
    }

    public final void unregister(AbsInstance inst) {
        instances.remove(inst);
    }
}
