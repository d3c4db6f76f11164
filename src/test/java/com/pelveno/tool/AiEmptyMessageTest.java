package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An empty or blank message is not sent: no question is added and the box keeps what was typed. */
@RunWith(RobolectricTestRunner.class)
public class AiEmptyMessageTest {
    @After
    public void tearDown() throws InterruptedException {
        AiChats.clearHistory();
    }

    @Test
    public void blankMessageIsNotSent() throws Exception {
        Activity chat = AiChats.openFromHome();
        AiChats.send(chat, "   ");
        assertNull(AiChats.waitFor(chat, message -> message.isUser() || message.getContent().contains("User's question")));
        assertEquals("   ", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());
    }
}
