/*
 * Shows centred white-text toasts on the main thread: postToast cancels any queued or visible
 * toast, queues a MessageRunnable on the main looper, and that runnable builds and shows a new
 * Toast. The static mToast and mMessageRunnable hold the latest ones so the next call can cancel
 * them.
 */
package com.pelveno.tool.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveno.tool.R;

public final class ToastUtils {
    /**
     * Bound to the main looper, so toasts are built on the UI thread whichever thread calls
     * postToast.
     */
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());


    private static Toast mToast;
    private static MessageRunnable mMessageRunnable;

    public static void showToast(Context context, final String content, final int duration) {

        // Replaces mToast on every call, so cancelToast reaches only the most recent toast.
        mToast = new Toast(context);
        TextView mTextView = new TextView(context);

        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setText(content);
        mTextView.setBackgroundResource(R.drawable.shape_alert);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(mTextView);
        mToast.setDuration(duration);
        mToast.show();

    }

    public static void cancelToast() {

        if (mMessageRunnable != null) {
            MAIN.removeCallbacks(mMessageRunnable);
        }

        if (mToast != null)
            mToast.cancel();

    }

    public  static void showLong(Context context, int strId) {
        String content = context.getResources().getString(strId);
        postToast(context, content, Toast.LENGTH_LONG);
    }

    public  static void showShort(Context context,int strId) {
        String content = context.getResources().getString(strId);
        postToast(context, content, Toast.LENGTH_SHORT);
    }

    public static void postToast(Context context, final String content, final int duration) {

        // Cancelling first means a quick burst of calls leaves only the last message showing.
        cancelToast();
        mMessageRunnable = new MessageRunnable();
        // Stores the application context, so the queued runnable keeps no Activity alive; the cast
        // requires it to be an Application.
        mMessageRunnable.context = (Application) context.getApplicationContext();
        mMessageRunnable.message = content;
        mMessageRunnable.duration = duration;

        MAIN.post(mMessageRunnable);

    }

    public static final class MessageRunnable implements Runnable {

        Application context;
        int duration;
        String message;

        @Override
        public final void run() {
            showToast(context, message, duration);
        }
    }
}
