package com.misavan.pdf.reader.editor;

/**
 * Declares no methods, so implementing it requires no behaviour.
 */
public interface ISelectionController$OnSelectionChangeListener {
}
