package app.pdf.common.ext

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.pdf.common.db.DataModel

import com.google.android.material.card.MaterialCardView
import com.pelveno.tool.util.FileUtil

import java.io.File

import app.util.MathKt.Companion.r

import kotlinx.io.j
import com.pelveno.tool.PdfApplication.Companion.officeDelegate

/** Storage permissions required before the app can read/write files. */
private val REQUIRED_PERMISSIONS_Gallery = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

@Suppress("TooGenericExceptionCaught")
fun Context.hasStoragePermission(): Boolean = try {
    // Below Android 11 both runtime permissions must be granted; from Android 11 on, all-files
    // access is required instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        REQUIRED_PERMISSIONS_Gallery.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
    } else {
        Environment.isExternalStorageManager()
    }
} catch (_: Throwable) {
    // Any failure during the check counts as no permission.
    false
}

/**
 * Opens [model]: PDF files go to the PDF reader activity, every other document is handed to the
 * office delegate together with [funcType].
 */
fun openFile(model: DataModel, context: Context, funcType: String) {
    // With no dot the whole name is kept, so "report" stays "report" and "A.PDF" becomes "pdf".
    val extension = model.name.substringAfterLast('.', model.name).lowercase()
    if ("pdf" == extension) {
        context.startActivity(Intent().apply {
            setClassName(context, "com.misavan.pdf.reader.NewPDFReader")
            putExtra("key_file_uri", model.uri)
            putExtra("key_file_path", model.path)
            putExtra("key_func", funcType)
            // A non-Activity context needs NEW_TASK, or startActivity throws.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    } else {
        officeDelegate.saveDocumentRecord(model, funcType)
    }
}

/**
 * Shows a dialog with the name, full path, size and modification date of the file at this path.
 * Does nothing if the file does not exist.
 */
@Suppress("LongMethod", "TooGenericExceptionCaught")
fun String.showFileInfoDialog(context: Context) {
    val file = File(this)
    if (!file.exists()) return
    val rootView = LayoutInflater.from(context).inflate(2131558518, null, false)

    // Looks up a required child of the dialog layout and fails with the missing resource name.
    fun requireChild(id: Int): View = j(id, rootView)
        ?: throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
        )

    val typeTitleView = requireChild(2131361956) as TextView
    val typeView = requireChild(2131361957) as TextView
    val okButton = requireChild(2131362042) as AppCompatTextView
    val fullPathView = requireChild(2131362314) as TextView
    val sizeView = requireChild(2131362315) as TextView
    val modifiedDateView = requireChild(2131362663) as TextView
    val directoryView = requireChild(2131362795) as TextView
    val directoryTitleView = requireChild(2131362796) as TextView
    val extractFolderTitleView = requireChild(2131362872) as TextView
    val extractFolderPathView = requireChild(2131362873) as TextView
    val fileNameView = requireChild(2131363197) as TextView
    // The layout root must be a MaterialCardView, or this cast throws ClassCastException.
    val cardView = rootView as MaterialCardView

    val dialog = Dialog(context)
    // A transparent window lets only the card's own shape show.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setCancelable(true)
    dialog.setContentView(cardView)

    val fileName = try {
        // With no slash, lastIndexOf gives -1, so the whole string is kept; "/a/b.pdf" gives
        // "b.pdf".
        substring(lastIndexOf("/") + 1)
    } catch (_: Throwable) {
        this
    }
    fileNameView.text = fileName

    // Only name, path, size and date are shown; the directory, type and extract-folder rows stay
    // hidden.
    directoryTitleView.visibility = View.GONE
    directoryView.visibility = View.GONE

    fullPathView.text = this
    sizeView.text = FileUtil.getFormattedSize(file)
    modifiedDateView.text = file.lastModified().r()

    typeTitleView.visibility = View.GONE
    typeView.visibility = View.GONE
    extractFolderTitleView.visibility = View.GONE
    extractFolderPathView.visibility = View.GONE

    okButton.setOnClickListener { dialog.dismiss() }
    dialog.show()
}
