/*
 * Opens the reader on a one-line PDF with the add-text tool and taps empty page space to start a
 * text box. It types through the render view's input connection and waits for the text to appear
 * in page 1's text. It then opens the edit panel through the keyboard callback, picks red and
 * raises the font size twice. Last it checks the size step and that red pixels appear in the drawn
 * view.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.shell.edit.text.TextEditorLogicManager;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: a text box is added where the page has none, typed into and given a size and colour from the edit panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextTest {

    @Test
    public void addsATextBoxWithSizeAndColour() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf("A line at the top"), "pdf.pro.pdfAddText").get();
        assertTrue(Reader.await(Reader::loaded));
        ToolBarFragment toolbar = reader.findFragment(ToolBarFragment.class);
        PdfToolbarLayoutBinding bar = toolbar.getBinding();
        PDFRenderView view = Reader.view();
        // Waits for this toast before tapping, so the tool is ready.
        assertTrue(Reader.await(() -> reader.getString(R.string.pdf_text_edit_forbid_pdf_tip).equals(Reader.toast())));

        // a tap where there is no text starts a box there, and the keyboard types into it
        PointF spot = Reader.onPage(1, 40, 250);
        Reader.tap(view, spot.x, spot.y);
        // commitText with newCursorPosition 1 puts the cursor just after the inserted text.
        view.onCreateInputConnection(new EditorInfo()).commitText("Added note", 1);
        PDFPage page = PDFPageService.getInstance().getPage(1);
        // The 0 to 1000 rectangle is taken to span the whole page.
        assertTrue(Reader.await(() -> page.getRectText(new RectF(0, 0, 1000, 1000)).contains("Added note")));

        // the keyboard brings the edit panel: red, and two sizes up
        toolbar.onKeyboardShown(600);
        assertEquals(View.VISIBLE, bar.editPanel.getVisibility());
        IPDFEditor editor = TextEditorLogicManager.getInstance().getEditor();
        float size = editor.getZoom();
        bar.editPanel.findViewById(R.id.markRed).performClick();
        bar.editPanel.findViewById(R.id.fontSetting).findViewById(R.id.ivFontSizeIncrease).performClick();
        bar.editPanel.findViewById(R.id.fontSetting).findViewById(R.id.ivFontSizeIncrease).performClick();
        // Two increase taps add 4, so each step adds 2.
        assertEquals(size + 4, editor.getZoom(), 0.01);
        assertEquals(0xFFE53935, editor.getCursorPosition());
        assertTrue(Reader.await(() -> reds(Reader.draw(view)) > 20));
    }

    private static int reds(android.graphics.Bitmap bmp) {
        int red = 0;
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                int c = bmp.getPixel(x, y);
                // A pixel counts when red is over 180 and green and blue are under 110: (200, 100,
                // 100) counts, (200, 120, 100) does not.
                if (Color.red(c) > 180 && Color.green(c) < 110 && Color.blue(c) < 110) red++;
            }
        }
        return red;
    }
}
