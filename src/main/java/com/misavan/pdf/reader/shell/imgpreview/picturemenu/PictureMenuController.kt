package com.misavan.pdf.reader.shell.imgpreview.picturemenu

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Environment
import android.widget.Toast
import app.pdf.common.ui.base.BaseFragmentActivity
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.common.CircleProgressController
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.controller.select.ImageInfo
import com.misavan.pdf.reader.shell.toolbar.BottomBarContract
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.tool.PdfApplication
import com.pelveno.tool.util.ShareMgr
import com.pelveno.tool.util.ToastUtils
import app.pdf.common.permission.StoragePermissionHelper
import java.io.File
import java.io.FileOutputStream

/**
 * The actions of a picture's menu: save it to the pictures folder, share it, or edit it. The
 * picture is written out of the page on the IO pool (PictureMenuSaveImpl), then the action goes on
 * on the main thread. Sharing and editing are premium, saving asks for storage access.
 */
class PictureMenuController(private val renderView: PDFRenderView) {

    private var imageInfo: ImageInfo? = null
    private var action = 0
    private var file: File? = null
    private var bitmap: Bitmap? = null

    fun setImageInfo(info: ImageInfo) {
        imageInfo = info
    }

    /** Runs on the IO pool: writes the picture under the menu to a file, then posts the action. */
    fun handleMenuAction(action: Int) {
        val info = imageInfo
        val out = File(renderView.context.cacheDir, "picture_menu.png")
        val saved = info != null && PictureMenuSaveImpl(renderView).saveImage(info.cache, info.originalPoint, out.path)
        this.action = action
        file = if (saved) out else null
        bitmap = if (saved) BitmapFactory.decodeFile(out.path) else null
        HandlerUtil.getInstance().post { onPostedRun(this) }
    }

    /** Writes the bitmap as a PNG into the pictures folder and tells where. */
    fun saveBitmap(bitmap: Bitmap) {
        val context = renderView.context
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PDF Sign")
        val target = File(dir, "IMG_" + System.currentTimeMillis() + ".png")
        val saved = (dir.isDirectory || dir.mkdirs()) && FileOutputStream(target).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        if (saved) {
            MediaScannerConnection.scanFile(context, arrayOf(target.path), arrayOf("image/png"), null)
            ToastUtils.showToast(context, context.getString(R.string.picture_saved_to, target.path), Toast.LENGTH_SHORT)
        } else {
            ToastUtils.showShort(context, R.string.picture_save_failed)
        }
    }

    fun release() {
        imageInfo = null
        bitmap = null
    }

    companion object {
        @JvmStatic
        fun onPostedRun(controller: PictureMenuController) {
            CircleProgressController.dismissNormalCircleBar()
            val activity = controller.renderView.context as? Activity ?: return
            val bitmap = controller.bitmap
            val file = controller.file
            if (bitmap == null || file == null) {
                ToastUtils.showShort(activity, R.string.picture_save_failed)
                return
            }
            when (controller.action) {
                -977 -> StoragePermissionHelper.requestStoragePermissionWithDialog(
                    activity, PictureMenuBitmapCallback(controller, bitmap)::invoke
                )
                -975 -> PdfApplication.officeDelegate.requestPermission(activity, "picture_share") {
                    if (it) ShareMgr.shareFile(activity, file)
                }
                -974 -> PdfApplication.officeDelegate.requestPermission(activity, "picture_edit") {
                    if (it) {
                        (activity as? BaseFragmentActivity)?.findFragment(ToolBarFragment::class.java)
                            ?.switchTab(BottomBarContract.BottomTab.TAB_EDIT, 1286)
                    }
                }
            }
        }
    }
}
