/*
 * Prints a PDF by passing the file through unchanged. onLayout describes the file as a document
 * without opening it, and onWrite copies its bytes to the descriptor that the print framework
 * supplies.
 */
package com.ixbeto.alldocumentreader.adapters_All;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Hands the PDF file at a path to the print framework as it is: the file's bytes are the print output. */
public class AdapterPrintPdfDocument extends PrintDocumentAdapter {
    private final File file;

    public AdapterPrintPdfDocument(String path) {
        this.file = new File(path);
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
            LayoutResultCallback callback, Bundle extras) {
        // Reports a changed layout on every call and sets no page count.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
            WriteResultCallback callback) {
        // A missing or unreadable file throws FileNotFoundException here, which is reported
        // through onWriteFailed.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The whole file is copied whatever pages were requested, so all pages are reported as
            // written.
            callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        }
    }
}
