/*
 * Allows storage access in Robolectric, opens a PDF holding one picture, long-presses the
 * picture's centre and picks the first row of the popup menu. The test then expects exactly one
 * file in the public Pictures folder's "PDF Sign" subfolder. That file must decode to a bitmap of
 * the embedded picture's size, with red and blue near its top corners.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.reader.PDFRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Job 4: a long press on a picture of the page offers to save it; the saved file holds that picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaveTest {

    @Test
    public void savesThePictureUnderALongPress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An external storage dir is added and the manage_external_storage app op is set to
        // allowed for this app before the reader starts.
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        NewPDFReader reader = Reader.start(Reader.makeImagePdf()).get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 50));

        // The picture box's centre is given in page points and turned into a point on page 1 for
        // the press.
        PointF picture = Reader.onPage(1, Reader.IMAGE_BOX.centerX(), Reader.IMAGE_BOX.centerY());
        Reader.longPress(view, picture.x, picture.y);
        // The popup is looked up again once the wait succeeds; if it never appears, rows stays
        // null and the next assertion fails with its message.
        RecyclerView rows = Reader.await(() -> Reader.popup(reader, RecyclerView.class) != null)
                ? Reader.popup(reader, RecyclerView.class) : null;
        assertNotNull("picture menu shown", rows);
        assertTrue(Reader.await(() -> rows.findViewHolderForAdapterPosition(0) != null));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick(); // Save

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PDF Sign");
        // dir.list() is null until the folder exists, so the count is checked only after that test
        // passes.
        assertTrue(Reader.await(() -> dir.list() != null && dir.list().length == 1));
        Bitmap saved = BitmapFactory.decodeFile(new File(dir, dir.list()[0]).getPath());
        assertEquals(Reader.IMAGE.getWidth(), saved.getWidth());
        assertEquals(Reader.IMAGE.getHeight(), saved.getHeight());
        // ORing with 0xff000000 sets the alpha byte, so only the colour is compared; for example
        // 0x00FF0000 becomes 0xFFFF0000, which equals Color.RED.
        assertEquals(Color.RED, saved.getPixel(2, 2) | 0xff000000);
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 3, 2) | 0xff000000);
    }
}
