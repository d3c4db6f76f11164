package com.misavan.pdf.reader.shell.convert2pic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.misavan.pdf.reader.shell.convert2pic.beans.ConvertPicInfo
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.tool.util.ShareMgr
import java.io.File
import java.lang.ref.WeakReference

/**
 * Writes the pages of a ConvertPicInfo as pictures (one long picture or one per page) and hands
 * them to the share sheet.
 */
class GenerateAndShareTools(activity: Activity) {

    private val mActivityRef = WeakReference(activity)

    val activity: Activity?
        get() = mActivityRef.get()

    fun generateAndShare(info: ConvertPicInfo) {
        info.callback = object : ICompleteListener<File?> {
            override fun onComplete(data: List<File?>?) {
                val activity = activity ?: return
                val uris = ArrayList<Uri>()
                data?.filterNotNull()?.forEach {
                    uris.add(FileProvider.getUriForFile(activity, activity.packageName + ".provider", it))
                }
                HandlerUtil.getInstance().post { share(uris) }
            }

            override fun onCancel() {
            }
        }
        Convert2PicManager.getInstance().startConvert(info)
    }

    /**
     * One picture goes through ShareMgr; several go out in one SEND_MULTIPLE chooser that may
     * read them.
     */
    private fun share(uris: ArrayList<Uri>) {
        val activity = activity ?: return
        if (uris.size == 1) {
            ShareMgr.shareUri(uris[0], activity)
            return
        }
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
