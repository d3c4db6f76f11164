/*
 * Mutable holder pairing an external-file flag with that file's path.
 */
package app.pdf.common.external;

public final class ExternalResult {
    public boolean isExternalFile;
    public String externalFilePath;
}
