package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.pelveno.core.select.PDFReflowTextPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: the reflow mode re-wraps the text to the screen, pages through it and keeps the page. */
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

        // page forward until the second PDF page shows
        for (int i = 0; i < 10 && Reader.currentPage() < 2; i++) {
            view.getScrollManager().scrollByPage(false);
            Reader.await(() -> !view.getScrollManager().isScrolling() && !logic.isWaiting());
        }
        assertEquals(2, Reader.currentPage());
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 50));

        // a long press selects a word of the reflowed text
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() * 0.08f, y = view.getHeight() * 0.07f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Reader.await(() -> SystemClock.uptimeMillis() > down + 1000);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(Reader.await(() -> view.getSelection() != null && "second".equals(view.getSelection().getSelectedText())));

        ReadModeStateMgr.getInstance().setReadMode(1);
        assertTrue(Reader.await(() -> Reader.loaded() && Reader.currentPage() == 2));
    }
}
