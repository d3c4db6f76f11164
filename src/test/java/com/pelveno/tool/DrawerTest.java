/*
 * Walks through the home screen's drawer rows on one home activity and reads each started intent
 * from the shadow's queue in the order of the clicks. The queue is cleared first so starts made
 * while opening home are not mistaken for drawer starts. The rate row must show a dialog holding
 * the rating bar. The notification switch must store false under its preference key, and the
 * shortcuts row must start the shortcut manager. The upgrade button is followed to the pay page
 * and back, after which the user must still be unpaid and the button still visible.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelveno.pay.GlobalPay;
import com.pelveno.pay.IAPActivity;
import com.pelveno.tool.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Each drawer row fires its intent or opens its screen; the upgrade button goes through the premium gate and leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Test
    public void drawerRowsFireTheirIntents() throws Exception {
        Activity home = AppStarter.home();
        ShadowActivity shadow = Shadows.shadowOf(home);
        // Without this, the first read below could return an activity started while opening home.
        shadow.clearNextStartedActivities();

        home.findViewById(R.id.share_this).performClick();
        // The share row starts a chooser; the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with a store link carrying the app's own package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
        home.findViewById(R.id.apps).performClick();
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
        home.findViewById(R.id.update).performClick();
        // The apps and update rows both open a market: URI.
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
        home.findViewById(R.id.feedback).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A mailto: URI with no address.
        assertEquals("mailto:", mail.getDataString());

        home.findViewById(R.id.rate).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rateUsBar) != null);
        ShadowDialog.getLatestDialog().dismiss();

        home.findViewById(R.id.notification_switch).performClick();
        // One click must leave the stored switch state false.
        assertFalse((Boolean) ShareUtil.get(true, "key_notification_switch_state"));
        home.findViewById(R.id.manage_shortcuts).performClick();
        assertEquals("com.pelveno.tool.shortcut.ShortcutManagerActivity", shadow.getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.side_sale_btn).performClick();
        Activity page = AppStarter.follow(home);
        assertTrue(page instanceof IAPActivity);
        // key_pay_source must name the entry point that opened the pay page.
        assertEquals("home_side_sale", page.getIntent().getStringExtra("key_pay_source"));
        // Identity comparison: going back must return this same home instance.
        assertTrue(AppStarter.back() == home);
        assertFalse(GlobalPay.purchase.isPurchased());
        assertEquals(View.VISIBLE, home.findViewById(R.id.side_sale_btn).getVisibility());
    }
}
