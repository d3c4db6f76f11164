/*
 * Exercises the sign tool on PDFs built by the Reader helper, reading page 1's pending signatures
 * through the document's sign manager at index 0. The first test places nothing from an empty pad,
 * then places a drawn signature, drags its body and its resize handle, and commits it with a tap
 * away from it. It then reopens with the tool to find the saved signature offered. The second test
 * protects the file against changes with PDFBox and checks that the commit leaves the document
 * unmodified. The helpers at the end convert between page and view coordinates through the
 * PagesMgr behind the view.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.View;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView;
import com.misavan.pdf.reader.sign.SignIOProxy;
import com.pelveno.core.sign.PDFSign;
import com.pelveno.core.sign.PDFSignManager;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * Job 1: a signature drawn on the pad is placed on the page, moved, resized and written into it;
 * the sheet offers it again; an empty pad places nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignTest {

    @Test
    public void drawPlaceMoveResizeCommitAndOfferAgain() throws Exception {
        new SignIOProxy().delete("create_signature"); // a signature an earlier test saved (the sign folder outlives it)
        // With this second argument, the sign sheet is up once loading ends, since sheet() finds
        // it in the current dialog.
        NewPDFReader reader = Reader.start(Reader.makePdf(1, null), "pdf.pro.pdfSign").get();
        assertTrue(Reader.await(Reader::loaded));
        BottomSheetSignContentView sheet = sheet();
        View create = sheet.findViewById(R.id.newSignText);
        // With no saved signature, the create entry is shown; after reopening, the same sheet
        // hides it and shows the saved signature instead.
        assertEquals(View.VISIBLE, create.getVisibility());

        // an empty pad: Save places nothing
        create.performClick();
        Reader.signOnPad(reader, false);
        assertTrue(signs().isEmpty());

        // a signature drawn with the finger is placed in the middle of the page, selected
        reader.findViewById(263).performClick();
        sheet().findViewById(R.id.newSignText).performClick();
        Reader.signOnPad(reader, true);
        List<PDFSign> signs = signs();
        assertEquals(1, signs.size());
        PDFSign sign = signs.get(0);
        // Copied, so that the starting position stays fixed while the sign's own rect is read
        // again after each drag.
        RectF placed = new RectF(sign.getRect());
        View view = Reader.view();
        RectF onView = viewRect(placed);
        // More than 20 dark pixels inside the sign's view rect show that the signature is drawn
        // while it is still pending.
        assertTrue(Reader.darkPixels(Reader.draw(view), onView) > 20);

        // moved by its body, resized by its right-bottom handle
        Reader.drag(view, onView.centerX(), onView.centerY(), onView.centerX() + 20, onView.centerY() + 30);
        // A drag in view pixels moves the page rect by pixels divided by scale(); at scale 2, the
        // 20 px drag shifts left by 10 page units, and the tolerance of 1 absorbs rounding.
        assertEquals(placed.left + 20 / scale(), sign.getRect().left, 1);
        assertEquals(placed.top + 30 / scale(), sign.getRect().top, 1);
        RectF moved = viewRect(sign.getRect());
        // The handle is grabbed beyond the right-bottom corner on both axes, by 10 times the
        // current zoom.
        float pad = 10 * Reader.view().getScrollManager().getZoom();
        Reader.drag(view, moved.right + pad, moved.bottom + pad, moved.right + pad + 40, moved.bottom + pad + 5);
        // Width grows by 40 px divided by scale, and the height-to-width ratio holds within 0.01,
        // so the resize keeps the aspect and the 5 px vertical move adds nothing of its own.
        assertEquals(placed.width() + 40 / scale(), sign.getRect().width(), 1);
        assertEquals(placed.height() / placed.width(), sign.getRect().height() / sign.getRect().width(), 0.01);

        // a touch off it writes it into the page: the page itself shows it now
        RectF committed = viewRect(sign.getRect());
        Reader.tap(view, 20, view.getHeight() - 20);
        assertTrue(signs().isEmpty());
        assertTrue(DocumentMgr.getInstance().getPdfDocument().isModified());
        // Now the page's own rendering must show dark pixels where the pending signature was.
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view), committed) > 20));

        // the next time the sign tool opens a document, its sheet offers the saved signature,
        // and a tap places it
        Reader.start(Reader.makePdf(1, null), "pdf.pro.pdfSign");
        assertTrue(Reader.await(Reader::loaded));
        sheet = sheet();
        assertEquals(View.GONE, sheet.findViewById(R.id.newSignText).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.signLayout).getVisibility());
        // A tap on the offered signature places it again as one pending sign.
        sheet.findViewById(R.id.signLayout).performClick();
        assertEquals(1, signs().size());
    }

    @Test
    public void aSignatureThatAProtectedPdfRefusesLeavesItUnchanged() throws Exception {
        new SignIOProxy().delete("create_signature");
        File file = new File(Reader.makePdf(1, null));
        try (PDDocument pdf = Loader.loadPDF(file)) {
            AccessPermission permission = new AccessPermission();
            permission.setCanModify(false);
            // setCanModify(false) is the permission under test; the protected document overwrites
            // the original file.
            pdf.protect(new StandardProtectionPolicy("owner", "", permission));
            pdf.save(file);
        }
        NewPDFReader reader = Reader.start(file.getPath(), "pdf.pro.pdfSign").get();
        assertTrue(Reader.await(Reader::loaded));
        sheet().findViewById(R.id.newSignText).performClick();
        Reader.signOnPad(reader, true);
        // The signature is still placed as pending; the refusal only shows at commit.
        assertEquals(1, signs().size());
        Reader.tap(Reader.view(), 20, Reader.view().getHeight() - 20);
        assertTrue(signs().isEmpty());
        // The pending sign is gone after the tap, yet isModified stays false: the write was
        // refused without changing the document.
        assertFalse(DocumentMgr.getInstance().getPdfDocument().isModified());
    }

    private static BottomSheetSignContentView sheet() {
        // Found by type in the dialog's view tree; the assertion makes a missing sheet fail here
        // rather than later.
        BottomSheetSignContentView sheet = Reader.find(Reader.dialog().getWindow().getDecorView(), BottomSheetSignContentView.class);
        assertNotNull(sheet);
        return sheet;
    }

    private static List<PDFSign> signs() {
        // obtain(0) here and the 1 passed to the PagesMgr calls both refer to the only page of
        // these one-page documents.
        PDFSignManager manager = DocumentMgr.getInstance().getPdfDocument().getPageSignManagers().obtain(0);
        return manager.getSigns();
    }

    private static float scale() {
        // Maps view x 0 and 100 to page coordinates; 100 divided by the page distance gives view
        // pixels per page unit, so a page span of 50 yields 2.
        float[] a = pagesMgr().toPageCoords(pagesMgr().getPageCache(1), 0, 0);
        float[] b = pagesMgr().toPageCoords(pagesMgr().getPageCache(1), 100, 0);
        return 100 / (b[0] - a[0]);
    }

    private static PagesMgr pagesMgr() {
        return (PagesMgr) Reader.view().getBaseLogic();
    }

    private static RectF viewRect(RectF pageRect) {
        return pagesMgr().mapRectToView(pageRect, 1);
    }
}
