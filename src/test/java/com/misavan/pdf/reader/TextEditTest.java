package com.misavan.pdf.reader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: in the edit mode a line of text is tapped and a word typed over; the page shows the new text; undo brings the old back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditTest {

    private static final String LINE = "Hello brave world";

    @Test
    public void typesOverAWordAndUndoes() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf(LINE + "\nA second line"), "pdf.pro.pdfEdit").get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        PdfToolbarLayoutBinding bar = reader.findFragment(ToolBarFragment.class).getBinding();
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 50));

        // a tap selects the line's box, a second one puts the caret in it
        float[] brave = Reader.wordCenter(1, 0, LINE, "brave");
        Reader.tap(view, brave[0], brave[1]);
        Reader.tap(view, brave[0], brave[1]);

        // the keyboard types over "brave"
        InputConnection input = view.onCreateInputConnection(new EditorInfo());
        input.setSelection(6, 11);
        input.commitText("shy", 1);
        PDFPage page = PDFPageService.getInstance().getPage(1);
        RectF all = new RectF(0, 0, 1000, 1000);
        assertTrue(Reader.await(() -> page.getRectText(all).contains("Hello shy world")));

        // leaving the mode keeps the new text, not the old
        bar.tabAnnot.performClick();
        Reader.await(() -> true);
        String text = page.getRectText(all);
        assertTrue(text.contains("Hello shy world") && text.contains("A second line"));
        assertFalse(text.contains("brave"));

        bar.pdfUndo.performClick();
        assertTrue(Reader.await(() -> page.getRectText(all).contains(LINE)));
    }
}
