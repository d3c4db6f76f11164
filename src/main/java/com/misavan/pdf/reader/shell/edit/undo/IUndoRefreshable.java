package com.misavan.pdf.reader.shell.edit.undo;

/**
 * An editor open on a page, told when an undo or redo has changed that page under it.
 */
public interface IUndoRefreshable {
    void onUndoRefresh();
}
