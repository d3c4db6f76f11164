/*
 * Unchecked PDFException subtype for a rejected file suffix, offering the same message and cause
 * constructors as its parent.
 */
package app.pdf.common.exception;

/**
 * 文件后缀异常
 */
public final class SuffixErrorException extends PDFException {
    public SuffixErrorException() {}

    public SuffixErrorException(String message) {
        super(message);
    }

    public SuffixErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public SuffixErrorException(Throwable cause) {
        super(cause);
    }
}
