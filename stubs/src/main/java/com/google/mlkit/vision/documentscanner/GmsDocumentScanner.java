/* Stand-in for ML Kit document scanner (play-services-mlkit-document-scanner, not served): only the members the program calls; the scanner module is never available, so no scan starts. */
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;

public interface GmsDocumentScanner {
    Task<IntentSender> getStartScanIntent(Activity activity);
}
