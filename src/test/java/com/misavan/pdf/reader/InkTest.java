package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import app.pdf.common.ui.view.CheckLineImgView;
import app.pdf.common.ui.view.CheckMarkView;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.shell.toolbar.PDFPanelItem;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.pelveno.core.annot.PDFAnnotation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: a stroke drawn with the pen in a chosen colour and width shows, moves and is deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InkTest {

    static final int RED = 0xFFE53935;

    @After
    public void close() throws Exception {
        Reader.close();
    }

    @Test
    public void inkStrokeShowsMovesAndIsDeleted() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf("Ink here"), "pdf.annotation").get();
        assertTrue(Reader.await(Reader::loaded));
        PdfToolbarLayoutBinding bar = reader.findFragment(ToolBarFragment.class).getBinding();
        assertTrue(Reader.await(() -> bar.tabAnnot.isSelected()));

        // the pen, then its style mark: red and the fourth width
        PDFPanelItem pen = bar.pdfEditToolContainer.findViewById(769);
        pen.performClick();
        Reader.find(pen, CheckMarkView.class).performClick();
        Dialog sheet = Reader.dialog();
        Reader.await(sheet::isShowing);
        Reader.find(sheet.getWindow().getDecorView(), CheckMarkView.class, v -> v.getMainColor() == RED).performClick();
        Reader.find(sheet.getWindow().getDecorView(), CheckLineImgView.class, v -> v.getLineStroke() == 14f).performClick();
        sheet.dismiss();

        View screen = reader.findViewById(R.id.pdf_framelayout);
        PointF from = Reader.onPage(1, 60, 150);
        PointF to = Reader.onPage(1, 220, 220);
        Reader.drag(screen, from, to);
        PDFAnnotation ink = Reader.annotation(1, PDFAnnotation.Type.Ink);
        assertNotNull(ink);
        assertEquals(RED, ink.getColor());
        assertEquals(14f, ink.getStrokeWidth(), 0.01f);
        RectF rect = Reader.rect(ink);
        assertTrue(rect.toString(), rect.contains(new RectF(60, 150, 220, 220)) && rect.width() < 160 + 4 * 14 + 1);
        assertTrue(Reader.await(() -> Reader.pixels(Reader.view(), RED) > 100));

        // the pen put away, a tap on the stroke selects it; a drag moves it 60 pt down
        pen.performClick();
        PointF mid = Reader.onPage(1, 140, 185);
        Reader.tap(screen, mid.x, mid.y);
        assertTrue(Reader.await(() -> Reader.menuItem(reader, -991) != null));
        Reader.drag(screen, mid, Reader.onPage(1, 140, 245));
        assertTrue(Reader.await(() -> {
            Reader.draw(Reader.view()); // the frame after the drag, which writes the moved strokes
            PDFAnnotation moved = Reader.annotation(1, PDFAnnotation.Type.Ink);
            return moved != null && Math.abs(Reader.rect(moved).top - (rect.top + 60)) < 3;
        }));

        // its menu's Delete removes it from the page and the page as drawn
        assertTrue(Reader.await(() -> Reader.menuItem(reader, -991) != null));
        Reader.menuItem(reader, -991).performClick();
        assertTrue(Reader.await(() -> Reader.annotation(1, PDFAnnotation.Type.Ink) == null));
        assertTrue(Reader.await(() -> Reader.pixels(Reader.view(), RED) < 20));
    }
}
