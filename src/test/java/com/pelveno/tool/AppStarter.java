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
import java.util.ArrayList;
import java.util.List;

/** Starts the program under Robolectric as Android would: the manifest's MAIN/LAUNCHER intent, then whatever it opens. */
public final class AppStarter {
    private AppStarter() {
    }

    /** Each activity shown, in the order the program opened them. */
    private static final List<Activity> shown = new ArrayList<>();

    /** The launcher activity, then each activity it starts in turn, until one starts nothing more. */
    public static Activity launch() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        if (info == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        main.setClassName(context, info.activityInfo.name);
        shown.clear();
        Activity top = start(main);
        for (int hops = 0; hops < 5; hops++) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(top).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            top = start(next);
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return top;
    }

    /** The home: the start, with what a first start opens over it (the purchase page) closed by Back. */
    public static Activity home() throws Exception {
        Activity top = launch();
        while (!(top instanceof HomeRootActivity)) {
            top = back();
        }
        return top;
    }

    /** The activity that opened the shown one. */
    public static Activity opener() {
        return shown.get(shown.size() - 2);
    }

    /** Starts, over the shown ones, the activity that [from] asked to open last. */
    public static Activity follow(Activity from) throws Exception {
        Activity next = start(Shadows.shadowOf(from).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return next;
    }

    /** Among the activities that [from] asked to open, the intent of the one of class [className]. */
    public static Intent started(Activity from, String className) {
        for (Intent next; (next = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Closes the shown activity with Back as the user would and hands its result to its opener, which is returned. */
    public static Activity back() {
        Activity top = shown.remove(shown.size() - 1);
        top.onBackPressed();
        ShadowLooper.idleMainLooper();
        Activity under = shown.get(shown.size() - 1);
        Shadows.shadowOf(under).receiveResult(top.getIntent(), Shadows.shadowOf(top).getResultCode(), Shadows.shadowOf(top).getResultIntent());
        ShadowLooper.idleMainLooper();
        System.out.println("Back to: " + under.getClass().getName());
        return under;
    }

    /** The activity that {@code from} has just started, created through the host. */
    public static Activity next(Activity from) throws Exception {
        ShadowLooper.idleMainLooper();
        return start(Shadows.shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Activity start(Intent intent) throws Exception {
        Class cls = Class.forName(intent.getComponent().getClassName());
        System.out.println("Started: " + cls.getName());
        shown.add((Activity) Robolectric.buildActivity(cls, intent).setup().get());
        return shown.get(shown.size() - 1);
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
