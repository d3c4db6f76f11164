/*
 * Declares a selection controller type whose nested change-listener interface declares no methods.
 */
package com.misavan.pdf.reader.editor;

public interface ISelectionController {
    interface OnSelectionChangeListener {
    }
}
