/* Stand-in for ML Kit document scanner (play-services-mlkit-document-scanner, not served): only the members the program calls; the scanner module is never available, so no scan starts. */
package com.google.mlkit.vision.documentscanner;

import android.net.Uri;
import android.os.Parcelable;

public abstract class GmsDocumentScanningResult implements Parcelable {
    public abstract Pdf getPdf();

    public abstract static class Pdf implements Parcelable {
        public abstract Uri getUri();

        public abstract int getPageCount();
    }
}
