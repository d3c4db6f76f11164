package app.pdf.common.file.fileSelect

import android.app.Activity
import android.content.Intent

/** The request code under which a caller asks the picker for files. */
const val REQUEST_FILE = 1

/** A result handed back to the screen that started the picker for [requestCode]. */
class ReplyData(val requestCode: Int, val resultCode: Int, val data: Intent) {
    /** Sets the result and closes [activity], so the caller receives it. */
    fun reply(activity: Activity) {
        activity.setResult(resultCode, data)
        activity.finish()
    }

    companion object {
        fun packData(requestCode: Int, resultCode: Int, mappingKey: Pair<String, ArrayList<String>>): ReplyData =
            ReplyData(requestCode, resultCode, Intent().putStringArrayListExtra(mappingKey.first, mappingKey.second))
    }
}
