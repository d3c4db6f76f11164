/*
 * Marker type for objects that receive PDF open results.
 */
package com.misavan.pdf.reader.controller.load;

public interface IPDFOpenListener {
}
