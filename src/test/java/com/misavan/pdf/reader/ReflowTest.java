package com.misavan.pdf.reader;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.misavan.pdf.reader.shell.search.SearchFragment;
import com.pelveno.core.select.PDFReflowTextPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 4: the reflow mode re-wraps the text to the screen, pages through it, selects and searches
 * there, and keeps the page when switched back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReflowTest {

    @Test
    public void reflowsPagesAndSwitchesBack() throws Exception {
        String words = "one two three four five six seven eight nine ten eleven twelve";
        NewPDFReader reader = Reader.start(Reader.makeTextPdf(words, "second page words", "third page")).get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();

        ReadModeStateMgr.getInstance().setReadMode(2); // as the read-mode option does
        ReflowLogic logic = (ReflowLogic) view.getBaseLogic();
        assertTrue(Reader.await(() -> !logic.isWaiting() && Reader.darkPixels(Reader.draw(view)) > 100));
        // the PDF's one line of page 1 is re-wrapped at the screen's width: its last word lies below
        // its first
        PDFReflowTextPage text = logic.getLoadService().getReflow().getReflowContext().getPageReflow(false, 0, 0, 1).getTextPage();
        int last = words.length() - 1;
        assertTrue(text.getRects(last, last)[0].top >= text.getRects(0, 0)[0].bottom);

        // page 1 fits one screen: a page forward shows page 2
        view.getScrollManager().scrollByPage(false);
        assertTrue(Reader.await(() -> Reader.currentPage() == 2 && !view.getScrollManager().isScrolling() && !logic.isWaiting()));
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 50));

        // a long press selects a word of the reflowed text
        Reader.longPress(view, view.getWidth() * 0.08f, view.getHeight() * 0.07f);
        assertTrue(Reader.await(() -> view.getSelection() != null && "second".equals(view.getSelection().getSelectedText())));

        // a tap ends the selection
        Reader.tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        assertTrue(Reader.await(() -> !view.getSelection().hasRange()));

        // the search bar finds a word of page 3 and shows its screen, the word highlighted
        SearchFragment search = new SearchFragment();
        reader.getSupportFragmentManager().beginTransaction()
                .add(R.id.pdfShellContent, search, "SearchFragment").addToBackStack("SearchFragment").commit();
        assertTrue(Reader.await(() -> search.getView() != null));
        search.getBinding().searchEdit.setText("third");
        search.getBinding().searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Reader.await(() -> Reader.currentPage() == 3 && Reader.highlightX(view) > 0));

        ReadModeStateMgr.getInstance().setReadMode(1);
        assertTrue(Reader.await(() -> Reader.loaded() && Reader.currentPage() == 3));
    }
}
