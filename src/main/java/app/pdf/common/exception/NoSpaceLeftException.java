package app.pdf.common.exception;

/**
 * The disk is full: a file could not be written.
 */
public final class NoSpaceLeftException extends PDFException {
    public NoSpaceLeftException() {}

    public NoSpaceLeftException(String message) {
        super(message);
    }
}
