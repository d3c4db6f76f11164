/*
 * Robolectric tests, with native graphics so dark pixels can be counted, that open a four-page PDF
 * and move through it. The first test steps the scroll manager a page at a time and the second
 * swipes in the single-page read mode. Each step is checked three ways: the reader's current page,
 * the "n/4" page indicator and a drawn view that holds ink. Every wait goes through Reader.await,
 * and its boolean result is asserted wherever the step must succeed.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.Button;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.PDFRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: open a PDF and page through it; the page shows and its number is shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenAndPageTest {

    @Test
    public void opensAndPagesThroughTheDocument() throws Exception {
        // The four-page file has no password (null), and get() blocks until the started reader
        // activity is available.
        NewPDFReader reader = Reader.start(Reader.makePdf(4, null)).get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        // More than 500 dark pixels in a fresh drawing of the view is the test's sign that page
        // 1's content was rendered, not just a blank view.
        assertTrue("page 1 drawn", Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 500));
        Button indicator = reader.findViewById(R.id.pdf_page_indicator);
        assertTrue(Reader.await(() -> "1/4".contentEquals(indicator.getText())));

        // page forward (80% of the view a step) until the last page is reached
        for (int i = 0; i < 40 && Reader.currentPage() < 4; i++) {
            view.getScrollManager().scrollByPage(false);
            // Each step waits for the scroll animation to end, so currentPage() is read only once
            // the view has settled.
            Reader.await(() -> !view.getScrollManager().isScrolling());
        }
        assertEquals(4, Reader.currentPage());
        assertTrue(Reader.await(() -> "4/4".contentEquals(indicator.getText())));
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 500));
    }

    @Test
    public void pagesInTheSinglePageMode() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makePdf(4, null)).get();
        assertTrue(Reader.await(Reader::loaded));
        ReadModeStateMgr.getInstance().setReadMode(4); // as the title bar's read-mode button does
        PDFRenderView view = Reader.view();
        Button indicator = reader.findViewById(R.id.pdf_page_indicator);
        assertTrue(Reader.await(() -> "1/4".contentEquals(indicator.getText())));
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 500));
        // Taken only after the wait above, so the count is that of page 1 fully drawn and can
        // serve as the baseline for page 2.
        int page1 = Reader.darkPixels(Reader.draw(view));

        // a finger swipes right to left: the next page slides in
        long t = 0;
        // The finger starts at 80% of the width, on the vertical middle, leaving 500 px of room to
        // move left.
        float x = view.getWidth() * 0.8f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, each 50 px further left: at 200 ms the finger is at x − 500.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 50 * i, y, 0));
        }
        // The finger then stays at x − 500 until 850 ms and lifts there at 900 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 850, MotionEvent.ACTION_MOVE, x - 500, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x - 500, y, 0));
        assertTrue(Reader.await(() -> Reader.currentPage() == 2 && "2/4".contentEquals(indicator.getText())));
        // page 2's bar is twice as tall as page 1's
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > page1 * 3 / 2));
    }
}
