/*
 * Four earlier user questions are written straight into the chat database, a fifth is sent from
 * the AI tab, and the test waits until the saved history counts five user messages. A sixth send
 * must then show an upgrade card instead of a question, and that card's button must queue the
 * purchase activity with the chat's pay source. The teardown empties the shared history, so none
 * of these rows count against the next test.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.pdf.common.db.ChatDatabase;
import app.pdf.common.db.ChatMessageEntity;

import com.pelveno.pay.GlobalPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Quota: an unpaid user sends ai_free_count (5) messages in all; the next is not sent and the chat offers the purchase gate. */
@RunWith(RobolectricTestRunner.class)
public class AiQuotaTest {
    @After
    public void tearDown() throws InterruptedException {
        // Runs even when an assertion fails, so seeded and sent messages never leak into another
        // test's count.
        AiChats.clearHistory();
    }

    @Test
    public void sixthMessageIsNotSent() throws Exception {
        // Four questions of an earlier chat are in the history.
        ChatDatabase db = ChatDatabase.Companion.getInstance((Context) ApplicationProvider.getApplicationContext());
        // i runs from 1 to 4, so the rows get the distinct ids earlier-1 to earlier-4 and the
        // count below starts at four.
        for (int i = 1; i <= 4; i++) {
            db.chatMessageDao().insertMessage(new ChatMessageEntity("earlier-" + i, "earlier", "question " + i, "text", null, 0L, null,
                    true, false, true, System.currentTimeMillis(), 0, null));
        }
        Activity chat = AiChats.openFromHome();
        AiChats.send(chat, "fifth question");
        // The completed reply is awaited, not the question, because the question only joins the
        // count once the reply is whole.
        assertNotNull(AiChats.waitForMessage(chat, "User's question: fifth question", false));
        // The chat is saved once its reply is complete: five questions in all.
        for (int i = 0; i < 100 && db.chatMessageDao().getTotalUserMessageCount() < 5; i++) {
            Thread.sleep(20);
        }
        // The loop above polls up to 100 times at 20 ms, about 2 s, and this assertion then wants
        // exactly five: four seeded plus the fifth sent.
        assertEquals(5, db.chatMessageDao().getTotalUserMessageCount());

        AiChats.send(chat, "sixth question");
        TextView card = AiChats.row(chat, "Upgrade to keep chatting");
        assertNotNull(card);
        // This null check waits the full 150 rounds of waitForMessage, since it passes only when
        // nothing ever appears.
        assertNull(AiChats.waitForMessage(chat, "sixth question", true));

        AiChats.action(card, R.id.btn_upgrade).performClick();
        Intent gate = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals("com.pelveno.pay.IAPActivity", gate.getComponent().getClassName());
        assertEquals("ai_chat_msg", gate.getStringExtra("key_pay_source"));
        // Opening the purchase page buys nothing, so the user is still unpaid.
        assertFalse(GlobalPay.purchase.isPurchased());
    }
}
