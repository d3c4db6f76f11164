/*
 * Checks the path from a tool tile to the reader. The test grants access and writes a minimal PDF
 * in Download, listed as the only entry of the fake media store. It then clicks the compress tile
 * on the Tools tab and builds the picker from the started intent. Once the file is listed, the
 * test clicks the first row. It asserts that the reader's intent carries the file's path and a
 * function key that names the compress tool.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Tools tab: a tool tile opens the file picker, which lists the device's PDF; picking it opens the reader on that tool. */
@RunWith(RobolectricTestRunner.class)
public class ToolPickerTest {
    @Test
    public void compressTilePicksPdfAndOpensReader() throws Exception {
        // The user has granted all-files access (the host has no storage volume until one is added).
        android.app.Application application = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        // The same app-op setting as StoragePermissionTest.allFilesAccess with MODE_ALLOWED: the
        // all-files access op for this uid and package.
        Shadows.shadowOf(application.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                application.getApplicationInfo().uid, application.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/big-scan.pdf");
        pdf.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // Only a header and an end marker, with no pages, which is enough to be listed by
            // name.
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        // The static list is shared across tests, so it is cleared before this one file is added.
        FakeMediaStore.FILES.clear();
        FakeMediaStore.FILES.add(pdf);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        Activity home = AppStarter.home();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.viewTools);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.compress).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent pick = Shadows.shadowOf(home).getNextStartedActivity();
        // The picker's class is read from the tile's intent and built by reflection with that
        // intent.
        Activity picker = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick).setup().get();
        assertTrue(FilesByTypeTest.waitForText(picker, "big-scan.pdf"));
        RecyclerView list = picker.findViewById(app.pdf.common.R.id.file_recycler_view);
        // FILES holds only this file, so the first laid-out row is it.
        list.getChildAt(0).performClick();

        Intent reader = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals("com.misavan.pdf.reader.NewPDFReader", reader.getComponent().getClassName());
        assertEquals(pdf.getPath(), reader.getStringExtra("key_file_path"));
        // The function extra tells the reader which tool to open on; the compress tile gives this
        // value.
        assertEquals("pdf.pro.pdfCompress", reader.getStringExtra("key_func"));
    }
}
