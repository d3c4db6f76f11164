package com.pelveno.tool.convert.image2pdf

import android.app.Activity

import app.pdf.common.convert.ConvertDialogClickListener

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import factories.ServiceDefaultSupplier

//图片转PDF快捷方式对话框
object Image2PdfShortcutUtil {

    //显示快捷方式对话框
    @JvmStatic
    fun showShortcutDialog(activity: Activity) {
        // The same callback runs for the Cancel button and for dismissing the dialog by back press
        // or outside tap, so both paths behave alike.
        val onCancel = ServiceDefaultSupplier(5)

        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.image_to_pdf_title)
            .setMessage(R.string.image_to_pdf_desc)
            .setNegativeButton(R.string.dialog_button_cancel) { _, _ ->
                onCancel.invoke()
            }
            .setPositiveButton(R.string.dialog_button_continue, ConvertDialogClickListener(activity, 2))
            .setOnCancelListener {
                onCancel.invoke()
            }
            .show()
    }
}
