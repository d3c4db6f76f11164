/*
 * Drives the crop flow on Robolectric with native graphics. It opens a wide image through
 * ImagesToPdf, taps the first list row and builds the activity named by the captured
 * start-for-result intent. After the CropImageView has loaded the image, it opens the settings
 * sheet, picks four options and cancels the sheet's dialog. It then idles the main looper so the
 * choices are applied before the assertions read them back from the crop view. The count helper
 * walks the sheet's view tree to check how many chips and switches it holds.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.google.android.material.chip.Chip;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The crop screen's options sheet: ratio 1:1, oval shape, guidelines on and a flip reach the crop view when it closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropOptionsTest {
    @Test
    public void chosenOptionsReachTheCropView() throws Exception {
        // The host has no GPU for the cropper to ask its texture limit (EGL): it gets the library's own fallback.
        ReflectionHelpers.setStaticField(Class.forName("com.canhub.cropper.BitmapUtils"), "mMaxTextureSize", 2048);
        Activity screen = ImagesToPdf.open(ImagesToPdf.image("wide.png", 300, 100, Color.RED, Color.YELLOW));
        ((RecyclerView) screen.findViewById(R.id.recycleView)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric does not launch the started activity, so the test builds the class named in
        // the intent's component; setup() runs create, start and resume so the layout exists
        // before findViewById.
        AppCompatActivity editor = (AppCompatActivity) Robolectric.buildActivity(Class.forName(crop.intent.getComponent().getClassName()).asSubclass(Activity.class), crop.intent).setup().get();
        CropImageView view = editor.findViewById(R.id.cropImageView);
        // The whole-image rect stays null until the cropper has the image, so reading options
        // earlier would see its defaults.
        ImagesToPdf.waitUntil(() -> view.getWholeImageRect() != null);

        editor.findViewById(R.id.settings).performClick();
        ShadowLooper.idleMainLooper();
        // Takes the first fragment in the editor's manager, so this relies on the sheet being the
        // only fragment attached at that point.
        DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager().getFragments().get(0);
        View options = sheet.requireView();
        // The sheet must hold 18 chips in all and 7 switches; a change to either count fails here
        // before any option is tried.
        assertEquals("five chip rows", 18, count(options, Chip.class));
        assertEquals(7, count(options, SwitchMaterial.class));
        options.findViewById(R.id.chipOneOne).performClick();
        options.findViewById(R.id.chipOval).performClick();
        options.findViewById(R.id.chipOn).performClick();
        options.findViewById(R.id.flipVertical).performClick();
        // The sheet is closed by cancelling its dialog, with no confirm button; idling afterwards
        // lets the main-thread work queued by the dismissal run.
        sheet.requireDialog().cancel();
        ShadowLooper.idleMainLooper();

        assertTrue(view.isFixAspectRatio());
        assertEquals(Pair.create(1, 1), view.getAspectRatio());
        Rect frame = view.getCropRect();
        // With a 1:1 ratio, width and height may still differ by up to one pixel after rounding.
        assertEquals("a square crop frame", frame.width(), frame.height(), 1);
        assertEquals(CropImageView.CropShape.OVAL, view.getCropShape());
        assertEquals(CropImageView.Guidelines.ON, view.getGuidelines());
        assertTrue(view.isFlippedVertically());
    }

    /**
     * Counts the view itself plus every descendant, recursively, that is an instance of the type,
     * so subclasses count too; a leaf view gives 0 or 1.
     */
    private static int count(View view, Class<?> type) {
        int n = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), type);
        }
        return n;
    }
}
