/*
 * Turns the file saver's callbacks into messages on its looper and replays them there to a weakly
 * held callback. Each callback posts one code with its data, and handleMessage maps the codes back
 * to the same callback methods. If the callback was never set or has been collected, messages are
 * dropped.
 */
package com.misavan.pdf.reader.save;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelveno.core.io.PDFFileSaver;

import java.lang.ref.WeakReference;

public final class SaveNotifyHandler extends Handler implements PDFFileSaver.FileSaverCallback {
    /**
     * Held weakly, so the caller must keep its own strong reference or events stop arriving.
     */
    private WeakReference<PDFFileSaver.FileSaverCallback> mSaveCallback;

    public SaveNotifyHandler(Looper looper) {
        super(looper);
    }

    public void setCallback(PDFFileSaver.FileSaverCallback cb) {
        this.mSaveCallback = new WeakReference<>(cb);
    }

    @Override
    public void onStart() {
        sendEmptyMessage(1);
    }

    @Override
    public void onProgress(float percent) {
        // Progress travels boxed in obj and is unboxed as a Float in handleMessage.
        Message.obtain(this, 2, percent).sendToTarget();
    }

    @Override
    public void onCancelled() {
        sendEmptyMessage(4);
    }

    @Override
    public void onError(int errorCode, String targetPath) {
        // The error code goes in arg1 and the target path in obj.
        Message.obtain(this, 3, errorCode, 0, targetPath).sendToTarget();
    }

    @Override
    public void onSaved(String targetPath) {
        Message.obtain(this, 5, targetPath).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 1 to 5 stand for start, progress, error, cancelled and saved; any other code is
        // ignored.
        if (this.mSaveCallback != null && this.mSaveCallback.get() != null) {
            switch (msg.what) {
                case 1:
                    this.mSaveCallback.get().onStart();
                    return;

                case 2:
                    this.mSaveCallback.get().onProgress((Float) msg.obj);
                    return;

                case 3:
                    this.mSaveCallback.get().onError(msg.arg1, (String) msg.obj);
                    return;

                case 4:
                    this.mSaveCallback.get().onCancelled();
                    return;

                case 5:
                    this.mSaveCallback.get().onSaved((String) msg.obj);
                    return;
            }
        }

    }
}
