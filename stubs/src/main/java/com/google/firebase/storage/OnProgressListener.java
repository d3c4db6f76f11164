/* Stand-in for Cloud Storage for Firebase (firebase-storage, not served): the progress callback of a transfer. */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
