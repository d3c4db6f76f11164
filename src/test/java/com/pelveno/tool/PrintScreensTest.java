/*
 * Runs two print screens under a PrintManager shadow that records every print call instead of
 * starting a job. The PDF reader's print button is expected to add the first job. Its adapter is
 * driven by hand through onWrite into a cache file, which must match the source PDF byte for byte.
 * The HTML preview screen must load the page's file URI into its WebView, and its save button is
 * expected to add a second job named from the app name string plus " Document", with A4 paper.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.ixbeto.alldocumentreader.activity.ActivityPDFReader;
import com.ixbeto.alldocumentreader.activity.PrintPdfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The print screens, started with their extras, hand their document to the print manager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintScreensTest.PrintSpy.class)
public class PrintScreensTest {
    /** The device's print manager: keeps each job it is handed (the host has no print service). */
    @Implements(PrintManager.class)
    public static class PrintSpy {
        /**
         * Each entry is {name, adapter, attributes} in call order. The test reads entry 0 as the
         * reader's job and entry 1 as the preview's.
         */
        static final List<Object[]> JOBS = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            JOBS.add(new Object[] {name, adapter, attributes});
            // Callers of print receive null as their PrintJob.
            return null;
        }
    }

    @Test
    public void printScreensHandTheirDocumentToPrint() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File pdf = new File(context.getFilesDir(), "invoice.pdf");
        // Only these bytes matter, because the printed copy is compared with them unchanged.
        Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes());

        ActivityPDFReader reader = Robolectric.buildActivity(ActivityPDFReader.class,
                new Intent(context, ActivityPDFReader.class).putExtra("path", pdf.getPath())).setup().get();
        // The tap is expected to record the reader's job as entry 0.
        reader.findViewById(R.id.btnPrint).performClick();
        File printed = new File(context.getCacheDir(), "printed.pdf");
        // The adapter closes the descriptor once written.
        ParcelFileDescriptor out = ParcelFileDescriptor.open(printed,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        ((PrintDocumentAdapter) PrintSpy.JOBS.get(0)[1]).onWrite(new PageRange[] {PageRange.ALL_PAGES}, out,
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() { });
        // The copy must be exact, byte for byte, with nothing added or changed.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath()));

        File page = new File(context.getFilesDir(), "page.html");
        Files.write(page.toPath(), "<p>Hello print</p>".getBytes());
        PrintPdfActivity preview = Robolectric.buildActivity(PrintPdfActivity.class,
                new Intent(context, PrintPdfActivity.class).putExtra("path", page.getPath())).setup().get();
        WebView webView = preview.findViewById(R.id.webView);
        // The preview must load the page from its file URI built from the path extra.
        assertEquals(Uri.fromFile(page).toString(), Shadows.shadowOf(webView).getLastLoadedUrl());
        preview.findViewById(R.id.btnSaveAsPDF).performClick();
        // The job name comes from the all_document_reader string with " Document" appended.
        assertEquals(preview.getString(R.string.all_document_reader) + " Document", PrintSpy.JOBS.get(1)[0]);
        assertEquals(PrintAttributes.MediaSize.ISO_A4, ((PrintAttributes) PrintSpy.JOBS.get(1)[2]).getMediaSize());
    }
}
