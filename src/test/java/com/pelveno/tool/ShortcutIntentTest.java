package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.test.core.app.ApplicationProvider;

import com.pelveno.tool.splash.SplashActivity;
import com.pelveno.tool.util.ShortcutUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.util.concurrent.TimeUnit;

/** A launcher shortcut's intent (static images to PDF and AI translate, the dynamic scanner) starts the program, whose home opens that shortcut's screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutIntentTest {
    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        assertNotNull(AppStarter.started(start(staticShortcut("img2pdf")), "com.pelveno.tool.convert.image2pdf.Image2PdfActivity"));
        Intent chat = AppStarter.started(start(staticShortcut("ai_translate")), HomeRootAction.AI_CHAT);
        assertEquals("translate", chat.getStringExtra("extra_mode"));

        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutUtil.addScannerShortcut(any);
        ShortcutInfoCompat scanner = ShortcutManagerCompat.getDynamicShortcuts(any).get(0);
        start(scanner.getIntent());
        // No Play services on the host: the scan step tells so instead of opening the scanner.
        assertEquals(any.getString(R.string.home_root_google_play_services_not_found), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /** Starts the program from [shortcut] as the launcher does; returns the home that the start screen opens. */
    private static Activity start(Intent shortcut) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity home = Robolectric.buildActivity(HomeRootActivity.class, Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    /** The intent of static shortcut [id] in res/xml/shortcuts.xml, read as the launcher reads it. */
    private static Intent staticShortcut(String id) throws Exception {
        Resources res = ApplicationProvider.getApplicationContext().getResources();
        XmlResourceParser parser = res.getXml(R.xml.shortcuts);
        String current = null;
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("shortcut")) {
                current = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "shortcutId");
            } else if (parser.getName().equals("intent") && id.equals(current)) {
                return Intent.parseIntent(res, parser, Xml.asAttributeSet(parser));
            }
        }
        throw new AssertionError("no shortcut " + id);
    }
}
