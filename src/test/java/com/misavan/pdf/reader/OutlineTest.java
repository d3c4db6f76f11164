/*
 * Drives the outline drawer opened from the title bar. The tests jump through outline entries, add
 * a bookmark for the current page, rename it and remove it through its long-press menu, and show
 * the empty text for a PDF with no outline. The last test builds a PDF with PDFBox whose only
 * outline entry is a fit-width destination 200 pt below the top of its page. It then checks that
 * the rendered page's top lands that far, in pixels, above the view's layout top. Rows are found
 * by walking the view tree for visible R.id.desc text views.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.shell.outline.OutlineFragment;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 3: the outline and the bookmarks from the title bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutlineTest {

    /** The titles of the list rows now shown under root. */
    private static List<String> rows(View root) {
        // Filled depth-first, so the titles come out in on-screen tree order, which lets the tests
        // compare them with an ordered list.
        List<String> titles = new ArrayList<>();
        collect(root, titles);
        return titles;
    }

    private static void collect(View v, List<String> titles) {
        // isShown() drops rows that are in the tree but hidden, so only what the user can see is
        // counted.
        if (v.getId() == R.id.desc && v.isShown()) titles.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), titles);
        }
    }

    /** The row whose title is title (its root takes the taps). */
    private static View row(View root, String title) {
        if (root.getId() == R.id.desc && title.contentEquals(((TextView) root).getText())) {
            // The title's grandparent is returned because the taps and long presses are taken by
            // that row root, not by the text itself.
            return (View) root.getParent().getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        // Null when no visible or hidden desc view carries exactly this title.
        return null;
    }

    /** Runs the looper while the screen is drawn, as the drawer slides on each frame drawn. */
    private static boolean drawUntil(NewPDFReader reader, java.util.function.BooleanSupplier done) throws InterruptedException {
        return Reader.await(() -> {
            // Drawing the whole decor view on each poll lets the drawer's slide advance, since it
            // moves a step per frame drawn.
            Reader.draw(reader.getWindow().getDecorView());
            return done.getAsBoolean();
        });
    }

    private static OutlineFragment openOutline(NewPDFReader reader) throws InterruptedException {
        Thread.sleep(500); // the button drops a second click within 500 ms by the wall clock, as a double click
        reader.findFragment(ToolBarFragment.class).getBinding().pdfOutline.performClick();
        // Waits for three things in order: the fragment is added, its view exists and its drawer
        // is fully open at the start edge. Only then is it usable.
        assertTrue(drawUntil(reader, () -> reader.findFragment(OutlineFragment.class) != null
                && reader.findFragment(OutlineFragment.class).getView() != null
                && reader.findFragment(OutlineFragment.class).getBinding().drawerLayout.isDrawerOpen(GravityCompat.START)));
        return reader.findFragment(OutlineFragment.class);
    }

    @Test
    public void outlineJumpsAndBookmarksAreAddedRenamedAndRemoved() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeOutlinedPdf()).get();
        assertTrue(Reader.await(Reader::loaded));
        View outline = openOutline(reader).getView();
        // Exactly these two titles, in this order, with no bookmark rows yet.
        assertTrue(Reader.await(() -> rows(outline).equals(List.of("Chapter 1", "Chapter 2"))));

        // a tap on an entry jumps to its page and closes the outline
        row(outline, "Chapter 2").performClick();
        // The test's outlined PDF points "Chapter 2" at page 3.
        assertTrue(Reader.await(() -> Reader.currentPage() == 3));
        // The outline fragment is removed only as its drawer closes, which needs frames drawn.
        assertTrue(drawUntil(reader, () -> reader.findFragment(OutlineFragment.class) == null));

        // the title bar's bookmark button adds a bookmark on the current page
        reader.findFragment(ToolBarFragment.class).getBinding().pdfBookmark.performClick();
        // Adding a bookmark changes the document itself, so it is marked modified.
        assertTrue(DocumentMgr.getInstance().getPdfDocument().isModified());
        OutlineFragment marks = openOutline(reader);
        marks.getBinding().bookmarkBt.performClick();
        // The new bookmark is named after its page, here "Page 3".
        assertTrue(Reader.await(() -> rows(marks.getView()).contains("Page 3")));

        // rename it from its long-press menu
        row(marks.getView(), "Page 3").performLongClick();
        // The long press shows a popup window; in its content, the first child is taken as rename
        // and the second as remove.
        ViewGroup menu = (ViewGroup) shadowOf(reader.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(0).performClick();
        AlertDialog rename = (AlertDialog) Reader.dialog();
        Reader.find(rename.getWindow().getDecorView(), EditText.class).setText("Conclusion");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename dialog's single EditText supplies the new title, and the positive button
        // applies it.
        assertTrue(Reader.await(() -> rows(marks.getView()).contains("Conclusion")));

        // and remove it
        row(marks.getView(), "Conclusion").performLongClick();
        menu = (ViewGroup) shadowOf(reader.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(1).performClick();
        assertTrue(Reader.await(() -> !rows(marks.getView()).contains("Conclusion")));
        // Once the bookmark is gone, the list holds only the two chapters, in their first order.
        assertEquals(List.of("Chapter 1", "Chapter 2"), rows(marks.getView()));
    }

    @Test
    public void aPdfWithoutAnOutlineShowsTheEmptyText() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makePdf(2, null)).get();
        assertTrue(Reader.await(Reader::loaded));
        OutlineFragment fragment = openOutline(reader);
        // Selects the outline list; for a PDF with no outline it shows the empty text view.
        fragment.getBinding().outlineBt.performClick();
        View outline = fragment.getView();
        assertTrue(Reader.await(() -> outline.findViewById(R.id.empty_text_view) != null));
        TextView empty = outline.findViewById(R.id.empty_text_view);
        assertNotNull(empty);
        assertEquals(reader.getString(R.string.outline_empty), empty.getText().toString());
    }

    @Test
    public void aFitWidthEntryScrollsItsTopToTheTopOfTheView() throws Exception {
        // a FitH entry whose top is 200 pt below its page's top brings that spot, not the page's top, to the top
        File file = File.createTempFile("fith", ".pdf");
        try (PDDocument pdf = Loader.loadPDF(new File(Reader.makePdf(3, null)))) {
            PDPageFitWidthDestination dest = new PDPageFitWidthDestination();
            // PDFBox pages are 0-based, so index 1 is the reader's page 2.
            dest.setPage(pdf.getPage(1));
            // PDF user space counts y upward from the page bottom, so a top of height − 200 is 200
            // pt below the page's top edge.
            dest.setTop((int) PDRectangle.A6.getHeight() - 200);
            PDOutlineItem item = new PDOutlineItem();
            item.setTitle("Middle");
            item.setDestination(dest);
            pdf.getDocumentCatalog().setDocumentOutline(new PDDocumentOutline());
            pdf.getDocumentCatalog().getDocumentOutline().addLast(item);
            pdf.save(file);
        }
        NewPDFReader reader = Reader.start(file.getAbsolutePath()).get();
        assertTrue(Reader.await(Reader::loaded));
        View outline = openOutline(reader).getView();
        assertTrue(Reader.await(() -> rows(outline).contains("Middle")));
        row(outline, "Middle").performClick();
        PagesMgr pages = (PagesMgr) Reader.view().getBaseLogic();
        // Pixels per point are the rendered page width over A6's width, the width the test takes
        // for the page. For example, a 595 px wide page gives a scale of about 2, so its top must
        // sit about 400 px above the layout top.
        java.util.function.DoubleSupplier wanted = () -> pages.getLayoutRect().top
                - 200 * pages.getPageCache(2).rect.width() / PDRectangle.A6.getWidth();
        // This wait's result is not asserted; the assertEquals below, with a 4 px tolerance,
        // decides the outcome.
        Reader.await(() -> Reader.currentPage() == 2 && pages.getPageCache(2) != null
                && Math.abs(pages.getPageCache(2).rect.top - wanted.getAsDouble()) < 4);
        assertEquals(wanted.getAsDouble(), pages.getPageCache(2).rect.top, 4);
    }
}
