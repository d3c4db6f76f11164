package com.misavan.pdf.reader.reader.dialog

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * The reader's small dialogs.
 */
object PDFDialogUtils {

    /**
     * A one-line input dialog: the text typed (prefilled with text, hint shown when empty) goes to
     * callback when OK is pressed. inputType is an InputType value (2 = number); maxLength 0 means
     * no limit.
     */
    @JvmStatic
    fun showInputDialog(
        context: Context, title: String?, text: String?, hint: String?, inputType: Int,
        callback: (String) -> Unit, maxLength: Int
    ): AlertDialog {
        val editText = EditText(context)
        editText.setSingleLine()
        if (inputType != 0) editText.inputType = inputType
        if (maxLength > 0) editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        editText.hint = hint
        if (text != null) {
            editText.setText(text)
            editText.setSelection(editText.text.length)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(editText)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback(editText.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showInputDialog(context: Context, title: String?, text: String?, callback: (String) -> Unit): AlertDialog =
        showInputDialog(context, title, text, null, 0, callback, 0)
}
