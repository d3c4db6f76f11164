package com.misavan.pdf.reader.sign;

/**
 * All Ink elements implement this interface.
 */
public interface InkElement extends InkMLSerializer {
    /**
     * Return the id of the Ink element.
     */
    String getId();
    /**
     * Return the type of the Ink element.
     */
    String getInkElementType();
}
