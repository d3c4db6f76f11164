/* Stand-in for Cloud Storage for Firebase (firebase-storage, not served): a path in the bucket, whose object is a file of this machine. */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

import stubs.convert.CloudFunctions;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** Uploads the local file at the URI to this path. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        task.copy(new File(uri.getPath()), CloudFunctions.storageFile(path));
        return task;
    }

    /** A URL this machine reads the object from. */
    public Task<Uri> getDownloadUrl() {
        File object = CloudFunctions.storageFile(path);
        if (!object.isFile()) {
            return Tasks.forException(new Exception("Object does not exist at location."));
        }
        return Tasks.forResult(Uri.fromFile(object));
    }

    /** Downloads the object to the local file at the URI. */
    public FileDownloadTask getFile(Uri uri) {
        FileDownloadTask task = new FileDownloadTask();
        task.copy(CloudFunctions.storageFile(path), new File(uri.getPath()));
        return task;
    }
}
