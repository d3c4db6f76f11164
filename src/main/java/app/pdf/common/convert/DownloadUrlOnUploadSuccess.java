/*
 * Function1 run with an upload snapshot, which it does not use. It calls c() on the stored
 * reference and chains listeners on the returned Task. The success callback is wrapped in a kind-1
 * StorageResultCallback inside a kind-1 SuccessCallbackAdapter, and the failure callback goes to a
 * kind-1 StorageFailureListener.
 */
package app.pdf.common.convert;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadUrlOnUploadSuccess implements Function1 {
    public final StorageReference storageRef;
    public final Function1 successCallback;
    public final Function1 failureCallback;

    /**
     * Both callbacks are stored as Function1 and cast back in invoke; these parameter types are
     * what make those casts hold.
     */
    public DownloadUrlOnUploadSuccess(StorageReference storageRef, DownloadUrlCallback successCallback, StorageResultCallback failureCallback) {
        this.storageRef = storageRef;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public final Object invoke(Object o) {
        UploadTask.TaskSnapshot it = (UploadTask.TaskSnapshot) o;
        Log.d("StorageHelper", "上传成功，正在获取下载 URL");
        Task task = this.storageRef.c();
        StorageResultCallback onDownloadUrl = new StorageResultCallback(1, (DownloadUrlCallback) this.successCallback);
        task.addOnSuccessListener(new SuccessCallbackAdapter(1, onDownloadUrl)).addOnFailureListener(new StorageFailureListener(1, (StorageResultCallback) this.failureCallback));
        return Unit.INSTANCE;
    }
}
