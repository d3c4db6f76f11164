package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.misavan.pdf.reader.controller.Hyperlink;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.link.PDFAction;
import com.pelveno.core.std.PDFPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 4: the links of a page. A tap reaches the page's hit test through the annotation view (the
 * annotation tools' part); here the reader's read manager is asked what lies under the link boxes
 * of page 1, and the actions found are followed as that tap handler follows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkTest {

    private static boolean dark(Bitmap shown, int x, int y) {
        return Color.red(shown.getPixel(x, y)) < 60;
    }

    @Test
    public void pageLinkJumpsAndWebLinkOpensItsAddress() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeOutlinedPdf()).get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        android.widget.Button indicator = reader.findViewById(R.id.pdf_page_indicator);
        assertTrue(Reader.await(() -> "1/4".contentEquals(indicator.getText())
                && Reader.darkPixels(Reader.draw(view)) > 500));
        // page 1 as shown: its black bar spans the page's width from the page's top
        Bitmap shown = Reader.draw(view);
        int top = 0;
        while (!dark(shown, view.getWidth() / 2, top)) top++;
        int left = 0;
        while (!dark(shown, left, top + 5)) left++;
        int right = left;
        while (right + 1 < shown.getWidth() && dark(shown, right + 1, top + 5)) right++;
        float scale = (right - left + 1) / 297.64f;
        float pageHeight = 419.53f;

        // the box 40..160 x 100..140 (PDF units from the page's bottom) opens https://example.org/
        PDFPage.HitResult hit = view.getReadManager().hitTest(left + 100 * scale, top + (pageHeight - 120) * scale);
        assertEquals(PDFAnnotation.Type.Link, hit.type);
        PDFAction web = (PDFAction) hit.obj;
        assertEquals(PDFAction.Type.URI, web.getType());
        assertTrue(Hyperlink.getInstance().openLink(web.getURI()));
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/", open.getDataString());

        // the box 40..160 x 180..220 goes to page 4
        hit = view.getReadManager().hitTest(left + 100 * scale, top + (pageHeight - 200) * scale);
        PDFAction goTo = (PDFAction) hit.obj;
        assertEquals(PDFAction.Type.GoTo, goTo.getType());
        view.getReadManager().startJump(new PageJumpParams.Builder().setDestination(goTo.getDest()).build(), null);
        assertTrue(Reader.await(() -> Reader.currentPage() == 4));
    }
}
