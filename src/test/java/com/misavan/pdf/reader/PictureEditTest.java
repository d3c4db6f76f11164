package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Job 3: a picked image is placed on the page, resized, turned, mirrored and deleted; undo brings it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditTest {

    @Test
    public void insertsResizesTurnsFlipsDeletesAndUndoes() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf("A page to put a picture on"), "pdf.pro.pdfEdit").get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        PdfToolbarLayoutBinding bar = reader.findFragment(ToolBarFragment.class).getBinding();

        // Add picture: the photo picker answers with the test image
        bar.pdfEditToolContainer.findViewById(277).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(reader).getNextStartedActivityForResult();
        assertNotNull(pick);
        Shadows.shadowOf(reader).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Reader.pickedImage()));
        PDFPage page = PDFPageService.getInstance().getPage(1);
        float cx = page.getWidth() / 2, cy = page.getHeight() / 2;
        RectF box = new RectF();
        assertTrue(Reader.await(() -> page.getImage(cx, cy, box)));
        // half the page wide, as tall as the image's sides ask, in the middle of the page
        float width = page.getWidth() / 2;
        assertEquals(width, box.width(), 1);
        assertEquals(width / 2, box.height(), 1);

        // its left edge is dragged 40 units to the left: 40 wider
        PointF leftEdge = Reader.onPage(1, box.left, box.centerY());
        float scale = Reader.onPage(1, 1, 0).x - Reader.onPage(1, 0, 0).x;
        Reader.draw(view); // the editor places its handles as it draws
        drag(view, leftEdge.x, leftEdge.y, leftEdge.x - 40 * scale, leftEdge.y);
        assertTrue(Reader.await(() -> page.getImage(cx, cy, box) && Math.abs(box.width() - width - 40) < 2));

        // the picture's menu: turn it right, it stands 20 x 80
        assertTrue("picture menu", Reader.await(() -> Reader.menuItem(reader, R.id.iconImageView) != null));
        ViewGroup icons = (ViewGroup) Reader.menuItem(reader, R.id.iconImageView);
        icons.getChildAt(1).performClick();
        assertTrue(Reader.await(() -> page.getImage(box.centerX(), box.centerY(), box) && box.height() > box.width()));

        // mirrored: the blue half comes first
        icons.getChildAt(5).performClick(); // turn back left: 80 x 20 again
        assertTrue(Reader.await(() -> page.getImage(box.centerX(), box.centerY(), box) && box.width() > box.height()));
        PointF left = Reader.onPage(1, box.left + 5, box.centerY());
        assertTrue(Reader.await(() -> pixel(view, left) == Color.RED));
        icons.getChildAt(2).performClick();
        assertTrue(Reader.await(() -> pixel(view, left) == Color.BLUE));

        // deleted, then back by undo
        float x = box.centerX(), y = box.centerY();
        icons.getChildAt(6).performClick();
        assertTrue(Reader.await(() -> !page.getImage(x, y, new RectF())));
        bar.pdfUndo.performClick();
        assertTrue(Reader.await(() -> page.getImage(x, y, new RectF())));
    }

    /** The color the view shows at a point, red, blue or another. */
    private static int pixel(View view, PointF at) {
        int c = Reader.draw(view).getPixel((int) at.x, (int) at.y);
        if (Color.red(c) > 200 && Color.blue(c) < 80) return Color.RED;
        if (Color.blue(c) > 200 && Color.red(c) < 80) return Color.BLUE;
        return c;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
            Reader.await(() -> true);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, toX, toY, 0));
        Reader.await(() -> true);
    }
}
