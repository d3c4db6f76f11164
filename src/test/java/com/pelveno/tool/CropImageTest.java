/*
 * A wide image is picked on the images-to-PDF screen, and tapping its row starts the cropper for a
 * result. The cropper is built by hand from that intent, cut to the left half, rotated right and
 * confirmed. Its result is then handed back to the screen, which must show the new size and put
 * that image into a portrait page of the PDF. Native graphics mode gives the bitmaps real pixels,
 * so the sizes read back are the ones the cropper produced.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Crop and rotate: an image cut to its left half and turned right replaces the picked one, in the list and in the PDF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {
    @Test
    public void leftHalfRotatedRightReplacesTheImage() throws Exception {
        // The host has no GPU for the cropper to ask its texture limit (EGL): it gets the library's own fallback.
        ReflectionHelpers.setStaticField(Class.forName("com.canhub.cropper.BitmapUtils"), "mMaxTextureSize", 2048);
        // The 300 by 100 image gives the numbers below: the left half is 150 by 100, and turning
        // it right makes it 100 by 150.
        Activity screen = ImagesToPdf.open(ImagesToPdf.image("wide.png", 300, 100, Color.RED, Color.YELLOW));
        RecyclerView list = screen.findViewById(R.id.recycleView);
        list.getChildAt(0).performClick();
        // The intent and request code are kept so the cropper's result can be handed back to the
        // same request.
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        Activity editor = Robolectric.buildActivity(Class.forName(crop.intent.getComponent().getClassName()).asSubclass(Activity.class), crop.intent).setup().get();
        CropImageView view = editor.findViewById(R.id.cropImageView);
        // The crop rectangle is set only after the image has loaded, so it is not reset by the
        // load.
        ImagesToPdf.waitUntil(() -> view.getWholeImageRect() != null);

        view.setCropRect(new Rect(0, 0, 150, 100));
        // Rotation comes first, then crop confirms, which finishes the editor with its result.
        Shadows.shadowOf(editor).clickMenuItem(R.id.menu_rotate_right);
        Shadows.shadowOf(editor).clickMenuItem(R.id.menu_crop);
        ImagesToPdf.waitUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        // The cropper's result reaches the screen only through this call, because the editor was
        // built outside the screen.
        Shadows.shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());
        // The row's info text ends with width x height, so 100x150 shows the crop and the turn
        // were both applied.
        ImagesToPdf.waitUntil(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_info)).getText().toString().endsWith("100x150"));

        Intent reader = ImagesToPdf.create(screen);
        try (PDDocument pdf = Loader.loadPDF(new File(reader.getStringExtra("key_file_path")))) {
            assertEquals(1, pdf.getNumberOfPages());
            PDPage page = pdf.getPage(0);
            // The page holds one image; the first XObject name leads to it.
            COSName name = page.getResources().getXObjectNames().iterator().next();
            PDImageXObject image = (PDImageXObject) page.getResources().getXObject(name);
            // Width 100 and height 150 mean the image went into the PDF at its cropped size, not
            // scaled.
            assertEquals(100, image.getWidth());
            assertEquals(150, image.getHeight());
            assertTrue("a portrait page for the portrait image", page.getMediaBox().getHeight() > page.getMediaBox().getWidth());
        }
    }
}
