/*
 * Opens a one-page PDF, shows the read options sheet and picks the brown theme, checking the
 * sheet's background and text colours. It then dismisses that sheet, opens a fresh one and picks
 * white. The fresh sheet must turn white while the dismissed one keeps its brown background. The
 * @After method resets and saves the background mode, since ReadOptions outlives each test.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.misavan.pdf.reader.reader.readoptions.ReadOptions;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 2: the read options sheet takes the theme chosen in it while it is open; a closed sheet no longer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadOptionsThemeTest {

    @After
    public void defaultTheme() {
        ReadOptions.getInstance().setBGMode(1);
        ReadOptions.getInstance().save();
    }

    private static SettingDialog openOptions(NewPDFReader reader) {
        reader.findFragment(ToolBarFragment.class).getBinding().tabReader.performClick();
        // Idling the main looper lets the sheet finish showing before Reader.dialog fetches it.
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingDialog) Reader.dialog();
    }

    private static int background(SettingDialog sheet) {
        // The sheet's root background must be a ColorDrawable, or the cast fails.
        return ((ColorDrawable) sheet.getBinding().getRoot().getBackground()).getColor();
    }

    @Test
    public void theOpenSheetIsRecolouredAndAClosedOneIsLeft() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makePdf(1, null)).get();
        assertTrue(Reader.await(Reader::loaded));

        SettingDialog sheet = openOptions(reader);
        sheet.getBinding().brownTheme.performClick();
        // ReaderThemeBrown: reader_bg_color and reader_text_color
        assertEquals(0xFF3B3229, background(sheet));
        assertEquals(0xFFEFE6DD, sheet.getBinding().singleMode.getCurrentTextColor());

        sheet.dismiss();
        // Lets the dismissal run before the next sheet is opened, so the dialog shown last is the
        // new one.
        shadowOf(Looper.getMainLooper()).idle();
        SettingDialog next = openOptions(reader);
        next.getBinding().whiteTheme.performClick();
        // The white theme gives an opaque white background on the sheet that is open.
        assertEquals(0xFFFFFFFF, background(next));
        assertEquals("the closed sheet is not called", 0xFF3B3229, background(sheet));
    }
}
