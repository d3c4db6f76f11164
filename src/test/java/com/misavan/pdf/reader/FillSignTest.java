package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.shell.edit.fill.FillFormController;
import com.misavan.pdf.reader.shell.edit.fill.FillMenu;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 3: the fill & sign tab's marks (check, cross, rect, dot, and a line) are placed by a tap,
 * moved by a drag, made larger and deleted from their menu, and the title bar undoes and redoes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FillSignTest {

    @Test
    public void placeMoveScaleDeleteUndoRedo() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makePdf(1, null), "pdf.pro.pdfFill").get();
        assertTrue(Reader.await(Reader::loaded));
        View view = Reader.view();
        RectF page = ((PagesMgr) Reader.view().getBaseLogic()).getPageCache(1).rect;
        float[] check = at(page, 0.3f, 0.35f), cross = at(page, 0.7f, 0.35f);
        float[] rect = at(page, 0.3f, 0.6f), dot = at(page, 0.7f, 0.6f);

        // each tool places its mark where the page is tapped
        int[][] tools = {{523}, {524}, {526}, {525}};
        float[][] points = {check, cross, rect, dot};
        for (int i = 0; i < 4; i++) {
            reader.findViewById(tools[i][0]).performClick();
            assertTrue(isBlank(view, points[i]));
            Reader.tap(view, points[i][0], points[i][1]);
            float[] point = points[i];
            assertTrue(Reader.await(() -> !isBlank(view, point)));
        }

        // the tab has no line tool: mode 5, as the tools set theirs, places a line
        FillFormController.getInstance().setEditMode(5);
        float[] line = at(page, 0.5f, 0.8f);
        Reader.tap(view, line[0], line[1]);
        assertTrue(Reader.await(() -> !isBlank(view, line)));
        reader.findViewById(523).performClick();

        // a tap picks the check; a drag on it moves it
        Reader.tap(view, check[0], check[1]);
        float[] moved = at(page, 0.5f, 0.45f);
        Reader.drag(view, check[0], check[1], moved[0], moved[1]);
        assertTrue(Reader.await(() -> isBlank(view, check) && !isBlank(view, moved)));

        // its menu makes it larger: it covers more of the page
        int before = Reader.darkPixels(Reader.draw(view), box(moved, 40));
        tapMenu(reader, FillMenu.ITEM_GROW);
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view), box(moved, 40)) > before * 1.2));

        // the cross is picked and deleted from its menu
        Reader.tap(view, cross[0], cross[1]);
        tapMenu(reader, FillMenu.ITEM_DELETE);
        assertTrue(Reader.await(() -> isBlank(view, cross)));

        // undo brings the cross back, redo deletes it again
        reader.findViewById(R.id.pdfUndo).performClick();
        assertTrue(Reader.await(() -> !isBlank(view, cross)));
        reader.findViewById(R.id.pdfRedo).performClick();
        assertTrue(Reader.await(() -> isBlank(view, cross)));
    }

    @Test
    public void aMarkDraggedOntoThePageBottomIsSavedThere() throws Exception {
        // a check dragged down until its box meets the page bottom is put there on release, not left where it was
        String path = Reader.makePdf(2, null);
        NewPDFReader reader = Reader.start(path, "pdf.pro.pdfFill").get();
        assertTrue(Reader.await(Reader::loaded));
        View view = Reader.view();
        Reader.drag(view, new PointF(160, 400), new PointF(160, 250)); // page 1's bottom comes up into the view
        RectF page = ((PagesMgr) Reader.view().getBaseLogic()).getPageCache(1).rect;
        reader.findViewById(523).performClick();
        Reader.tap(view, 160, page.bottom - 120);
        Reader.tap(view, 160, page.bottom - 120);
        Reader.drag(view, 160, page.bottom - 120, 160, page.bottom - 4);
        Reader.closeAndSave(reader);

        // the reopened file shows the check at the page bottom, and nothing where it started
        Reader.start(path);
        assertTrue(Reader.await(Reader::loaded));
        float h = PDRectangle.A6.getHeight();
        assertTrue("not at the bottom", Reader.await(() -> darkOnPage1(new RectF(130, h - 25, 170, h)) > 0));
        assertEquals("left at its place", 0, darkOnPage1(new RectF(130, h - 130, 170, h - 100)));
    }

    /** The dark pixels shown inside a rect of page 1, in page points. */
    private static int darkOnPage1(RectF pageRect) {
        PDFRenderView view = Reader.view();
        return Reader.darkPixels(Reader.draw(view), ((PagesMgr) view.getBaseLogic()).mapRectToView(pageRect, 1));
    }

    private static void tapMenu(NewPDFReader reader, int item) throws InterruptedException {
        View menuItem = Reader.menuItem(reader, item);
        assertNotNull(menuItem);
        menuItem.performClick();
        Reader.await(() -> true);
    }

    private static float[] at(RectF page, float fx, float fy) {
        return new float[]{page.left + page.width() * fx, page.top + page.height() * fy};
    }

    private static RectF box(float[] point, float half) {
        return new RectF(point[0] - half, point[1] - half, point[0] + half, point[1] + half);
    }

    private static boolean isBlank(View view, float[] point) {
        return Reader.darkPixels(Reader.draw(view), box(point, 12)) < 5;
    }
}
