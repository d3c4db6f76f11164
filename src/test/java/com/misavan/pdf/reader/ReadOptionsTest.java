/*
 * Drives the read options sheet of the toolbar's Reader tab. The first test checks that theme,
 * scroll mode, keep-screen-on and orientation lock take effect at once and come back when the same
 * file opens again. The second test cuts the saved settings file short and checks that the reader
 * still opens with default options. ReadOptions is a singleton saved to a file, so the @After
 * method restores and saves the defaults to keep later tests independent.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import app.pdf.common.path.PathStorage;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.misavan.pdf.reader.reader.readoptions.ReadOptions;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.misavan.pdf.reader.shell.toolbar.bottombar.settings.SettingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Job 2: the read options sheet of the toolbar's Reader tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadOptionsTest {

    @After
    public void defaultOptions() {
        ReadOptions options = ReadOptions.getInstance();
        options.setBGMode(1);
        options.setKeepScreenOn(false);
        options.setOrientationAndScreenLock(-1, false);
        options.save();
    }

    /**
     * Reader.dialog returns the dialog shown last; if the tab click shows no SettingDialog, the
     * cast fails.
     */
    private static SettingDialog openOptions(NewPDFReader reader) {
        reader.findFragment(ToolBarFragment.class).getBinding().tabReader.performClick();
        return (SettingDialog) Reader.dialog();
    }

    @Test
    public void optionsTakeEffectAndAreRememberedAtTheNextOpen() throws Exception {
        String path = Reader.makePdf(4, null);
        NewPDFReader reader = Reader.start(path).get();
        assertTrue(Reader.await(Reader::loaded));
        // The first page must show more than 500 sampled dark pixels; that day count is the
        // baseline for the theme check.
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(Reader.view())) > 500));
        int darkByDay = Reader.darkPixels(Reader.draw(Reader.view()));
        // Pages forward until page 3 is current, waiting for each scroll to stop; the cap of 40
        // turns a stuck scroll into a failed assertion rather than an endless loop.
        for (int i = 0; i < 40 && Reader.currentPage() < 3; i++) {
            Reader.view().getScrollManager().scrollByPage(false);
            Reader.await(() -> !Reader.view().getScrollManager().isScrolling());
        }
        // The page is recorded so the check after switching to scroll mode can show the reading
        // position was kept.
        int page = Reader.currentPage();

        SettingDialog options = openOptions(reader);
        options.getBinding().brownTheme.performClick();
        // The brown theme must at least quadruple the dark pixel count seen with the day
        // background.
        assertTrue("the pages are drawn dark", Reader.await(() -> Reader.darkPixels(Reader.draw(Reader.view())) > darkByDay * 4));
        options.getBinding().singleMode.performClick();
        assertTrue(ReadModeStateMgr.getInstance().isScrollMode());
        assertTrue(Reader.await(() -> Reader.currentPage() == page));
        options.getBinding().switchScreenOn.performClick();
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        options.getBinding().screenLock.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, reader.getRequestedOrientation());

        // the next open applies them again
        reader = Reader.start(path).get();
        assertTrue(Reader.await(Reader::loaded));
        assertEquals(16, Reader.view().getReadBGMode());
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, reader.getRequestedOrientation());
        options = openOptions(reader);
        // The reopened sheet must show the theme, screen lock and screen-on switch as still
        // chosen.
        assertTrue(options.getBinding().brownTheme.isChecked() && options.getBinding().screenLock.isChecked()
                && options.getBinding().switchScreenOn.getCheck());
    }

    @Test
    public void aCorruptSettingsFileGivesTheDefaultOptions() throws Exception {
        // a cut-off settings file is read as the default options when the reader starts (here in
        // reflow, which reads the file again) and does not stop it
        String path = Reader.makeTextPdf("words to reflow");
        Reader.start(path);
        assertTrue(Reader.await(Reader::loaded));
        ReadModeStateMgr.getInstance().setReadMode(2); // the document is left in reflow
        assertTrue(Reader.await(() -> !((ReflowLogic) Reader.view().getBaseLogic()).isWaiting()));
        // A non-default mode is set before closing, so reading 1 later can only pass if the
        // options were reset on reopening.
        ReadOptions.getInstance().setBGMode(16);
        Reader.close();
        // Writes a JSON object cut off after its first key, which cannot be parsed.
        Files.write(Paths.get(PathStorage.Companion.getInstance().getSettingFilePath()), "{\"bgState\":".getBytes());

        Reader.start(path);
        assertTrue(Reader.await(Reader::loaded));
        // Waits until the view uses ReflowLogic again and has finished waiting, so the reflow path
        // has reread the file.
        assertTrue(Reader.await(() -> Reader.view().getBaseLogic() instanceof ReflowLogic
                && !((ReflowLogic) Reader.view().getBaseLogic()).isWaiting()));
        assertEquals(1, ReadOptions.getInstance().getBGMode());
        // Puts the read mode back to 1 and waits for the load before the test ends.
        ReadModeStateMgr.getInstance().setReadMode(1);
        assertTrue(Reader.await(Reader::loaded));
    }
}
