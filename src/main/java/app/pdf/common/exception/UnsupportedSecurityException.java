/*
 * Unchecked PDFException subtype for files whose encryption is not supported; like its parent, it
 * can carry a message, a cause, or both.
 */
package app.pdf.common.exception;

/**
 * 文件不支持加密
 */
public final class UnsupportedSecurityException extends PDFException {
    public UnsupportedSecurityException() {}

    public UnsupportedSecurityException(String message) {
        super(message);
    }

    public UnsupportedSecurityException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnsupportedSecurityException(Throwable cause) {
        super(cause);
    }
}
