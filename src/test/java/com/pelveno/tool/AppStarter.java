package com.pelveno.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the program under Robolectric as Android would: the manifest's MAIN/LAUNCHER intent, then whatever it opens. */
public final class AppStarter {
    private AppStarter() {
    }

    /** The launcher activity, then each activity it starts in turn, until one starts nothing more. */
    public static Activity launch() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        if (info == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        main.setClassName(context, info.activityInfo.name);
        Activity shown = start(main);
        for (int hops = 0; hops < 5; hops++) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
            if (next == null || next.getComponent() == null || !inBuild(next.getComponent().getClassName())) {
                break;
            }
            shown = start(next);
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return shown;
    }

    /** An activity of another job that is not in the build yet (the purchase page a first start opens) ends the chain. */
    private static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            System.out.println("AppStarter: " + name + " is not in this build");
            return false;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Activity start(Intent intent) throws Exception {
        Class cls = Class.forName(intent.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
