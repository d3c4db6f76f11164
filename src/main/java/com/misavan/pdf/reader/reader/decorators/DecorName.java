package com.misavan.pdf.reader.reader.decorators;

/**
 * Names of the decorations a render can attach; DecorsFactory and its extra factory make one for
 * each.
 */
public enum DecorName {
    SEARCH,
    SELECTION,
    BATTERYANDTIMETIPS,
    PICTURE,
    ANNOTATIONFRAME,
    ANNOTATIONSHAPE_CONTROL,
    TEXT_EDITOR,
    PICTURE_EDITOR,
    SIGNATURE_CONTROL,
    FILL_EDITOR
}
