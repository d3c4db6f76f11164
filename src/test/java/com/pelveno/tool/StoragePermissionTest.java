/*
 * Follows the permission dialog for a Recent row and for a tool tile while all-files access is
 * denied. The test puts plan.pdf in Download and makes it the newest Recent record. Refusing in
 * the dialog closes it and starts nothing. Granting opens the settings screen. The settings result
 * always comes back as cancelled, so the outcome follows the access mode alone: while access stays
 * denied the dialog stays open, and once access is allowed the dialog closes and the reader opens.
 * allFilesAccess is shared with other tests, which use it to set the access mode.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.repositories.DataRepository;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Without all-files access, a listed file or a tool tile shows the permission dialog; refusing opens nothing, granting goes on to the file. */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {
    @Test
    public void grantingGoesOnToTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        // Denied from the start, so the first tap on the row shows the dialog instead of opening
        // the file.
        allFilesAccess(app, AppOpsManager.MODE_ERRORED);
        File plan = FileSheetTest.put(new File(Environment.getExternalStorageDirectory(), "Download/plan.pdf"));
        // the newest record, so that its row is on screen whatever earlier tests left in the repository
        DataRepository.getInstance(app).insertDocModel(RecentListTest.doc(plan.getPath(), System.currentTimeMillis()));

        Activity home = AppStarter.home();
        assertTrue(FilesByTypeTest.waitForText(home, "plan.pdf"));
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Finds the row by its file name, so the tap does not depend on its position.
        list.findViewHolderForAdapterPosition(RecentListTest.row(list, "plan.pdf")).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.b_exit_dialog).performClick(); // refused: nothing opens
        assertFalse(dialog.isShowing());
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        // A second tap shows the dialog again; each round below taps its grant button.
        list.findViewHolderForAdapterPosition(RecentListTest.row(list, "plan.pdf")).itemView.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Two rounds on the same dialog. Round one leaves access denied (MODE_ERRORED), so the
        // dialog is still showing. Round two allows it (MODE_ALLOWED), so the dialog closes.
        for (int mode : new int[] {AppOpsManager.MODE_ERRORED, AppOpsManager.MODE_ALLOWED}) {
            dialog.findViewById(R.id.b_permission_grant).performClick();
            Intent settings = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
            allFilesAccess(app, mode); // what the user chose in the settings screen
            // Returns from settings with RESULT_CANCELED, as if the user came back with the back
            // key; only the mode set above differs between the rounds.
            Shadows.shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(mode == AppOpsManager.MODE_ERRORED, dialog.isShowing());
        }
        // Only the allowed round goes on to the reader, with the file's path.
        assertEquals(plan.getPath(), ShareOpenTest.started(home, "com.misavan.pdf.reader.NewPDFReader").getStringExtra("key_file_path"));

        // Access is revoked again, so a tool tile must ask as well.
        allFilesAccess(app, AppOpsManager.MODE_ERRORED);
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.viewTools);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.compress).performClick();
        // isShown needs the button to be visible and attached, so it proves the dialog's grant
        // view is on screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.b_permission_grant).isShown());
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        DataRepository.getInstance(app).deleteDocModelByPath(plan.getPath()); // the repositories outlive the test
    }

    /** All-files access as the user set it. */
    static void allFilesAccess(Application app, int mode) {
        // Sets the app-op behind all-files access for this app's uid and package, the pair under
        // which the op is checked; MODE_ALLOWED grants access and MODE_ERRORED denies it.
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }
}
