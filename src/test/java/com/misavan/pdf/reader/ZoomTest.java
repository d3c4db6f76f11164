package com.misavan.pdf.reader;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.PDFRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 3: a double tap zooms in and the visible part is drawn again at the new scale. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomTest {

    private static void tap(PDFRenderView view, long downTime, float x, float y) {
        MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(downTime, downTime + 40, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void doubleTapZoomsIn() throws Exception {
        Reader.start(Reader.makePdf(2, null));
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 500));
        float scale = view.getScrollManager().getScale();
        int darkBefore = Reader.darkPixels(Reader.draw(view));
        // told when the high-definition part of the view has been rendered
        int[] hdRendered = {0};
        DataStates.getInstance().addObserver(2, () -> hdRendered[0]++);

        // the black bar at the top of page 1 (below the toolbar's title bar) is tapped twice
        android.graphics.Bitmap shown = Reader.draw(view);
        int barY = 0;
        while (android.graphics.Color.red(shown.getPixel(60, barY)) > 60) barY++;
        long now = SystemClock.uptimeMillis();
        tap(view, now, 60, barY + 10);
        tap(view, now + 120, 60, barY + 10);

        assertTrue(Reader.await(() -> view.getScrollManager().getScale() > scale * 2));
        assertTrue(Reader.await(() -> hdRendered[0] > 0));
        // the bar now fills much more of the view, drawn from the page at the new scale
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > darkBefore * 2));
    }
}
