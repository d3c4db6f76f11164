/*
 * Starts from the home screen, opens About from its drawer entry and checks the version text. The
 * premium button must then reach the purchase activity with pay source "about_page_top". Going
 * back must return to the same About screen with the user still unpaid, and About's back button
 * must finish it.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.pelveno.pay.GlobalPay;
import com.pelveno.pay.IAPActivity;
import com.pelveno.tool.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** About opens from the drawer with the version; its upgrade button goes through the premium gate, which leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void aboutShowsVersionAndGatesUpgrade() throws Exception {
        Activity home = AppStarter.home();
        // Earlier started intents are cleared, so follow picks up the one the About tap starts.
        Shadows.shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.about).performClick();
        Activity about = AppStarter.follow(home);
        assertTrue(about instanceof AboutActivity);
        assertEquals("Version 4.9.6", ((TextView) about.findViewById(R.id.version_text_view)).getText().toString());

        about.findViewById(R.id.btn_premium).performClick();
        Activity page = AppStarter.follow(about);
        assertTrue(page instanceof IAPActivity);
        assertEquals("about_page_top", page.getIntent().getStringExtra("key_pay_source"));
        // Reference equality: back must land on this very About instance, not a new one.
        assertTrue(AppStarter.back() == about);
        assertFalse(GlobalPay.purchase.isPurchased());

        about.findViewById(R.id.back_button).performClick();
        assertTrue(about.isFinishing());
    }
}
