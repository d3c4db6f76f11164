/*
 * Unchecked exception with only the implicit no-argument constructor and a fixed serialVersionUID
 * of 1.
 */
package com.pelveno.core.exception;

public class PDFReflowException extends RuntimeException {
    private static final long serialVersionUID = 1;
}
