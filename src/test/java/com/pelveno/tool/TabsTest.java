/*
 * Visits the three bottom tabs of a fresh home and waits for labels each one shows: Recent and
 * Starred, two tool names, then the PDF and ALL file-type tabs. On Tools, a compress click must
 * show a dialog; the test dismisses it before moving on to Files.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Each bottom tab opens and shows its content. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    @Test
    public void eachTabShowsItsContent() throws Exception {
        Activity home = AppStarter.home();
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        // waitForText polls until the label appears, so content that loads later still counts.
        assertTrue(FilesByTypeTest.waitForText(home, "Recent"));
        assertTrue(FilesByTypeTest.waitForText(home, "Starred"));

        nav.setSelectedItemId(R.id.viewTools);
        // Lets the tab switch and its fragment settle before labels are looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(FilesByTypeTest.waitForText(home, "Images to PDF"));
        assertTrue(FilesByTypeTest.waitForText(home, "PDF to long image"));
        // A tool tile asks for file access first (no access on the host yet): the permission dialog.
        home.findViewById(R.id.compress).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Dismissed, so the dialog does not stay open over the Files tab.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        nav.setSelectedItemId(R.id.viewFiles);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(FilesByTypeTest.waitForText(home, "PDF"));
        assertTrue(FilesByTypeTest.waitForText(home, "ALL"));
    }
}
