package com.pelveno.tool.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Helper class to manage activities */
public final class ActivityManager {

    /* List of running activities */
    private static final ArrayList<WeakReference<Activity>> activityList = new ArrayList<>();

    /** Called for each activity the app creates. */
    public static void addActivity(Activity activity) {
        activityList.add(new WeakReference<>(activity));
    }

    /** Called when an activity is destroyed; its entry and any cleared ones go. */
    public static void removeActivity(Activity activity) {
        activityList.removeIf(ref -> ref.get() == null || ref.get() == activity);
    }

    /**
     * Finishes only the first live NewPDFReader and drops its entry. Cleared references are
     * skipped and stay in the list.
     */
    public static boolean finishReaderActivity() {
        for (WeakReference<Activity> ref : activityList) {
            Activity activity = ref.get();
            if (activity != null && activity.getClass().getName().equals("com.misavan.pdf.reader.NewPDFReader")) {
                activity.finish();
                // The loop returns right after this removal. Iterating further would throw
                // ConcurrentModificationException.
                activityList.remove(ref);
                return true;
            }
        }
        return false;
    }
}
