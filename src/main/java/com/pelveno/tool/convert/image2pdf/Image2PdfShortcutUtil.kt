/*
 * Offers a home-screen shortcut for image to PDF. showShortcutDialog asks the user, and its
 * continue button calls addShortcut, which pushes a dynamic shortcut that opens SplashActivity.
 * The negative button and cancelling both run the same empty handler.
 */
package com.pelveno.tool.convert.image2pdf

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutManager
import android.widget.Toast

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelveno.tool.splash.SplashActivity

import pdf.pro.firebase.FirebaseEvent
import pdf.sign.protect.R

//图片转PDF快捷方式对话框
object Image2PdfShortcutUtil {

    //显示快捷方式对话框
    @JvmStatic
    fun showShortcutDialog(activity: Activity) {
        val onCancel: () -> Unit = {}

        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.image_to_pdf_title)
            .setMessage(R.string.image_to_pdf_desc)
            .setNegativeButton(R.string.dialog_button_cancel) { _, _ ->
                onCancel.invoke()
            }
            .setPositiveButton(R.string.dialog_button_continue) { dialog, _ -> addShortcut(activity, dialog) }
            .setOnCancelListener {
                onCancel.invoke()
            }
            .show()
    }

    /** Pushes the dynamic shortcut `image_2_pdf_shortcut` (`ConvertDialogClickListener` mode 2). */
    @JvmStatic
    fun addShortcut(activity: Activity, dialog: DialogInterface?) {
        val shortcutManager = activity.getSystemService(ShortcutManager::class.java)
        // Pin support on the platform ShortcutManager gates everything. Without it, or without the
        // service, only the failure toast is shown before the dialog is dismissed.
        if (shortcutManager?.isRequestPinShortcutSupported() == true) {
            // 1) 已存在，直接提示已添加
            val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(activity)
            // An existing dynamic shortcut with this id ends the call early with the already-added
            // toast, so the shortcut is not pushed twice.
            if (!shortcuts.isNullOrEmpty()) {
                for (info in shortcuts) {
                    if (info.id == "image_2_pdf_shortcut") {
                        Toast.makeText(activity, activity.getString(R.string.home_shortcut_added), Toast.LENGTH_SHORT).show()
                        dialog?.dismiss()
                        return
                    }
                }
            }

            // 2) 构建一个 Intent 启动 SplashActivity
            val entryIntent = Intent(activity, SplashActivity::class.java).apply {
                // The intent carries from_img2pdf_shortcut set to true. NEW_TASK with CLEAR_TOP
                // starts a task from the launcher and clears any activities above an existing
                // SplashActivity.
                action = Intent.ACTION_VIEW
                putExtra("from_img2pdf_shortcut", true)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            // 3) 构建动态快捷方式
            val shortcut = ShortcutInfoCompat.Builder(activity, "image_2_pdf_shortcut")
                .setShortLabel(activity.getString(R.string.home_tool_image2pdf))
                .setIcon(IconCompat.createWithResource(activity, R.drawable.ic_img))
                .setIntent(entryIntent)
                .build()

            // 4) 注册到 ShortcutManagerCompat
            ShortcutManagerCompat.pushDynamicShortcut(activity, shortcut)
            // Logged only on this path, after a push.
            FirebaseEvent.logEvent("img2pdf_add_shortcut")
        } else {
            Toast.makeText(activity, activity.getString(R.string.home_shortcut_add_failed), Toast.LENGTH_SHORT).show()
        }
        dialog?.dismiss()
    }
}
