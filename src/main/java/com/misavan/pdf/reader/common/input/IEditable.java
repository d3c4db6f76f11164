/*
 * Marker interface with no members; EditableInputConnection stores its manager under this type.
 */
package com.misavan.pdf.reader.common.input;

public interface IEditable {
}
