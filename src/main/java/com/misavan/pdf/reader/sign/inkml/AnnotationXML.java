package com.misavan.pdf.reader.sign.inkml;

/**
 * An XML annotation of an ink element. The signatures carry none.
 */
public class AnnotationXML {
}
