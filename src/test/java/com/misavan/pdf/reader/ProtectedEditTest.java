/*
 * Builds a one-line text PDF and saves it again, encrypted with modification forbidden. It then
 * opens the file in the reader with a tool key and checks that tapping a word opens no text editor
 * and that typed text leaves the page text unchanged. The order matters: the page must be drawn
 * before wordCenter maps page points to view points.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.inputmethod.EditorInfo;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.shell.edit.text.TextEditorLogicManager;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Job 5: a PDF whose permissions forbid changes opens in the edit mode, but no text box takes a tap or a key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProtectedEditTest {

    private static final String LINE = "Changes are not allowed";

    @Test
    public void textOfAProtectedPdfStaysAsItIs() throws Exception {
        // makeTextPdf puts the line at (20, 300) in 18 pt Helvetica, which is where wordCenter
        // later looks for the word.
        File file = new File(Reader.makeTextPdf(LINE));
        try (PDDocument pdf = Loader.loadPDF(file)) {
            AccessPermission permission = new AccessPermission();
            permission.setCanModify(false);
            // The user password is empty, so the file decrypts without one; only the permission
            // flags forbid changes.
            pdf.protect(new StandardProtectionPolicy("owner", "", permission));
            pdf.save(file);
        }
        Reader.start(file.getPath(), "pdf.pro.pdfEdit");
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        // Waiting for more than 50 sampled dark pixels makes sure the text is on screen before
        // page points are mapped.
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 50));

        float[] word = Reader.wordCenter(1, 0, LINE, "allowed");
        // Each tap waits 500 ms after its touch, so the two count as separate single taps rather
        // than a double tap.
        Reader.tap(view, word[0], word[1]);
        Reader.tap(view, word[0], word[1]);
        assertNull(TextEditorLogicManager.getInstance().getEditor());
        // The text goes straight through the view's input connection, as a keyboard would send it.
        view.onCreateInputConnection(new EditorInfo()).commitText("typed", 1);
        // await with an always-true condition returns after one 50 ms idle of the main looper,
        // letting posted work run.
        Reader.await(() -> true);
        PDFPage page = PDFPageService.getInstance().getPage(1);
        // A 1000 x 1000 rectangle covers the whole A6 page, so the trimmed page text must be
        // exactly the original line.
        assertEquals(LINE, page.getRectText(new RectF(0, 0, 1000, 1000)).trim());
    }
}
