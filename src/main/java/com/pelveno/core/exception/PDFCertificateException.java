/*
 * Unchecked exception with only the implicit no-argument constructor, so it carries no message.
 */
package com.pelveno.core.exception;

public class PDFCertificateException extends RuntimeException {
}
