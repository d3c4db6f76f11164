package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.pelveno.core.annot.PDFAnnotation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 3: the typewriter puts typed text in a box on the page, which can be edited again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypewriterTest {

    @After
    public void close() throws Exception {
        Reader.close();
    }

    @Test
    public void typesAndEditsAgain() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf("Some text"), "pdf.annotation").get();
        assertTrue(Reader.await(Reader::loaded));
        PdfToolbarLayoutBinding bar = reader.findFragment(ToolBarFragment.class).getBinding();
        assertTrue(Reader.await(() -> bar.tabAnnot.isSelected()));
        View screen = reader.findViewById(R.id.pdf_framelayout);

        // the typewriter: a tap on the page opens a box there, the keyboard types into it
        View typewriter = bar.pdfEditToolContainer.findViewById(770);
        int dark = Reader.darkPixels(Reader.draw(Reader.view()));
        typewriter.performClick();
        PointF at = Reader.onPage(1, 40, 200);
        Reader.tap(screen, at.x, at.y);
        bar.sketchpad.onCreateInputConnection(new EditorInfo()).commitText("Hello", 1);
        typewriter.performClick(); // put away: the box is kept on the page
        PDFAnnotation box = Reader.annotation(1, PDFAnnotation.Type.FreeTextTypewriter);
        assertNotNull(box);
        assertEquals("Hello", box.getContent());
        android.graphics.RectF rect = Reader.rect(box);
        assertTrue(rect.toString(), Math.abs(rect.left - 40) < 5 && rect.top < 200 && rect.bottom > 200);
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(Reader.view())) > dark + 5)); // the text shows on the page

        // again: a tap on the box's end puts the caret there
        typewriter.performClick();
        PointF end = Reader.onPage(1, rect.right - 2, rect.centerY());
        Reader.tap(screen, end.x, end.y);
        bar.sketchpad.onCreateInputConnection(new EditorInfo()).commitText(" world", 1);
        typewriter.performClick();
        box = Reader.annotation(1, PDFAnnotation.Type.FreeTextTypewriter);
        assertEquals("Hello world", box.getContent());
    }

    /** The fill & sign tab's write tool (550) starts the same typewriter, and leaving it keeps the box. */
    @Test
    public void fillTabWriteToolTypes() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf("Some text"), "pdf.pro.pdfFill").get();
        assertTrue(Reader.await(Reader::loaded));
        PdfToolbarLayoutBinding bar = reader.findFragment(ToolBarFragment.class).getBinding();
        View write = reader.findViewById(550);
        write.performClick();
        PointF at = Reader.onPage(1, 40, 200);
        Reader.tap(reader.findViewById(R.id.pdf_framelayout), at.x, at.y);
        bar.sketchpad.onCreateInputConnection(new EditorInfo()).commitText("Filled", 1);
        write.performClick();
        PDFAnnotation box = Reader.annotation(1, PDFAnnotation.Type.FreeTextTypewriter);
        assertNotNull(box);
        assertEquals("Filled", box.getContent());
    }
}
