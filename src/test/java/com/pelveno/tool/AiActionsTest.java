/*
 * Opens the assistant chat from home, sends "hello" and waits for the reply, then drives the reply
 * row's actions. Copy must put the reply on the clipboard, like and dislike set its rating in
 * turn, and speak reads it through text-to-speech once that engine reports success. The active
 * network is then removed and a question sent; a failed row with a network error must appear. With
 * the network restored, Retry on that row must bring a reply to the same question. tearDown clears
 * the chat history after each test.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.pelveno.tool.home.ai.MessageRating;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** A reply's actions: copy, like, dislike, read aloud; and Retry on a reply that failed (no network) sends the question again. */
@RunWith(RobolectricTestRunner.class)
public class AiActionsTest {
    @After
    public void tearDown() throws InterruptedException {
        AiChats.clearHistory();
    }

    @Test
    public void replyActionsAndRetry() throws Exception {
        // Marks the default locale as available to the shadowed speech engine before the chat
        // creates one.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        Activity chat = AiChats.openFromHome();
        AiChats.send(chat, "hello");
        // The reply is found by the text "User's question: hello" it contains; its full content is
        // kept to compare with the clipboard and the spoken text.
        String reply = AiChats.waitForMessage(chat, "User's question: hello", false).getContent();
        TextView row = AiChats.row(chat, "User's question: hello");

        AiChats.action(row, R.id.btn_copy).performClick();
        ClipboardManager clipboard = chat.getSystemService(ClipboardManager.class);
        assertEquals(reply, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AiChats.action(row, R.id.btn_like).performClick();
        assertNotNull(AiChats.waitFor(chat, message -> message.getContent().equals(reply) && message.getRating() == MessageRating.LIKED));
        // The row is looked up again after the like rather than reusing row.
        AiChats.action(AiChats.row(chat, "User's question: hello"), R.id.btn_dislike).performClick();
        assertNotNull(AiChats.waitFor(chat, message -> message.getContent().equals(reply) && message.getRating() == MessageRating.DISLIKED));

        // The device's speech engine comes up, then the reply is read aloud.
        Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AiChats.action(AiChats.row(chat, "User's question: hello"), R.id.btn_speak).performClick();
        assertEquals(reply, Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        ConnectivityManager connectivity = chat.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be put back before Retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        AiChats.send(chat, "offline question");
        TextView failed = AiChats.row(chat, "Tap Retry");
        assertNotNull(failed);
        assertTrue(failed.getText().toString().contains("Network error"));
        // Restored before Retry, so the resent question has a network to go out on.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        AiChats.action(failed, R.id.btn_retry).performClick();
        assertNotNull(AiChats.waitForMessage(chat, "User's question: offline question", false));
    }
}
