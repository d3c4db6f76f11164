/*
 * Runnable that restarts a conversion by calling startConversion on the stored manager. It passes
 * the same file, MIME type and three callbacks it was built with, with the retry count raised by
 * one. Every field is final, so another attempt needs a new instance.
 */
package app.pdf.common.convert;

import android.util.Log;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class ConvertRetryRunnable implements Runnable {

    public final DocumentConversionManager manager;
    public final File file;
    public final String mimeType;
    public final Function1 onSuccess;
    public final Function1 onFailure;
    public final Function1 onProgress;
    public final int retryCount;

    public ConvertRetryRunnable(DocumentConversionManager manager, File file, String mimeType, Function1 onSuccess, Function1 onFailure, Function1 onProgress, int retryCount) {
        this.manager = manager;
        this.file = file;
        this.mimeType = mimeType;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onProgress = onProgress;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        Log.d("DocumentConversionMgr", "signOut 完成，重新尝试转换流程（自动匿名登录）");
        // For example, retryCount 0 makes the restarted call receive 1, and 1 makes it receive 2.
        // Each rerun therefore carries one more than the run that created this object.
        this.manager.startConversion(this.file, this.mimeType, this.onSuccess, this.onFailure, this.onProgress, this.retryCount + 1);
    }
}
