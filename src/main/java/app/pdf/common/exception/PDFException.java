/*
 * Unchecked base exception for PDF handling errors; its four constructors pass message and cause
 * straight to RuntimeException.
 */
package app.pdf.common.exception;

public class PDFException extends RuntimeException {
    public PDFException() {}

    public PDFException(String message) {
        super(message);
    }

    public PDFException(String message, Throwable cause) {
        super(message, cause);
    }

    public PDFException(Throwable cause) {
        super(cause);
    }
}
