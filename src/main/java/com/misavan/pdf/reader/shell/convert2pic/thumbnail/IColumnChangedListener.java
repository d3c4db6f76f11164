/*
 * Single-method callback that ThumbnailPreviewVM fires from notifyColumnChanged.
 */
package com.misavan.pdf.reader.shell.convert2pic.thumbnail;

public interface IColumnChangedListener {

    void onColumnChanged();

}
