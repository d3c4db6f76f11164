package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import com.misavan.pdf.reader.reader.PDFRenderView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: the links of a page: a tap on a link box follows it (through the annotation view's tap). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkTest {

    @Test
    public void pageLinkJumpsAndWebLinkOpensItsAddress() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeOutlinedPdf()).get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        android.widget.Button indicator = reader.findViewById(R.id.pdf_page_indicator);
        assertTrue(Reader.await(() -> "1/4".contentEquals(indicator.getText())
                && Reader.darkPixels(Reader.draw(view)) > 500));
        // a tap on the box 40..160 x 100..140 (PDF units from the page's bottom) opens https://example.org/
        View screen = reader.findViewById(R.id.pdf_framelayout);
        PointF web = Reader.onPage(1, 100, 419.53f - 120);
        Reader.tap(screen, web.x, web.y);
        Intent[] chooser = new Intent[1];
        assertTrue(Reader.await(() -> (chooser[0] = shadowOf(reader).getNextStartedActivity()) != null));
        Intent open = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/", open.getDataString());

        // a tap on the box 40..160 x 180..220 goes to page 4
        PointF goTo = Reader.onPage(1, 100, 419.53f - 200);
        Reader.tap(screen, goTo.x, goTo.y);
        assertTrue(Reader.await(() -> Reader.currentPage() == 4));
    }
}
