/*
 * Runnable that handles one conversion progress report for DocumentToolsActivity, branching on the
 * ordinal of the report's step. The upload and completion steps only log. The converting and
 * downloading steps also launch a coroutine on the main dispatcher in the activity's lifecycle
 * scope, so the activity's step-finishing code runs on the UI thread and is bound to the
 * activity's lifecycle.
 */
package com.tools;

import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;

import app.pdf.common.convert.ConversionProgress;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class ConversionProgressHandler implements Runnable {
    /**
     * A snapshot of the step and percentage, read only inside run.
     */
    public final ConversionProgress conversionProgress;
    public final DocumentToolsActivity activity;

    public ConversionProgressHandler(ConversionProgress conversionProgress, DocumentToolsActivity activity) {
        this.conversionProgress = conversionProgress;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The branch follows the enum ordinal, so reordering the step constants changes which
        // branch runs.
        switch (this.conversionProgress.getStep().ordinal()) {
            case 0:
                // Step 0 only logs the upload percentage.
                Log.d("DocumentToolsActivity", "上传进度: " + this.conversionProgress.getProgress() + "%");
                return;
            case 1:
                // Finish the step on the main dispatcher within the activity's lifecycle scope
                BuildersKt.c(LifecycleOwnerKt.a(this.activity), MainDispatcherLoader.dispatcher,
                        new DocumentToolsActivity$finishStep2$1(this.activity, null), 2);
                // The launch returns without waiting, so this log can appear before the coroutine
                // body runs.
                Log.d("DocumentToolsActivity", "正在转换...");
                return;
            case 2:
                // Step 2 starts the download-phase coroutine, then logs the download percentage.
                BuildersKt.c(LifecycleOwnerKt.a(this.activity), MainDispatcherLoader.dispatcher,
                        new DocumentToolsActivity$finishStep3Downloading$1(this.activity, null), 2);
                Log.d("DocumentToolsActivity", "下载进度: " + this.conversionProgress.getProgress() + "%");
                return;
            case 3:
                Log.d("DocumentToolsActivity", "转换完成");
                return;
            default:
                // Any ordinal other than 0 to 3 throws instead of being ignored.
                throw new NoWhenBranchMatchedException();
        }
    }
}
