package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelveno.tool.home.ai.AiChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Modes: a text started in explain (through the home) or translate goes out in that mode's prompt; the mode switch changes the prompt of what is typed. */
@RunWith(RobolectricTestRunner.class)
public class AiModesTest {
    @After
    public void tearDown() throws InterruptedException {
        AiChats.clearHistory();
    }

    @Test
    public void eachModeSendsItsPrompt() throws Exception {
        // A text action handed to the running home (START_AI_FUNC, as the shortcuts' explain does).
        HomeRootActivity home = (HomeRootActivity) AppStarter.home();
        home.onNewIntent(new Intent(home, HomeRootActivity.class)
                .putExtra("START_AI_FUNC", true).putExtra("key_ai_func", "pdf.editor.ai.explain").putExtra(Intent.EXTRA_TEXT, "force majeure"));
        Activity explain = AppStarter.next(home);
        assertTrue(explain instanceof AiChatActivity);
        assertNotNull(AiChats.waitForMessage(explain, "detailed explanation of the following content:", false));
        assertNotNull(AiChats.waitForMessage(explain, "force majeure", false));

        Activity translate = AiChats.start("translate", "bonjour");
        AiChats.pick("French");
        assertNotNull(AiChats.waitForMessage(translate, "translate the following text to French", false));
        assertNotNull(AiChats.waitForMessage(translate, "bonjour", false));

        translate.findViewById(R.id.lay_mode).performClick();
        AiChats.pick("Summary");
        assertEquals("Summary", ((TextView) translate.findViewById(R.id.mode_text)).getText().toString());
        AiChats.send(translate, "a long contract");
        assertNotNull(AiChats.waitForMessage(translate, "Please summarize the following text", false));
    }
}
