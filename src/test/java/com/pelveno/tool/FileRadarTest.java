/*
 * Reads the service start queued during start-up, checks that it names FileObserverService, and
 * builds that service itself with one start command. An empty PDF created in Downloads must
 * produce a notification whose text equals the file name. Its content intent, built into
 * HomeRootActivity, must start file selection in search mode. After the drawer switch is clicked
 * off, a second file must produce no notification within the wait.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import com.pelveno.tool.fileRadar.FileObserverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The start-up starts the file radar; a new PDF in a watched folder is notified, its tap opens home's search; with the drawer's switch off none is posted. */
@RunWith(RobolectricTestRunner.class)
public class FileRadarTest {
    @Test
    public void newPdfIsNotifiedWhileTheSwitchIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the emulated device an external storage folder before Downloads is resolved.
        ShadowEnvironment.addExternalDir("sdcard");
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // Returns the oldest service start not yet read; the next line ties it to the radar.
        Intent radar = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(FileObserverService.class.getName(), radar.getComponent().getClassName());
        // Start command with flags 0 and start id 1.
        ServiceController<FileObserverService> service = Robolectric.buildService(FileObserverService.class, radar).create().startCommand(0, 1);

        // An empty file is enough; notifications are matched only by file name.
        new FileOutputStream(new File(downloads, "invoice.pdf")).close();
        Notification posted = waitFor("invoice.pdf");
        assertNotNull(posted);
        Intent tap = Shadows.shadowOf(posted.contentIntent).getSavedIntent();
        Activity home = Robolectric.buildActivity(HomeRootActivity.class, tap).setup().get();
        // The home built from the tap intent must have started file selection with mode_key set to
        // mode_search.
        assertEquals("mode_search", AppStarter.started(home, "app.pdf.common.file.fileSelect.FileSelectActivity").getStringExtra("mode_key"));

        home.findViewById(R.id.notification_switch).performClick();
        new FileOutputStream(new File(downloads, "later.pdf")).close();
        // A null result takes the whole wait of 60 rounds.
        assertNull(waitFor("later.pdf"));
        service.destroy();
    }

    private static Notification waitFor(String name) throws InterruptedException {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Up to 60 rounds of idling plus 50 ms real sleep; String.valueOf turns a missing text
        // into "null", which matches no file name here.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper();
            for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
                if (name.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    return n;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
