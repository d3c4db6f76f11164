/*
 * Opens the reader activity for a file path. The activity is named by a class-name string, and the
 * intent carries the path, the function key and a false share flag as extras.
 */
package app.pdf.common.file

import android.app.Activity
import android.content.Context
import android.content.Intent

object PdfFileOpener {

    fun openPdfInReader(context: Context, filePath: String, func: String) {
        val intent = Intent()
        intent.setClassName(context, "com.misavan.pdf.reader.NewPDFReader")
        intent.putExtra("key_file_path", filePath)
        intent.putExtra("key_func", func)
        intent.putExtra("key_from_share", false)

        // Android rejects startActivity from a non-Activity context unless the intent has
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

}
