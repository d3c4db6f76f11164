package app.pdf.common.convert

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutManager
import android.widget.Toast
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.dalrodex.cropper.CropImageActivity
import com.pelveno.tool.splash.SplashActivity
import pdf.pro.firebase.FirebaseEvent

/**
 * The type of `outer` must match the mode, or a ClassCastException is thrown. Mode 0 needs a
 * ConvertToPdfActivity, mode 1 needs a function taking a crop source, and other modes need an
 * Activity.
 */
class ConvertDialogClickListener(
    private val outer: Any,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> (outer as ConvertToPdfActivity).convertCurrentFileAuto()
            // Button index 0 picks the camera. Any other index picks the gallery.
            1 -> (outer as Function1<CropImageActivity.Source, Any?>).invoke(
                if (which == 0) CropImageActivity.Source.CAMERA else CropImageActivity.Source.GALLERY
            )
            else -> {
                val activity: Context = outer as Activity
                val shortcutManager = activity.getSystemService(ShortcutManager::class.java)
                // Without pin support, only a failure toast is shown and no shortcut is pushed.
                if (shortcutManager.isRequestPinShortcutSupported()) {
                    // 1) 已存在，直接提示已添加
                    val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(activity)
                    if (!shortcuts.isNullOrEmpty()) {
                        for (info in shortcuts) {
                            // This id must equal the builder's id below. A match ends the flow
                            // early with the "added" toast, and nothing is pushed again.
                            if (info.id == "image_2_pdf_shortcut") {
                                Toast.makeText(activity, activity.getString(R.string.home_shortcut_added), Toast.LENGTH_SHORT).show()
                                dialog?.dismiss()
                                return
                            }
                        }
                    }

                    // 2) 构建一个 Intent 启动 SplashActivity
                    val entryIntent = Intent(activity, SplashActivity::class.java).apply {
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
                    FirebaseEvent.logEvent("img2pdf_add_shortcut")
                } else {
                    Toast.makeText(activity, activity.getString(R.string.home_shortcut_add_failed), Toast.LENGTH_SHORT).show()
                }
                // The early return above dismisses the dialog itself. This line covers both the
                // pushed and the unsupported case.
                dialog?.dismiss()
            }
        }
    }
}
