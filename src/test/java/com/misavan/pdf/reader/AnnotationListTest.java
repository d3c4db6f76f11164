/*
 * Builds a three-page PDF and uses PDFBox to add a highlight on page 1 and a text note on page 3.
 * It then opens the reader in annotation mode. Through the highlight's menu and details sheet it
 * reaches the annotation list. It checks one row per annotated page under the headings for pages 1
 * and 3, and the note's text. A tap on the page 3 row must close the list and show page 3. The
 * reader is closed after each test.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationListFragment;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 5: the annotation list shows the document's annotations by page; a tap on one jumps to its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotationListTest {

    @After
    public void close() throws Exception {
        // Closes the reader so the next test starts on a new one.
        Reader.close();
    }

    /** A highlight over the first line of page 1 and a note on page 3. */
    private static String makeAnnotatedPdf() throws Exception {
        // getPage(2) below needs at least three pages.
        String path = Reader.makeTextPdf("alpha bravo", "second page", "third page");
        try (PDDocument pdf = Loader.loadPDF(new File(path))) {
            PDAnnotationHighlight highlight = new PDAnnotationHighlight();
            // PDRectangle takes x, y, width and height in points from the bottom-left, so this box
            // runs from (20, 295) to (120, 315).
            highlight.setRectangle(new PDRectangle(20, 295, 100, 20));
            // Four corner pairs spanning the same box as the rectangle, top edge at 315 and bottom
            // edge at 295.
            highlight.setQuadPoints(new float[]{20, 315, 120, 315, 20, 295, 120, 295});
            highlight.setContents("Marked");
            // PDFBox pages count from 0: getPage(0) is page 1, and getPage(2) is page 3.
            pdf.getPage(0).getAnnotations().add(highlight);
            PDAnnotationText note = new PDAnnotationText();
            note.setRectangle(new PDRectangle(100, 200, 20, 20));
            note.setContents("On the third page");
            pdf.getPage(2).getAnnotations().add(note);
            // Writes back to the same path, which the test then opens.
            pdf.save(path);
        }
        return path;
    }

    @Test
    public void listsByPageAndJumps() throws Exception {
        NewPDFReader reader = Reader.start(makeAnnotatedPdf(), "pdf.annotation").get();
        assertTrue(Reader.await(Reader::loaded));
        PdfToolbarLayoutBinding bar = reader.findFragment(ToolBarFragment.class).getBinding();
        // A selected annotation tab shows the reader opened in the requested mode.
        assertTrue(Reader.await(() -> bar.tabAnnot.isSelected()));
        View screen = reader.findViewById(R.id.pdf_framelayout);

        // the highlight's menu: details, then the sheet's list button
        float[] alpha = Reader.wordCenter(1, 0, "alpha bravo", "alpha");
        Reader.tap(screen, alpha[0], alpha[1]);
        assertTrue(Reader.await(() -> Reader.menuItem(reader, -990) != null));
        Reader.menuItem(reader, -990).performClick();
        assertTrue(Reader.await(() -> Reader.menuItem(reader, R.id.annotationDialogTitleBg) != null));
        Reader.find(Reader.menuItem(reader, R.id.annotationDialogTitleBg), ImageView.class).performClick();

        // one row a page with annotations, each under its page's heading
        assertTrue(Reader.await(() -> reader.findFragment(AnnotationListFragment.class) != null));
        RecyclerView list = reader.findFragment(AnnotationListFragment.class).getBinding().rvList;
        // Waits for the laid-out child count as well as the adapter count, because getChildAt
        // below reads laid-out rows.
        assertTrue(Reader.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            pages.add(((TextView) list.getChildAt(i).findViewById(R.id.tvPageIndex)).getText().toString());
        }
        // The expected headings use the same string resource with pages 1 and 3, so the check
        // holds in any language.
        assertEquals(List.of(reader.getString(R.string.pdf_annotation_list_page, 1),
                reader.getString(R.string.pdf_annotation_list_page, 3)), pages);
        assertEquals("On the third page", ((TextView) list.getChildAt(1).findViewById(R.id.tvAnnotationContent)).getText().toString());

        // a tap on the page 3 note leaves the list and shows page 3
        list.getChildAt(1).performClick();
        // The list must close first. Only then is the current page checked.
        assertTrue(Reader.await(() -> reader.findFragment(AnnotationListFragment.class) == null));
        assertTrue(Reader.await(() -> Reader.currentPage() == 3));
    }
}
