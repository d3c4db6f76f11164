/* Stand-in for ML Kit document scanner (play-services-mlkit-document-scanner, not served): only the members the program calls; the scanner module is never available, so no scan starts. */
package com.google.mlkit.vision.documentscanner;

import com.google.android.gms.tasks.Tasks;

public final class GmsDocumentScanning {
    private GmsDocumentScanning() {
    }

    /** A client whose scan intent always fails: the scanner module is not installed here. */
    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return activity -> Tasks.forException(new IllegalStateException("document scanner module unavailable"));
    }
}
