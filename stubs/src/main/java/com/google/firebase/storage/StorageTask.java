/* Stand-in for Cloud Storage for Firebase (firebase-storage, not served): a transfer that copies a file on a worker thread and reports progress, success and failure on the main thread. */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Copies a file on a daemon worker thread, posts a progress snapshot to the main thread after each
 * 64 KiB chunk, and completes with a final snapshot or the exception. Unlike the real task, it
 * cannot be paused or cancelled.
 */
public abstract class StorageTask<ResultT> {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "storage-transfer");
        thread.setDaemon(true);
        return thread;
    });

    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    abstract ResultT snapshot(long bytesTransferred, long totalByteCount);

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    public <ContinuationResultT> Task<ContinuationResultT> continueWithTask(
            Continuation<ResultT, Task<ContinuationResultT>> continuation) {
        return source.getTask().continueWithTask(continuation);
    }

    /** How far a transfer has come. */
    public static class SnapshotBase {
        private final long bytesTransferred;
        private final long totalByteCount;

        SnapshotBase(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    void copy(File from, File to) {
        WORKER.execute(() -> {
            try {
                if (!from.isFile()) {
                    // A missing source fails the task with a plain FileNotFoundException, where
                    // the real SDK reports a StorageException with an object-not-found code.
                    throw new FileNotFoundException("Object does not exist at location.");
                }
                long total = from.length();
                long done = 0;
                to.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                    byte[] buffer = new byte[64 * 1024];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        ResultT progress = snapshot(done, total);
                        main.post(() -> {
                            for (OnProgressListener<? super ResultT> listener : progressListeners) {
                                listener.onProgress(progress);
                            }
                        });
                    }
                }
                source.setResult(snapshot(done, total));
            } catch (Exception e) {
                source.setException(e);
            }
        });
    }
}
