/*
 * Posts a ContextTask on the main looper after a delay of 5000 plus a random 0 to 999
 * milliseconds, using a Handler from ProfileInstallerInitializer.Handler28Impl on API 28 and later
 * and a plain main-looper Handler before that.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

import runnables.ContextTask;

public final class a implements java.lang.Runnable {
    public final ProfileInstallerInitializer a;
    public final Context b;

    public a(ProfileInstallerInitializer initializer, Context context) {
        this.a = initializer;
        this.b = context;
    }

    @Override
    public final void run() {
        Handler handler = Build.VERSION.SDK_INT >= 28
                ? ProfileInstallerInitializer.Handler28Impl.a(Looper.getMainLooper())
                : new Handler(Looper.getMainLooper());
        // Post after 5000 to 5999 ms
        int nextInt = new Random().nextInt(Math.max(1000, 1));
        handler.postDelayed(new ContextTask(b, 1), nextInt + 5000);
    }
}
