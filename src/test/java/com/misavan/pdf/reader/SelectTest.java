package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.pelveno.tool.util.PDFENV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: a long press selects a word, a handle widens the selection, the menu copies it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectTest {

    /**
     * The first line of page 1; wordCenter measures the positions of "alpha", "bravo" and
     * "charlie" against it.
     */
    private static final String LINE = "alpha bravo charlie";

    @Test
    public void selectsWidensAndCopies() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf(LINE, "delta echo foxtrot")).get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        // Waits until the page shows more than 50 dark pixels, so the touches below land on drawn
        // text.
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 50));

        // a long press on "bravo"
        float[] bravo = Reader.wordCenter(1, 0, LINE, "bravo");
        Reader.longPress(view, bravo[0], bravo[1]);
        assertTrue(Reader.await(() -> view.getSelection() != null && "bravo".equals(view.getSelection().getSelectedText())));

        // the end handle, below the end of the selection, is dragged to the end of "charlie"
        Reader.draw(view);
        Reader.await(() -> true);
        RectF end = view.getSelection().getEndPageRect();
        // The handle sits below the selection's end by half its size, 32 dp on a phone and 40 dp
        // otherwise; on a phone at density 2 that is 32 * 2 / 2 = 32 px below end.bottom.
        float below = (PDFENV.isPhone() ? 32 : 40) * PDFENV.getDip() / 2;
        float[] charlie = Reader.wordCenter(1, 0, LINE, "charlie");
        // The drop point lies past charlie's centre by a quarter of the distance from alpha's
        // centre, so it falls beyond the middle of the line's last word.
        float toX = charlie[0] + (charlie[0] - Reader.wordCenter(1, 0, LINE, "alpha")[0]) / 4;
        // All events share one down time so they form one gesture: moves are 20 ms apart and the
        // up comes at 200 ms.
        long drag = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(drag, drag, MotionEvent.ACTION_DOWN, end.right + 1, end.bottom + below, 0));
        for (int i = 1; i <= 5; i++) {
            // Five even steps from just right of the end rect to toX, at a fixed height; step 1
            // covers a fifth of the distance.
            float x = end.right + 1 + (toX - end.right - 1) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(drag, drag + 20 * i, MotionEvent.ACTION_MOVE, x, end.bottom + below, 0));
            Reader.await(() -> true);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(drag, drag + 200, MotionEvent.ACTION_UP, toX, end.bottom + below, 0));
        assertTrue(Reader.await(() -> "bravo charlie".equals(view.getSelection().getSelectedText())));

        // the context menu is up: Copy puts the text on the clipboard
        View copy = Reader.menuItem(reader, NewReaderContextMenu.ITEM_COPY);
        assertNotNull("context menu shown", copy);
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is read with no wait, so the copy must be complete when performClick
        // returns; only the toast is awaited.
        assertEquals("bravo charlie", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Reader.await(() -> reader.getString(R.string.s_copy_text_success).equals(Reader.toast())));
    }

    @Test
    public void longPressTakesAccentedLettersIntoTheWord() throws Exception {
        // a long press on "café" selects the whole word, é included
        String line = "un café noir";
        // The future from start is not needed here, so get is not called; loading is awaited
        // through Reader.loaded instead.
        Reader.start(Reader.makeTextPdf(line));
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 50));
        float[] cafe = Reader.wordCenter(1, 0, line, "café");
        Reader.longPress(view, cafe[0], cafe[1]);
        assertTrue(Reader.await(() -> view.getSelection() != null && view.getSelection().getSelectedText() != null));
        // Checked apart from the wait, so that a failing run reports the actual text, such as a
        // word cut before é.
        assertEquals("café", view.getSelection().getSelectedText());
    }
}
