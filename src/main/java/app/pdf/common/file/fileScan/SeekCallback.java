/*
 * Single-method callback interface; onSeekComplete takes no arguments and returns nothing.
 */
package app.pdf.common.file.fileScan;

public interface SeekCallback {
    void onSeekComplete();
}
