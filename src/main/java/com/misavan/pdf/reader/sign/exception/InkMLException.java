package com.misavan.pdf.reader.sign.exception;

/**
 * Thrown when InkML data can't be read or an ink element can't be resolved.
 */
public class InkMLException extends Exception {

    public InkMLException(String message) {
        super(message);
    }

    public InkMLException(String message, Throwable cause) {
        super(message, cause);
    }
}
