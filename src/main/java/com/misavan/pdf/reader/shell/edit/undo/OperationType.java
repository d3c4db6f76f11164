package com.misavan.pdf.reader.shell.edit.undo;

/**
 * What kind of change an undo command records.
 */
public enum OperationType {
    ANNOTATION_ADD, ANNOTATION_EDIT, ANNOTATION_HIGHLIGHT, ANNOTATION_UNDERLINE, ANNOTATION_STRIKEOUT,
    ANNOTATION_REMARK, ANNOTATION_INK, ANNOTATION_TYPEWRITER
}
