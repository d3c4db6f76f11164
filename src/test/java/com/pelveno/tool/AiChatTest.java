package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat: a question typed on the AI tab gets a streamed reply; both come back when the session is reopened from Recent. */
@RunWith(RobolectricTestRunner.class)
public class AiChatTest {
    @After
    public void tearDown() throws InterruptedException {
        AiChats.clearHistory();
    }

    @Test
    public void replyIsKeptInTheSessionHistory() throws Exception {
        Activity chat = AiChats.openFromHome();
        AiChats.send(chat, "What is a PDF form?");
        // The stand-in model answers with what it was sent: the chat prompt around the question.
        assertNotNull(AiChats.waitForMessage(chat, "User's question: What is a PDF form?", false));
        assertNotNull(AiChats.row(chat, "User's question: What is a PDF form?"));

        Activity home = AppStarter.home();
        assertTrue(FilesByTypeTest.waitForText(home, "What is a PDF form?"));
        RecyclerView recent = home.findViewById(R.id.recycler_view);
        recent.findViewHolderForAdapterPosition(RecentListTest.row(recent, "What is a PDF form?")).itemView.performClick();
        Activity reopened = AppStarter.next(home);
        assertEquals("What is a PDF form?", AiChats.waitForMessage(reopened, "What is a PDF form?", true).getContent());
        assertNotNull(AiChats.waitForMessage(reopened, "User's question: What is a PDF form?", false));
    }
}
