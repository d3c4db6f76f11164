package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.View;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.pelveno.core.annot.PDFAnnotation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: highlight, underline and strike-out over text; the markups show, recolour and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkupTest {

    /**
     * Each line needs at least three space-separated words, because the drag uses words[1] and
     * words[2].
     */
    private static final String[] LINES = {"alpha bravo charlie", "delta echo foxtrot", "golf hotel india"};

    @After
    public void close() throws Exception {
        Reader.close();
    }

    @Test
    public void marksUpRecoloursAndDeletes() throws Exception {
        // Joined with newlines, the entries are written as separate text lines, so the line index
        // passed to wordCenter matches the array index.
        NewPDFReader reader = Reader.start(Reader.makeTextPdf(String.join("\n", LINES)), "pdf.annotation").get();
        assertTrue(Reader.await(Reader::loaded));
        PdfToolbarLayoutBinding bar = reader.findFragment(ToolBarFragment.class).getBinding();
        assertTrue(Reader.await(() -> bar.tabAnnot.isSelected()));
        View screen = reader.findViewById(R.id.pdf_framelayout);

        // each tool drawn across the second and third words of its line
        int[] tools = {771, 776, 777};
        PDFAnnotation.Type[] types = {PDFAnnotation.Type.Highlight, PDFAnnotation.Type.Underline, PDFAnnotation.Type.StrikeOut};
        for (int line = 0; line < 3; line++) {
            bar.pdfEditToolContainer.findViewById(tools[line]).performClick();
            String[] words = LINES[line].split(" ");
            float[] from = Reader.wordCenter(1, line, LINES[line], words[1]);
            float[] to = Reader.wordCenter(1, line, LINES[line], words[2]);
            Reader.drag(screen, new PointF(from[0], from[1]), new PointF(to[0], to[1]));
            PDFAnnotation markup = Reader.annotation(1, types[line]);
            assertNotNull(types[line].toString(), markup);
            // on its line: the line's baseline is 300 - 24 * line pt above the page's foot
            float baseline = 420 - (300 - 24 * line);
            assertTrue(Reader.rect(markup).toString(), Reader.rect(markup).top < baseline && Reader.rect(markup).bottom > baseline - 10);
        }
        // Clicking the last tool used again puts it away, so the taps that follow select markups
        // instead of drawing new ones.
        bar.pdfEditToolContainer.findViewById(777).performClick();
        assertTrue(Reader.await(() -> Reader.pixels(Reader.view(), 0xFFFFF59D) > 30)); // the highlight over white

        // a tap on the highlight, its menu's Colour: the second swatch
        float[] bravo = Reader.wordCenter(1, 0, LINES[0], "bravo");
        Reader.tap(screen, bravo[0] + 5, bravo[1]);
        assertTrue(Reader.await(() -> Reader.menuItem(reader, -988) != null));
        Reader.menuItem(reader, -988).performClick();
        assertTrue(Reader.await(() -> Reader.menuItem(reader, R.id.color1) != null));
        Reader.menuItem(reader, R.id.color1).performClick();
        // The expected colour is entry 1 of annotation_markup_colors, the same index as the color1
        // swatch.
        int green = reader.getResources().getIntArray(R.array.annotation_markup_colors)[1];
        assertEquals(green, Reader.annotation(1, PDFAnnotation.Type.Highlight).getColor());
        // A yellow count below 10 shows the view was redrawn with the new colour, not only that
        // the annotation changed.
        assertTrue(Reader.await(() -> Reader.pixels(Reader.view(), 0xFFFFF59D) < 10)); // no yellow left

        // and its Delete
        PointF blank = Reader.onPage(1, 150, 380);
        Reader.tap(screen, blank.x, blank.y); // off it, then on it again
        Reader.tap(screen, bravo[0] + 5, bravo[1]);
        assertTrue(Reader.await(() -> Reader.menuItem(reader, -991) != null));
        Reader.menuItem(reader, -991).performClick();
        assertTrue(Reader.await(() -> Reader.annotation(1, PDFAnnotation.Type.Highlight) == null));
        assertNotNull(Reader.annotation(1, PDFAnnotation.Type.Underline));
    }
}
