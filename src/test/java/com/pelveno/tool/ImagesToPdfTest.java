/*
 * Drives the Images to PDF screen end to end through the ImagesToPdf helpers. Images are written
 * as PNG content URIs and handed to the screen as the picker's answer, then edited in the list and
 * converted. The file path that the View button passes to the reader is then loaded with PDFBox to
 * check pages, sizes and pixels. The options sheet is reached through the settings button:
 * chooseInSheet and inSheet find its views among the shown dialogs, and convertFromSheet repeats
 * the create-and-view step from there. drag feeds a touch sequence to the RecyclerView, so
 * reordering goes through the list's own touch handling, and native graphics mode gives Bitmap
 * encoding real pixels.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

/** Images to PDF: picked images become one PDF page each, in the order and the shape that the user sets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesToPdfTest {
    @Test
    public void pickedImagesReorderedBecomePagesInTheNewOrder() throws Exception {
        // Each image is one colour band, so any pixel of a page tells which image it holds. The
        // three shapes are landscape, portrait and square.
        Uri red = ImagesToPdf.image("red.png", 300, 200, Color.RED);
        Uri green = ImagesToPdf.image("green.png", 200, 300, Color.GREEN);
        Uri blue = ImagesToPdf.image("blue.png", 240, 240, Color.BLUE);
        Activity screen = ImagesToPdf.open(red, green, blue);
        RecyclerView list = screen.findViewById(R.id.recycleView);
        assertEquals("three images and the add tile", 4, list.getAdapter().getItemCount());

        // Child 1 (green) is dragged onto child 0 (red). The expected order afterwards is green,
        // red, blue, so only the first two swap places. drag moves only sideways, so both tiles
        // must sit in the same row.
        drag(list, list.getChildAt(1), list.getChildAt(0));

        Intent reader = ImagesToPdf.create(screen);
        // The PDF is read straight from the key_file_path extra of the reader intent that create
        // returns.
        try (PDDocument pdf = Loader.loadPDF(new File(reader.getStringExtra("key_file_path")))) {
            assertEquals(3, pdf.getNumberOfPages());
            int[] order = {Color.GREEN, Color.RED, Color.BLUE};
            for (int i = 0; i < 3; i++) {
                BufferedImage page = new PDFRenderer(pdf).renderImage(i);
                // Only RGB is compared: masking with 0xffffff drops the alpha byte. For example,
                // Color.GREEN 0xff00ff00 becomes 0x00ff00, the same as the masked centre pixel of
                // a rendered green page.
                assertEquals("page " + (i + 1), order[i] & 0xffffff, page.getRGB(page.getWidth() / 2, page.getHeight() / 2) & 0xffffff);
            }
        }
    }

    @Test
    public void deletingEveryImageLeavesTheTallAddTile() throws Exception {
        Activity screen = ImagesToPdf.open(ImagesToPdf.image("red.png", 300, 200, Color.RED),
                ImagesToPdf.image("green.png", 200, 300, Color.GREEN), ImagesToPdf.image("blue.png", 240, 240, Color.BLUE));
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Each pass deletes whatever tile is first. After red goes green is first, after green
        // blue is first, and after blue no image is left, so null skips the name check.
        for (String left : new String[]{"green.png", "blue.png", null}) {
            list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (left != null) {
                assertEquals(left, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
            }
        }
        // Only the add tile remains, and its height must then equal the dp_416 dimension in
        // pixels.
        assertEquals(1, list.getChildCount());
        assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.dp_416), list.getChildAt(0).getHeight());
    }

    @Test
    public void pageSizeMarginsAndCompressionShapeThePdf() throws Exception {
        // A dark photo-like picture: smooth shades with a little grain.
        int[] photo = new int[300 * 200];
        // A fixed seed keeps the grain the same on every run, so the size comparison below sees
        // the same pictures each time.
        java.util.Random grain = new java.util.Random(7);
        for (int i = 0; i < photo.length; i++) {
            // Red rises from 0 to 119 left to right, green from 0 to 119 top to bottom, and blue
            // stays near 60, each plus grain 0..8. For example, x=150, y=100, n=4 gives rgb(64,
            // 64, 64).
            int x = i % 300, y = i / 300, n = grain.nextInt(9);
            photo[i] = Color.rgb(x * 120 / 300 + n, y * 120 / 200 + n, 60 + n);
        }
        // The array holds exactly 300 x 200 values, so image uses these pixels as they are instead
        // of bands.
        Activity screen = ImagesToPdf.open(ImagesToPdf.image("photo.png", 300, 200, photo));
        // This first PDF is made with the sheet's settings untouched and serves as the baseline.
        File plain = new File(ImagesToPdf.create(screen).getStringExtra("key_file_path"));

        // Each later conversion starts with Back from the result page and reuses the image already
        // picked, since no new pick is answered.
        screen.onBackPressed();
        // Choice 3 of the compression row is expected to be the strongest compression.
        chooseInSheet(screen, R.id.resultCompressionView, 3);
        File small = convertFromSheet(screen);

        screen.onBackPressed();
        // Choice 3 of the page row is expected to give a Letter page, and the output toggle is
        // expected to drop the margin.
        chooseInSheet(screen, R.id.resultItemView, 3);
        inSheet(R.id.resultOutputToggle).performClick();
        File letter = convertFromSheet(screen);

        // For example, if plain is 100000 bytes, small must be under 80000.
        assertTrue("smaller file at the strongest compression", small.length() < plain.length() * 0.8);
        try (PDDocument a4 = Loader.loadPDF(plain); PDDocument wide = Loader.loadPDF(letter)) {
            // Widths are in PDF points with a tolerance of 0.5: A4 is 595 points wide and US
            // Letter 612.
            assertEquals(595, a4.getPage(0).getMediaBox().getWidth(), 0.5);
            assertEquals(612, wide.getPage(0).getMediaBox().getWidth(), 0.5);
            BufferedImage margins = new PDFRenderer(a4).renderImage(0);
            BufferedImage none = new PDFRenderer(wide).renderImage(0);
            // renderImage uses PDFBox's default scale of one pixel per point. So (15,15) must be
            // white margin on the A4 page, (45,45) already lies on the image, and on the toggled
            // page (3,3) is image because it reaches the edge.
            assertEquals("margin", 0xffffff, margins.getRGB(15, 15) & 0xffffff);
            assertTrue("image inside the margin", (margins.getRGB(45, 45) & 0xffffff) != 0xffffff);
            assertTrue("image from the page's edge", (none.getRGB(3, 3) & 0xffffff) != 0xffffff);
        }
    }

    @Test
    public void withoutImagesCreateShowsTheTip() throws Exception {
        // With no URIs, open answers the picker with RESULT_CANCELED and no data.
        Activity screen = ImagesToPdf.open();
        screen.findViewById(R.id.btnCreate).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.str_no_image), ShadowToast.getTextOfLatestToast());
        // Neither the loading layer nor the result layer appears, so Create stops before any
        // conversion starts.
        assertEquals(View.GONE, screen.findViewById(R.id.layLoading).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.laySuccess).getVisibility());

        // with no image, back leaves without the result of an exit with images
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }

    /** Opens the options sheet and picks choice [index] of the option row [row]. */
    private static void chooseInSheet(Activity screen, int row, int index) {
        screen.findViewById(R.id.btnSetting).performClick();
        // Idling runs the queued work that shows the sheet, so its rows can be found in the shown
        // dialogs.
        ShadowLooper.idleMainLooper();
        inSheet(row).performClick();
        ShadowLooper.idleMainLooper();
        // The row is expected to open an AlertDialog list, taken here as the latest dialog shown.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // getView builds the row for the index. performItemClick then passes that row with
        // position and id both set to the index, as a real tap would.
        choices.performItemClick(choices.getAdapter().getView(index, null, choices), index, index);
        ShadowLooper.idleMainLooper();
    }

    /** View [id] of the options sheet that is open. */
    private static View inSheet(int id) {
        // Sheets from earlier choices stay in the shown list even after closing. Only one still
        // showing that holds the view counts, and the first match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        }
        throw new AssertionError("no open sheet");
    }

    /** The sheet's Create PDF button; waits for the result page and returns the new PDF. */
    private static File convertFromSheet(Activity screen) throws Exception {
        inSheet(R.id.btnContinue).performClick();
        ImagesToPdf.waitUntil(() -> screen.findViewById(R.id.laySuccess).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btnView).performClick();
        // The started intent is the reader's, whose key_file_path extra names the PDF just
        // written.
        return new File(org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("key_file_path"));
    }

    /** Long-presses [from] and moves the finger sideways onto [to] (in the same row) and lets go, as a user drags. */
    static void drag(RecyclerView list, View from, View to) {
        // Every event shares down time t, while its event time moves forward, as in one continuous
        // gesture.
        long t = SystemClock.uptimeMillis();
        // The finger starts 20 px inside from's left edge at its vertical middle, and ends 5 px
        // inside to's left edge at the same height.
        float x = from.getLeft() + 20;
        float y = from.getTop() + from.getHeight() / 2f;
        float tx = to.getLeft() + 5;
        float ty = y;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long press is sent after ACTION_DOWN, so the moves that follow belong to a gesture
        // already pressed on the item.
        from.performLongClick();
        for (int i = 1; i <= 10; i++) {
            // Ten moves go in equal steps toward the target: with x=20 and tx=325, step 5 is at
            // 172.5. The looper advances 20 ms after each move so the list can react.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The finger lifts at t+300, after the last move at t+200, and the final idle lets the
        // drop settle.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, tx, ty, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
