/*
 * Makes a three-page PDF, opens it, taps the toolbar's bookmark button, then closes through the
 * shared save helper. It reopens the written file with PDFBox to check that the page count held
 * and that the outline now starts with "Page 1".
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Job 1: after a change, closing asks to save; saving writes the change into the file and leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    @Test
    public void closingAfterAChangeSavesIt() throws Exception {
        String path = Reader.makePdf(3, null);
        NewPDFReader reader = Reader.start(path).get();
        assertTrue(Reader.await(Reader::loaded));
        ToolBarFragment toolbar = reader.findFragment(ToolBarFragment.class);
        // The bookmark button is the only change made, so the first outline entry checked below
        // can only come from this click.
        toolbar.getBinding().pdfBookmark.performClick();

        Reader.closeAndSave(reader);

        // The file is read back from disk after the reader has left, so the assertions see what
        // the save wrote.
        try (PDDocument pdf = Loader.loadPDF(new File(path))) {
            assertEquals(3, pdf.getNumberOfPages());
            assertEquals("Page 1", pdf.getDocumentCatalog().getDocumentOutline().getFirstChild().getTitle());
        }
    }
}
