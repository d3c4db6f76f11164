/*
 * Checks printing through Robolectric, with PrintManager.print shadowed to keep the document
 * adapter it is handed. printOut then plays the print service: it lays out the job, expects three
 * pages, writes all pages to a temp file and reads it back with PDFBox. A second document that
 * allows no printing is protected with an owner password and an empty user password. Its print
 * from the "more" sheet must show the restriction toast and never reach the print manager. The
 * static adapter is cleared before each test and before the second case.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;

/** Job 7: print from the file sheet's key (pdf.print) and from the "more" sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PrintTest.PrintService.class)
public class PrintTest {

    /** The system's print service: it keeps the job's document adapter. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Static, because the shadow instance is not reachable from the test; reset in noJob and
         * before the locked case.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // Only the adapter is kept; no job object is made and null is returned.
            adapter = documentAdapter;
            return null;
        }
    }

    @Before
    public void noJob() {
        // Clears what an earlier test may have left, so each await below sees only this test's
        // job.
        PrintService.adapter = null;
    }

    /** Lays the job out and writes it, as the print service does; the file written. */
    private static File printOut(PrintDocumentAdapter adapter) throws Exception {
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // The null old attributes, cancellation signal and extras are passed as given; the
        // callback captures the layout result.
        adapter.onLayout(null, new PrintAttributes.Builder().build(), null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo layout, boolean changed) {
                info[0] = layout;
            }
        }, null);
        // The layout must report the document's three pages.
        assertEquals(3, info[0].getPageCount());
        File out = File.createTempFile("printed", ".pdf");
        boolean[] written = new boolean[1];
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The adapter writes through this descriptor into the temp file, which the stream
            // keeps open until the write call returns.
            ParcelFileDescriptor fd = new ParcelFileDescriptor(stream.getFD());
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, null, new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    written[0] = true;
                }
            });
        }
        // Set only when the adapter calls onWriteFinished, so a write that ends in failure fails
        // here.
        assertTrue(written[0]);
        return out;
    }

    @Test
    public void printsTheDocumentsPagesUnlessItsPermissionsForbid() throws Exception {
        // With the "pdf.print" func the reader starts printing by itself, so no button is pressed.
        NewPDFReader reader = Reader.start(Reader.makePdf(3, null), "pdf.print").get();
        assertTrue(Reader.await(() -> PrintService.adapter != null));
        try (PDDocument printed = Loader.loadPDF(printOut(PrintService.adapter))) {
            assertEquals(3, printed.getNumberOfPages());
        }

        // a document that may not be printed: the "more" sheet's print shows the program's message
        File locked = File.createTempFile("noprint", ".pdf");
        try (PDDocument pdf = Loader.loadPDF(new File(Reader.makePdf(3, null)))) {
            AccessPermission permission = new AccessPermission();
            permission.setCanPrint(false);
            // The empty user password lets the file open without a prompt, while the permissions
            // forbid printing.
            pdf.protect(new StandardProtectionPolicy("owner", "", permission));
            pdf.save(locked);
        }
        // Cleared so the assertNull below can only pass if the locked document never started a
        // print.
        PrintService.adapter = null;
        NewPDFReader lockedReader = Reader.start(locked.getPath()).get();
        assertTrue(Reader.await(Reader::loaded));
        lockedReader.findFragment(ToolBarFragment.class).getBinding().pdfMore.performClick();
        ((BottomSheetDialog) Reader.dialog()).findViewById(R.id.llPrintout).performClick();
        // The program's restriction message must appear as the toast text.
        assertTrue(Reader.await(() -> lockedReader.getString(R.string.print_restriction_tip).equals(Reader.toast())));
        assertNull(PrintService.adapter);
    }
}
