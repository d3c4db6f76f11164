/*
 * Unchecked PDFException subtype signalling a damaged file, with optional message.
 */
package app.pdf.common.exception;

/**
 * 文件被损坏
 */
public final class FileDamagedException extends PDFException {
    public FileDamagedException() {}

    public FileDamagedException(String message) {
        super(message);
    }
}
