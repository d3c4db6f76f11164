package com.misavan.pdf.reader;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.misavan.pdf.reader.databinding.PdfSearchLayoutBinding;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.shell.search.SearchFragment;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 1: the search bar finds a word on several pages; next and previous go through the hits and
 * wrap; a hit is highlighted where the view jumps; a word that is not there says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @Test
    public void findsEveryHitAndWraps() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf("a needle here", "nothing to see", "needle and needle")).get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();

        // the title bar's search button shows the search bar in the shell's content
        reader.findFragment(ToolBarFragment.class).getBinding().pdfSearch.performClick();
        assertTrue(Reader.await(() -> reader.findFragment(SearchFragment.class) != null
                && reader.findFragment(SearchFragment.class).getView() != null));
        PdfSearchLayoutBinding bar = reader.findFragment(SearchFragment.class).getBinding();

        search(bar.searchEdit, "needle");
        assertTrue(Reader.await(() -> Reader.currentPage() == 1 && Reader.highlightX(view) > 0));
        float first = Reader.highlightX(view);

        tap(bar.searchNext);
        assertTrue(Reader.await(() -> Reader.currentPage() == 3 && Reader.highlightX(view) > 0));
        float third = Reader.highlightX(view);
        tap(bar.searchNext);
        assertTrue(Reader.await(() -> Reader.currentPage() == 3 && Reader.highlightX(view) > third + 20));
        tap(bar.searchNext); // past the last hit: back to the first
        assertTrue(Reader.await(() -> Reader.currentPage() == 1 && Math.abs(Reader.highlightX(view) - first) < 5));
        tap(bar.searchPre); // before the first hit: the last one
        assertTrue(Reader.await(() -> Reader.currentPage() == 3 && Reader.highlightX(view) > third + 20));

        search(bar.searchEdit, "haystack");
        assertTrue(Reader.await(() -> reader.getString(R.string.search_no_result).equals(Reader.toast())));
    }

    /** A tap as a user makes it, apart from the last one (the buttons drop repeats within 500 ms). */
    private static void tap(View button) throws InterruptedException {
        Thread.sleep(600);
        button.performClick();
    }

    private static void search(EditText edit, String word) {
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
