/*
 * Wraps Firebase Storage uploads and downloads in callback form, resolving every path against the
 * root reference of the default bucket. uploadFile reports percentage progress and then looks up
 * the object's download URL before calling onComplete, so completion means both the upload and the
 * URL lookup succeeded. downloadFile writes the object into the given local file and hands back
 * that same File.
 */
package app.pdf.common.convert

import android.net.Uri
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.storage
import java.io.File

/**
 * Storage 操作辅助类
 */
class StorageHelper {

    /**
     * The default app's storage instance; every path passed in is taken as relative to its root.
     */
    private val storage: FirebaseStorage = Firebase.storage

    /**
     * 上传文件到 Firebase Storage
     * @param file 本地文件
     * @param storagePath Storage 路径，如: "users/{uid}/uploads/1234567890_test.xlsx"
     */
    fun uploadFile(
        file: File,
        storagePath: String,
        onProgress: (Int) -> Unit,
        onComplete: (String) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        Log.d("StorageHelper", "开始上传文件: $storagePath")

        val fileUri = Uri.fromFile(file)
        val storageRef = storage.reference.child(storagePath)

        val uploadTask = storageRef.putFile(fileUri)

        uploadTask
            .addOnProgressListener { taskSnapshot ->
                val progress = (100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount).toInt()
                onProgress(progress)
            }
            .addOnSuccessListener { taskSnapshot ->
                // 获取下载 URL
                storageRef.downloadUrl
                    .addOnSuccessListener { downloadUri ->
                        onComplete(downloadUri.toString())
                    }
                    .addOnFailureListener { exception ->
                        onFailure(exception)
                    }
            }
            .addOnFailureListener { exception ->
                onFailure(exception)
            }
    }

    /**
     * 从 Storage 下载文件到本地
     */
    fun downloadFile(
        storagePath: String,
        localFile: File,
        onProgress: (Int) -> Unit = {},
        onSuccess: (File) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        Log.d("StorageHelper", "开始下载文件 storagePath: $storagePath")
        Log.d("StorageHelper", "开始下载文件 localFile: ${localFile}")

        // As in uploadFile, the path is relative to the bucket root, so callers pass a storage
        // path such as the one the conversion function returns, not a download URL.
        val storageRef = storage.reference.child(storagePath)

        // 使用 getFile 下载到本地 (使用 Uri)
        val localFileUri = android.net.Uri.fromFile(localFile)
        storageRef.getFile(localFileUri)
            .addOnProgressListener { taskSnapshot ->
                val progress = (100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount).toInt()
                // This is the same truncated percentage as in uploadFile. onProgress defaults to a
                // no-op for callers that do not track progress.
                onProgress(progress)
            }
            .addOnSuccessListener {
                // The callback gets the localFile that was passed in, not a file taken from the
                // task snapshot.
                onSuccess(localFile)
            }
            .addOnFailureListener { exception ->
                onFailure(exception)
            }
    }
}
