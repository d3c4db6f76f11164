package com.misavan.pdf.reader.sign.inkml;

/**
 * A text annotation of an ink element. The signatures carry none.
 */
public class Annotation {
}
