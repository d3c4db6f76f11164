package com.pelveno.tool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Images to PDF as the user reaches it: the Tools tile, the system photo picker's answer, the result page. */
final class ImagesToPdf {
    private ImagesToPdf() {
    }

    /**
     * A PNG of w x h pixels, as a content URI: in horizontal bands of the given colours (top first), or
     * these pixels when there are w x h of them.
     */
    static Uri image(String name, int w, int h, int... bands) throws Exception {
        int[] pixels = bands;
        if (bands.length != w * h) {
            pixels = new int[w * h];
            for (int i = 0; i < pixels.length; i++) pixels[i] = bands[(i / w) * bands.length / h];
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(false); // an opaque picture, as a photo is
        Application app = RuntimeEnvironment.getApplication();
        FakeMediaStore.forgetFileProviderRoots();
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);
    }

    /** From the start: the Tools tile opens Images to PDF, whose picker answers with [picked] (none: cancelled). */
    static Activity open(Uri... picked) throws Exception {
        Activity home = toolTile(R.id.image_to_pdf);
        Intent start = Shadows.shadowOf(home).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
        Intent answer = null;
        if (picked.length > 0) {
            ClipData clip = ClipData.newRawUri(null, picked[0]);
            for (int i = 1; i < picked.length; i++) clip.addItem(new ClipData.Item(picked[i]));
            answer = new Intent().setData(picked[0]);
            answer.setClipData(clip);
        }
        Shadows.shadowOf(screen).receiveResult(pick.intent, picked.length > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    /** From the start, with all-files access granted: the home's Tools tab, where tile [tile] is tapped. */
    static Activity toolTile(int tile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity home = AppStarter.home();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.viewTools);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(tile).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return home;
    }

    /** Taps Create PDF and waits for the result page; returns the reader's intent that its View button starts. */
    static Intent create(Activity screen) throws Exception {
        screen.findViewById(R.id.btnCreate).performClick();
        View success = screen.findViewById(R.id.laySuccess);
        waitUntil(() -> success.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btnView).performClick();
        Intent reader = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.misavan.pdf.reader.NewPDFReader", reader.getComponent().getClassName());
        return reader;
    }

    /** Runs the main looper until [done] holds (work in the background goes on meanwhile); 30 s at most. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
