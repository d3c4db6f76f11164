/*
 * Marker for context elements; it adds nothing to InkElement's members.
 */
package com.misavan.pdf.reader.sign;

public interface ContextElement extends InkElement {
}
