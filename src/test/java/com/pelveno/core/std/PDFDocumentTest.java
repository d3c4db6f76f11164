/*
 * Builds small PDFs with PDFBox and reads them back through PDFDocument and the shared
 * PDFPageService. One test renders page 2 at half scale through the asynchronous submitRender and
 * waits on a latch for the callback. Another opens an encrypted file and checks the password gate.
 * A third renders a clipped region of page 1 at triple scale in one synchronous call. Rendering
 * tests go through open, which sets up the module and attaches the document to the service;
 * tearDown releases the service and closes whatever document the test stored in doc.
 */
package com.pelveno.core.std;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.shared.PDFModuleMgr;
import com.pelveno.core.shared.pagecache.PDFPageService;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Opens and draws PDFs made here, through the document layer and the engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PDFDocumentTest {

    /**
     * Kept in a field so tearDown can close it even when an assertion fails mid-test; it stays
     * null if a test never sets it.
     */
    private PDFDocument doc;

    /** Three A6 pages, each with a black bar at the top and a line of text. */
    private static String makePdf(String password) throws Exception {
        // Each call makes a fresh temp file, so no two tests share a document.
        File file = File.createTempFile("doc", ".pdf");
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 1; i <= 3; i++) {
                // A6 is about 297.6 by 419.5 points, and PDF coordinates start at the bottom left.
                PDPage page = new PDPage(PDRectangle.A6);
                pdf.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
                    // The bar spans x 20 to 270 and y 360 to 400 from the bottom, which is about
                    // 19.5 to 59.5 points down from the top of the page.
                    cs.addRect(20, 360, 250, 40);
                    cs.fill();
                    cs.beginText();
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 18);
                    cs.newLineAtOffset(20, 300);
                    cs.showText("Page " + i);
                    cs.endText();
                }
            }
            if (password != null) {
                // The given string becomes the user password, which PDF encryption requires for
                // opening; the owner password and default permissions are fixed.
                pdf.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            }
            pdf.save(file);
        }
        return file.getAbsolutePath();
    }

    /**
     * Initialises a module manager, prepares the document and attaches it to the page service
     * singleton, which renders pages through that attachment.
     */
    private static PDFDocument open(String path) {
        new PDFModuleMgr().initialize();
        PDFDocument doc = PDFDocument.open(path);
        doc.prepare();
        PDFPageService.getInstance().attachDocument(doc);
        return doc;
    }

    /**
     * Counts fully opaque pixels whose red channel is below 80 in the half-open box from (left,
     * top) up to (right, bottom); on this black and white output, red alone tells dark from light.
     */
    private static int darkPixels(Bitmap bmp, int left, int top, int right, int bottom) {
        int dark = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int c = bmp.getPixel(x, y);
                if (Color.alpha(c) == 255 && Color.red(c) < 80) dark++;
            }
        }
        return dark;
    }

    @After
    public void tearDown() {
        // The service is a shared singleton, so it is released after every test before the
        // document is closed.
        PDFPageService.getInstance().release();
        if (doc != null) doc.close();
    }

    @Test
    public void opensAndRastersAPage() throws Exception {
        doc = open(makePdf(null));
        assertFalse(doc.needsPassword());
        assertEquals(3, doc.getPageCount());
        PDFPageService service = PDFPageService.getInstance();
        // Page numbers here start at 1: page 2 of 3 is asked for, and its width must match A6
        // within half a point.
        assertEquals(PDRectangle.A6.getWidth(), service.getPageWidth(2), 0.5f);

        // At scale 0.5 an A6 page is about 149 by 210 pixels, so the bitmap holds the whole page.
        Bitmap bmp = Bitmap.createBitmap(149, 210, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        CountDownLatch done = new CountDownLatch(1);
        boolean[] completed = new boolean[1];
        // The callback records whether rendering completed and then releases the latch; area
        // updates are ignored.
        PDFRenderIntent intent = PDFRenderIntent.create(2, bmp, matrix, null, false, new IRenderState() {
            @Override
            public void onRenderFinished(boolean isRenderCompleted) {
                completed[0] = isRenderCompleted;
                done.countDown();
            }

            @Override
            public void onAreaUpdated(float left, float top, float right, float bottom) {
            }
        }, false);
        assertTrue(service.submitRender(2, intent));
        // Waits at most 20 seconds for the asynchronous render, so a render that never finishes
        // fails instead of hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(completed[0]);
        // the bar at the top is black, the paper below it white
        assertTrue(darkPixels(bmp, 15, 10, 130, 25) > 1000);
        // Pixel (140, 200) is near the bottom right, below all drawing, so it must be plain white
        // paper.
        assertEquals(Color.WHITE, bmp.getPixel(140, 200));
    }

    @Test
    public void asksForThePassword() throws Exception {
        // Opened without prepare or the page service, since only the password state is checked.
        doc = PDFDocument.open(makePdf("secret"));
        assertTrue(doc.needsPassword());
        assertFalse(doc.checkPassword("wrong"));
        // A wrong password leaves the document locked.
        assertTrue(doc.needsPassword());
        assertTrue(doc.checkPassword("secret"));
        assertFalse(doc.needsPassword());
        // The page count is read only after unlocking.
        assertEquals(3, doc.getPageCount());
    }

    @Test
    public void rendersAClipAtALargerScale() throws Exception {
        doc = open(makePdf(null));
        // page 1 at scale 3, only the part around the start of the bar
        Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale(3f, 3f);
        // Scale 3, then shift by 30 pixels: a page point x points across and y points down lands
        // at pixel (3x - 30, 3y - 30).
        matrix.postTranslate(-30, -30);
        // Under the matrix, page points 10 to 60 map to pixels 0 to 150, so only the top-left
        // quarter of the bitmap is drawn.
        RectF visArea = new RectF(10, 10, 60, 60); // page points: (0, 0, 150, 150) in pixels
        assertTrue(PDFPageService.getInstance().render(1, PDFRenderIntent.createForRender(bmp, matrix, visArea, false)));
        // the bar starts 20 pt in and 19.5 pt down: (30, 28) in pixels
        assertTrue(darkPixels(bmp, 40, 50, 120, 140) > 6000);
        // Pixel (20, 20) is inside the clip but above and left of the bar, so it is white.
        assertEquals(Color.WHITE, bmp.getPixel(20, 20));
        // outside the clip nothing was drawn
        assertEquals(0, bmp.getPixel(250, 250));
    }
}
