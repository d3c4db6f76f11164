package com.pelveno.tool;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Every ad answers "no fill": the start screen's app-open ad lets the start go on to home, and the exit sheet, whose banner never loaded, is not shown on Back. */
@RunWith(RobolectricTestRunner.class)
public class NoFillAdsTest {
    @Test
    public void startAndExitRunWithoutAds() throws Exception {
        Activity home = AppStarter.home();
        assertTrue(home instanceof HomeRootActivity);

        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!dialog.isShowing());
        }
    }
}
