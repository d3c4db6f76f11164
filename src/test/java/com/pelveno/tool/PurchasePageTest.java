/*
 * Starts the app from scratch and expects the purchase page with key_pay_source "new_user".
 * Tapping upgrade adds a PayFragment tagged "PmUtil" to the opener's fragment manager, whose
 * callback is replaced to capture the premium result. Going back must land on home, finish the
 * page, report false, and leave GlobalPay unpurchased.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelveno.pay.GlobalPay;
import com.pelveno.pay.IAPActivity;
import com.pelveno.pay.PayFragment;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** First start: the Recent page opens the purchase page; a purchase attempt (no store) leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchasePageTest {
    @Test
    public void firstStartOpensPurchasePageAndBuyingLeavesUserUnpaid() throws Exception {
        Activity page = AppStarter.launch();
        assertTrue(page instanceof IAPActivity);
        assertEquals("new_user", page.getIntent().getStringExtra("key_pay_source"));

        page.findViewById(R.id.btnUpgrade).performClick();
        // A one-element array lets the lambda store the result, and null means the callback never
        // ran.
        Boolean[] premium = new Boolean[1];
        PayFragment gate = (PayFragment) AppStarter.opener().getFragmentManager().findFragmentByTag("PmUtil");
        gate.setCallback(hasVip -> {
            premium[0] = hasVip;
            return Unit.INSTANCE;
        });

        assertTrue(AppStarter.back() instanceof HomeRootActivity);
        assertTrue(page.isFinishing());
        assertEquals(Boolean.FALSE, premium[0]);
        assertFalse(GlobalPay.purchase.isPurchased());
    }
}
