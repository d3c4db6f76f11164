package com.misavan.pdf.reader.shell.edit.undo;

import android.util.SparseArray;

/**
 * The editor open on each page, by 1-based page number, so that an undo or redo on a page can
 * refresh it.
 */
public final class UndoRefreshManager {

    private static final UndoRefreshManager sInstance = new UndoRefreshManager();

    private final SparseArray<IUndoRefreshable> mRefreshables = new SparseArray<>();

    public static UndoRefreshManager getInstance() {
        return sInstance;
    }

    /**
     * Forgets every editor, as a newly opened document has none open.
     */
    public static void reset() {
        synchronized (sInstance) {
            sInstance.mRefreshables.clear();
        }
    }

    /**
     * A later editor on the same page replaces the earlier one.
     */
    public synchronized void register(int pageNum, IUndoRefreshable refreshable) {
        mRefreshables.put(pageNum, refreshable);
    }

    public synchronized void unregister(int pageNum) {
        mRefreshables.remove(pageNum);
    }

    /**
     * Refreshes the editor open on the page, if there is one.
     */
    public void refresh(int pageNum) {
        IUndoRefreshable refreshable;
        synchronized (this) {
            refreshable = mRefreshables.get(pageNum);
        }
        if (refreshable != null) {
            refreshable.onUndoRefresh();
        }
    }
}
