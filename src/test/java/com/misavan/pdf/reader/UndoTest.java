package com.misavan.pdf.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.PointF;
import android.view.View;

import com.brinedor.purchase.ProxPurchase;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.pelveno.core.annot.PDFAnnotation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** Job 6: the title bar's undo and redo take back and bring back a highlight; saved, the reopened file holds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UndoTest {

    @After
    public void close() throws Exception {
        Reader.close();
    }

    /** A paid user, so that the save dialog's premium button saves at once. Test code only. */
    private static void setPaid(boolean paid) throws Exception {
        Field purchased = ProxPurchase.class.getDeclaredField("purchased");
        purchased.setAccessible(true);
        purchased.setBoolean(ProxPurchase.getInstance(), paid);
    }

    @Test
    public void undoRedoThenSaved() throws Exception {
        String path = Reader.makeTextPdf("alpha bravo charlie");
        NewPDFReader reader = Reader.start(path, "pdf.annotation").get();
        assertTrue(Reader.await(Reader::loaded));
        PdfToolbarLayoutBinding bar = reader.findFragment(ToolBarFragment.class).getBinding();
        assertTrue(Reader.await(() -> bar.tabAnnot.isSelected()));
        View screen = reader.findViewById(R.id.pdf_framelayout);

        View highlighter = bar.pdfEditToolContainer.findViewById(771);
        highlighter.performClick();
        float[] from = Reader.wordCenter(1, 0, "alpha bravo charlie", "bravo");
        float[] to = Reader.wordCenter(1, 0, "alpha bravo charlie", "charlie");
        Reader.drag(screen, new PointF(from[0], from[1]), new PointF(to[0], to[1]));
        highlighter.performClick();
        assertNotNull(Reader.annotation(1, PDFAnnotation.Type.Highlight));
        assertTrue(DocumentMgr.getInstance().getPdfDocument().isModified());

        assertTrue(Reader.await(() -> bar.pdfUndo.isEnabled()));
        bar.pdfUndo.performClick();
        assertTrue(Reader.await(() -> Reader.annotation(1, PDFAnnotation.Type.Highlight) == null));
        assertTrue(Reader.await(() -> bar.pdfRedo.isEnabled()));
        bar.pdfRedo.performClick();
        assertTrue(Reader.await(() -> Reader.annotation(1, PDFAnnotation.Type.Highlight) != null));

        // closing asks to save; saved, the file opens again with its highlight
        setPaid(true);
        try {
            bar.pdfClose.performClick();
            Dialog save = Reader.dialog();
            assertTrue(save.isShowing());
            save.findViewById(R.id.toPremium).performClick();
            assertTrue(Reader.await(reader::isFinishing));
        } finally {
            setPaid(false);
        }
        Reader.start(path).get();
        assertTrue(Reader.await(Reader::loaded));
        assertNotNull(Reader.annotation(1, PDFAnnotation.Type.Highlight));
    }
}
