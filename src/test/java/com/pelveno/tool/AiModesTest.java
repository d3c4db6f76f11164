package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Modes: a text started in explain or translate goes out in that mode's prompt; the mode switch changes the prompt of what is typed. */
@RunWith(RobolectricTestRunner.class)
public class AiModesTest {
    @After
    public void tearDown() {
        AiChats.clearHistory();
    }

    @Test
    public void eachModeSendsItsPrompt() throws Exception {
        Activity explain = AiChats.start("explain", "force majeure");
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
