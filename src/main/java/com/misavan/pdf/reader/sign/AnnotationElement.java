/*
 * Marker for annotation elements; it adds nothing beyond InkML serialization.
 */
package com.misavan.pdf.reader.sign;

public interface AnnotationElement extends InkMLSerializer {
}
