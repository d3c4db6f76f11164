/*
 * Runs PDF save work on a dedicated handler thread and sends the saver's progress to a main-thread
 * handler. requestSave posts a save-and-reopen request to this thread's looper, and handleMessage
 * maps message codes to the saver's operations or quits the looper. setSaveCallback routes the
 * saver's callbacks through one SaveNotifyHandler on the main looper.
 */
package com.misavan.pdf.reader.save;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pelveno.core.io.PDFFileSaveImpl;
import com.pelveno.core.io.PDFFileSaver;
import com.pelveno.core.std.PDFDocument;

public final class PDFFileSaveThread extends HandlerThread implements Handler.Callback {
    private PDFFileSaveImpl mFileSave;
    private SaveNotifyHandler mNotifyHandler;

    private Handler mSaveThreadHandler;

    public PDFFileSaveThread(PDFDocument document) {
        super("PDFFileSaveThread");
        this.mFileSave = new PDFFileSaveImpl(document, new SaveFileManager());
    }

    public boolean isSaveInProgress() {
        return this.mFileSave != null && this.mFileSave.isSaving();
    }

    /**
     * The thread must be started first: getLooper returns null for a thread that is not alive, and
     * the handler is created lazily here.
     */
    public void requestSave(String targetPath) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.getData().putString("save_target", targetPath);
        // The mutable-model flag is stored, but code 1 reads only the target path.
        msg.getData().putBoolean("save_mutable_model", false);

        if (mSaveThreadHandler == null) {
            mSaveThreadHandler = new Handler(getLooper(), this);
        }

        mSaveThreadHandler.sendMessage(msg);
    }

    public void setDocument(PDFDocument document) {
        // A running save is cancelled before the saver is replaced; the new saver has no callback
        // until setSaveCallback is called again.
        if (this.mFileSave != null) {
            synchronized (this) {
                if (this.mFileSave.isSaving()) {
                    this.mFileSave.cancel();
                }
            }
        }
        this.mFileSave = new PDFFileSaveImpl(document, new SaveFileManager());
    }

    public void setSaveCallback(PDFFileSaver.FileSaverCallback cb) {
        Looper mainLooper = Looper.getMainLooper();
        if (this.mNotifyHandler == null) {
            // One notify handler is created and reused; later calls only swap its callback.
            this.mNotifyHandler = new SaveNotifyHandler(mainLooper);
        }
        this.mNotifyHandler.setCallback(cb);
        this.mFileSave.setCallback(this.mNotifyHandler);
        // If a save is already running, the new callback gets a start event (code 1) right away.
        if (this.mFileSave.isSaving()) {
            this.mNotifyHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        int msgCode = msg.what;
        switch (msgCode) {
            case 1:
                this.mFileSave.saveAndReopen(msg.getData().getString("save_target"));
                break;
            case 4:
                String target = msg.getData().getString("save_target");
                boolean mutableModel = msg.getData().getBoolean("save_mutable_model");
                this.mFileSave.doSave(target, mutableModel, false);
                break;
            case 5:
                this.mFileSave.cancel();
                break;
            case 6:
                this.mFileSave.saveToTempFile(msg.getData().getString("save_target"));
                break;
            default:
                quitSafely();
                break;
        }

        return false;
    }
}
