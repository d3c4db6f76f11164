/*
 * Adapts an UploadProgressCallback to Firebase Storage's progress listener, passing each upload
 * snapshot unchanged.
 */
package app.pdf.common.convert

import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask

internal class UploadProgressForwarder(@JvmField val callback: UploadProgressCallback) :
    OnProgressListener<UploadTask.TaskSnapshot> {
    override fun onProgress(taskSnapshot: UploadTask.TaskSnapshot) {
        callback.invoke(taskSnapshot)
    }
}
