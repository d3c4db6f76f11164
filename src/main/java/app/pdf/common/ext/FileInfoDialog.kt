/*
 * Inflates a fixed card layout for an existing path and finds eleven children through a helper
 * that throws on any missing one. It fills only the name, path, size and date rows, and hides the
 * directory, type and extract-folder rows. The dialog is held only by the OK button's listener,
 * which dismisses it.
 */
package app.pdf.common.ext

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings

import com.google.android.material.card.MaterialCardView
import com.pelveno.tool.util.DateUtil
import com.pelveno.tool.util.FileUtil

import java.io.File
import java.util.Date

/**
 * Shows a dialog with the name, full path, size and modification date of the file at this path.
 * Does nothing if the file does not exist.
 */
@Suppress("LongMethod", "TooGenericExceptionCaught")
fun String.showFileInfoDialog(context: Context) {
    val file = File(this)
    // A missing path returns before anything is inflated, so no view or dialog is built.
    if (!file.exists()) return
    val rootView = LayoutInflater.from(context).inflate(2131558518, null, false)

    // Looks up a required child of the dialog layout and fails with the missing resource name.
    fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(rootView, id)
        ?: throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
        )

    // Every lookup runs before the dialog exists, so a layout lacking one of these IDs throws here
    // rather than showing a half-filled dialog.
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
    val cardView = rootView as MaterialCardView

    val dialog = Dialog(context)
    // A transparent window background leaves the card's own shape as the visible frame.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setCancelable(true)
    dialog.setContentView(cardView)

    // For example, "/sdcard/Docs/a.pdf" gives "a.pdf". A path with no slash has lastIndexOf -1, so
    // substring(0) keeps the whole string.
    val fileName = try {
        substring(lastIndexOf("/") + 1)
    } catch (_: Throwable) {
        this
    }
    fileNameView.text = fileName

    directoryTitleView.visibility = View.GONE
    directoryView.visibility = View.GONE

    fullPathView.text = this
    sizeView.text = FileUtil.getFormattedSize(file)
    // File.lastModified is 0 if the file is gone since the check, and 0 formats as the epoch date.
    modifiedDateView.text = DateUtil.formatDate(Date(file.lastModified()))

    typeTitleView.visibility = View.GONE
    typeView.visibility = View.GONE
    extractFolderTitleView.visibility = View.GONE
    extractFolderPathView.visibility = View.GONE

    okButton.setOnClickListener { dialog.dismiss() }
    dialog.show()
}
