/*
 * Runs one of several actions chosen by kind, with target and extra holding the inputs each branch
 * needs. Kind 0 declares two serial elements from two serializers' descriptors. Kind 1 logs a
 * finished download and hands the file to a callback. Kind 2 saves a bitmap only when the boolean
 * argument is true. Any other kind opens a document in the reader screen, passing its uri and
 * path.
 */
package app.descriptors

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import app.pdf.common.db.DataModel
import com.misavan.pdf.reader.shell.imgpreview.picturemenu.PictureMenuController
import com.pelveno.tool.HomeRootActivity
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class ActionDispatchFunction(val kind: Int, val target: Any?, val extra: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as ClassSerialDescriptorBuilder).let { builder ->
            val descriptor = (target as KSerializer<*>).descriptor
            // Elements get indices in the order they are added, so first is 0 and second is 1.
            builder.element("first", descriptor, emptyList(), false)
            builder.element("second", (extra as KSerializer<*>).descriptor, emptyList(), false)
        }
        1 -> (target as File).let { file ->
            Log.d("StorageHelper", "下载成功: " + file.absolutePath)
            (extra as Function1<File, Unit>).invoke(file)
        }
        2 -> (p1 as Boolean).let { b ->
            if (b) {
                (target as PictureMenuController).saveBitmap(extra as Bitmap)
            }
        }
        else -> (p1 as Boolean).let {
            // Opens the selected document in the reader screen
            val baseContext = (target as HomeRootActivity).baseContext
            val model = extra as DataModel
            val intent = Intent()
            // The reader screen is named by a string, so renaming that class breaks this launch
            // without a compile error.
            intent.setClassName(baseContext, "com.misavan.pdf.reader.NewPDFReader")
            intent.putExtra("key_file_uri", model.uri)
            intent.putExtra("key_file_path", model.path)
            intent.putExtra("key_func", "")
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (baseContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            baseContext.startActivity(intent)
        }
    }
}
