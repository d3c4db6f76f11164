package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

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
        NewPDFReader reader = Reader.start(Reader.makePdf(4, null)).get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        assertTrue("page 1 drawn", Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 500));
        Button indicator = reader.findViewById(R.id.pdf_page_indicator);
        assertTrue(Reader.await(() -> "1/4".contentEquals(indicator.getText())));

        // page forward (80% of the view a step) until the last page is reached
        for (int i = 0; i < 40 && Reader.currentPage() < 4; i++) {
            view.getScrollManager().scrollByPage(false);
            Reader.await(() -> !view.getScrollManager().isScrolling());
        }
        assertEquals(4, Reader.currentPage());
        assertTrue(Reader.await(() -> "4/4".contentEquals(indicator.getText())));
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 500));
    }
}
