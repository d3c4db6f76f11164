package com.pelveno.tool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.pdf.common.db.ChatDatabase;

import com.pelveno.tool.home.ai.AiChatActivity;
import com.pelveno.tool.home.ai.ChatAdapter;
import com.pelveno.tool.home.ai.ChatMessage;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** The AI chat as a user reaches it: the home's AI tab, typing and sending, waiting for what the list shows. */
final class AiChats {
    private AiChats() {
    }

    /** The chat screen, opened from the home's bottom navigation (shown by the remote-config default). */
    static Activity openFromHome() throws Exception {
        Activity home = AppStarter.home();
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        if (!nav.getMenu().findItem(R.id.viewAi).isVisible()) {
            throw new AssertionError("the AI tab is hidden");
        }
        nav.setSelectedItemId(R.id.viewAi);
        return AppStarter.next(home);
    }

    /** The chat as home and the reader's text actions open it ({@code AiChatActivity.startAiChat}). */
    static Activity start(String mode, String content) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        AiChatActivity.Companion.startAiChat(app, mode, content, null);
        Intent intent = Shadows.shadowOf((Application) app).getNextStartedActivity();
        return Robolectric.buildActivity(AiChatActivity.class, intent).setup().get();
    }

    /** Taps the row of the shown popup (mode or language) that reads {@code label}. */
    static void pick(String label) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((View) find(Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView(), label).getParent()).performClick();
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_input)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
    }

    /** The first message of the chat list (user's, or AI's once streamed whole) whose text holds {@code part}, waiting up to 30 s of the app's time; null if none. */
    static ChatMessage waitForMessage(Activity chat, String part, boolean fromUser) throws InterruptedException {
        return waitFor(chat, message -> message.isUser() == fromUser && (fromUser || message.isCompleted()) && message.getContent().contains(part));
    }

    /** The first message of the chat list that {@code test} accepts, waiting up to 30 s of the app's time; null if none. */
    static ChatMessage waitFor(Activity chat, Predicate<ChatMessage> test) throws InterruptedException {
        RecyclerView list = chat.findViewById(R.id.chat_recycler_view);
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            for (ChatMessage message : ((ChatAdapter) list.getAdapter()).getCurrentList()) {
                if (test.test(message)) {
                    return message;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The chat row whose text holds {@code part}, scrolling to the latest as a user would, waiting up to 30 s of the app's time; null if none. */
    static TextView row(Activity chat, String part) throws InterruptedException {
        RecyclerView list = chat.findViewById(R.id.chat_recycler_view);
        for (int i = 0; i < 150; i++) {
            TextView found = find(list, part);
            if (found != null) {
                return found;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return null;
    }

    static TextView find(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The action of the chat row that shows {@code row} (its copy, like, retry... button). */
    static View action(TextView row, int id) {
        return ((View) row.getParent()).findViewById(id);
    }

    /** The chat history outlives a test: empty it, once more after a save still under way, so the next test starts with no messages counted. */
    static void clearHistory() throws InterruptedException {
        ChatDatabase db = ChatDatabase.Companion.getInstance((Context) ApplicationProvider.getApplicationContext());
        for (int i = 0; i < 2; i++) {
            Thread.sleep(300);
            db.chatMessageDao().deleteAllMessages();
            db.chatSessionDao().deleteAllSessions();
        }
    }
}
