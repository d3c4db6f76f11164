/*
 * Adapts a DownloadProgressCallback to Firebase Storage's progress listener, handing every
 * download snapshot straight to the callback.
 */
package app.pdf.common.convert

import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.OnProgressListener

internal class DownloadProgressForwarder(@JvmField val callback: DownloadProgressCallback) :
    OnProgressListener<FileDownloadTask.TaskSnapshot> {
    override fun onProgress(taskSnapshot: FileDownloadTask.TaskSnapshot) {
        callback.invoke(taskSnapshot)
    }
}
