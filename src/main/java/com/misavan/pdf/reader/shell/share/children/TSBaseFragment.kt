/*
 * Serves as the base for the text-share child screens: it fills a TSViewModel with the shared
 * text, the author, pieces of today's date and a store-listing address, then renders the
 * subclass's scroll view to a PNG for the system share flow. Subclasses supply the scroll view,
 * content layout and text view through the three abstract getters. saveBitmap runs on a
 * computation pool and calls captureBitmap, which draws the scroll view into the shared bitmap
 * field. It writes that bitmap to a fixed file under PathStorage's sdCardPath and posts the path
 * to the calling TextShareFragment, which either shares it or shows a failure toast. The bitmap
 * and progress bar are released after each save and again in onDestroyView.
 */
package com.misavan.pdf.reader.shell.share.children

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import app.pdf.common.path.PathStorage
import app.pdf.common.ui.fragment.BaseFragment
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.common.CircleProgressBar
import com.misavan.pdf.reader.common.WindowsMgr
import com.misavan.pdf.reader.databinding.PdfTextShareDefaultLayoutBinding
import com.misavan.pdf.reader.shell.share.TextShareFragment
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.core.common.thread.SignExecutors
import com.pelveno.tool.util.AppSetting
import com.pelveno.tool.util.FileProvider
import com.pelveno.tool.util.FileUtil
import com.pelveno.tool.util.ShareMgr
import com.pelveno.tool.util.ToastUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Locale

/**
 * Public fragment
 *
 */
abstract class TSBaseFragment<T : ViewDataBinding> : BaseFragment<T>() {
    /*progress bar*/
    private var progressBar: CircleProgressBar? = null
    /**
     * Assigned in onViewCreated; onDestroyView calls into it, so it relies on the view having been
     * created.
     */
    protected lateinit var viewModel: TSViewModel

    /**
     * Callback interface save picture
     */
    interface SaveBitmapCallback

    /**
     * The scroll view is what saveBitmap draws and must not be null there; the other two may be
     * null, which skips the text watcher and the height setup.
     */
    abstract fun getScrollView(): ScrollView?
    abstract fun getContentLayout(): LinearLayout?
    abstract fun getEditText(): TextView?

    final override fun onViewCreated(view: View) {
        getEditText()?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                // Runs on the first text change only, since it unregisters itself. It then gives
                // the content layout a minimum height from pdf_share_content_image_max_size and
                // asks the parent to lay out again.
                override fun afterTextChanged(p0: Editable?) {
                    removeTextChangedListener(this)
                    getContentLayout()?.apply {
                        measure(0, 0)
                        val minimumHeight =
                            resources.getDimensionPixelOffset(R.dimen.pdf_share_content_image_max_size)
                        this.minimumHeight = minimumHeight
                        parent.requestLayout()
                    }
                }
            })
        }
        val application = requireActivity().application
        val mArgs: Bundle? = arguments
        // Unlike TextShareFragment, this child throws instead of backing out; it relies on the
        // parent having copied its arguments in before adding it.
        if (mArgs == null) {
            throw NullPointerException("Arguments is null")
        }
        val mShareTextContent = mArgs.getString("_share")
        viewModel = TSViewModel(application)
        // The account name is shown only when authoritySid is non-empty; otherwise the author is
        // left blank.
        if (!TextUtils.isEmpty(AppSetting.instance.authoritySid)) {
            val authorName = AppSetting.instance.accountName
            viewModel.author = ObservableField(authorName)
        } else {
            viewModel.author = ObservableField("")
        }
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so month indexes the month name array directly, while
        // month + 1 is the number shown; index 2 picks the third name and passes 3 to
        // formatDateNumber.
        val month = c[Calendar.MONTH]
        val months = application.resources.getStringArray(R.array.month)
        val monthStr = months[month]
        val day = c[Calendar.DAY_OF_MONTH]
        viewModel.defaultMonth = ObservableField(monthStr.uppercase(Locale.getDefault()))
        viewModel.defaultDay = ObservableField(TSViewModel.formatDateNumber(day) + "/" + TSViewModel.formatDateNumber(month + 1))
        viewModel.setDefaultDate(ObservableField("$year-${TSViewModel.formatDateNumber(month + 1)}-"))
        viewModel.nineGridDay = ObservableField(TSViewModel.formatDateNumber(day))
        viewModel.nineGridMonth = ObservableField(monthStr)
        viewModel.twentyFourGridDate = ObservableField(TSViewModel.formatDateNumber(month + 1) + "." + TSViewModel.formatDateNumber(day))
        viewModel.diamondMonth = ObservableField(monthStr)
        viewModel.diamondYear = ObservableField(TSViewModel.formatDateNumber(year))
        viewModel.shareTextContent = ObservableField(mShareTextContent)
        (binding as PdfTextShareDefaultLayoutBinding).setVm(viewModel)
        val context: Context = view.context
        val height = view.resources.getDimensionPixelSize(R.dimen.pdf_share_dialog_margin_height)
        val text = context.packageName
        viewModel.getFirstWindow(context, height)
        // The download address is the Play Store listing for this app's own package name.
        val url = "https://play.google.com/store/apps/details?id=$text"
        viewModel.setDownloadAddress(ObservableField(Uri.parse(url).toString()))
        view.isClickable=true
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // saveBitmap's finally block may already have recycled the bitmap, hence the isRecycled
        // check.
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
        }
        hideProgressBar()
        viewModel.destroyBroadcastWindow()
    }

    private fun showProgressBar() {
        if (progressBar == null) {
            progressBar = WindowsMgr.getInstance().getOrCreateProgressBar() as CircleProgressBar?
        }
        if (progressBar != null) {
            // saveBitmap calls show and hide from a pool thread, so both are posted to
            // HandlerUtil's handler rather than run on the caller's thread.
            HandlerUtil.getInstance()
                .post { progressBar!!.show() }
        }
    }

    fun hideProgressBar() {
        if (progressBar != null) {
            HandlerUtil.getInstance()
                .post { progressBar!!.hide() }
        }
    }

    private var bitmap: Bitmap? = null
    private val sharePicture = Bitmap.CompressFormat.PNG

    /**
     * Capture image of current page
     *
     * @param bitmapConfig 图片质量
     * @param compress 是否压缩
     * @param compressTimes 压缩次数
     * @return 图片
     */
    fun captureBitmap(
        view: ScrollView, bitmapConfig:Bitmap.Config?, compress: Boolean, compressTimes: Int): Bitmap? {
        // compressTimes is the retry budget. Each OutOfMemoryError retries with the next lower
        // config and one less try, and a negative budget returns null. From saveBitmap's 2, the
        // attempts go ARGB_8888, ARGB_4444, RGB_565; a third failure calls again with ALPHA_8 and
        // -1, which returns null.
        if (compressTimes < 0) {
            return null
        }
        var childViewSize = 0
        var i = 0
        try {
            // The height is the sum of the children's heights, so the bitmap covers the whole
            // scroll content rather than only the visible window.
            while (i < view.childCount) {
                childViewSize += view.getChildAt(i).height
                ++i
            }
            // A zero width or total height makes createBitmap throw IllegalArgumentException,
            // which the catch here does not handle; saveBitmap's Exception catch turns it into a
            // null path.
            bitmap = Bitmap.createBitmap(
                view.width,
                childViewSize,
                bitmapConfig ?: Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap!!)
            view.draw(canvas)
            if (compress) {
                var options = 100
                val baos = ByteArrayOutputStream()
                bitmap!!.compress(sharePicture, 100, baos)
                // After a PNG pass, JPEG is retried at quality 100, 90 and so on down to 0 while
                // the output exceeds 100 KB, so there are at most eleven JPEG passes; the last
                // output is decoded back into the bitmap.
                while (baos.toByteArray().size / 1024 > 100 && options >= 0) {
                    baos.reset()
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, options, baos)
                    options -= 10
                }
                val isBm = ByteArrayInputStream(baos.toByteArray())
                bitmap =
                    BitmapFactory.decodeStream(isBm, null, null)
            }
            return bitmap
        } catch (e: OutOfMemoryError) {
            val config = when (bitmapConfig) {
                Bitmap.Config.ARGB_8888 -> {
                    Bitmap.Config.ARGB_4444
                }
                Bitmap.Config.ARGB_4444 -> {
                    Bitmap.Config.RGB_565
                }
                Bitmap.Config.RGB_565 -> {
                    Bitmap.Config.ALPHA_8
                }
                else -> {
                    null
                }
            }
            // Retries always compress, even when the first call did not.
            return captureBitmap(view, config, true, compressTimes - 1)
        }
    }

    /**
     * Save current page as an image
     */
    fun saveBitmap(callback: TextShareFragment?) {
        val view = getScrollView()
        if (view == null){
            throw NullPointerException("Content can't be null")
        }
        // Everything below runs on a pool thread; only the body that postResult posts runs on
        // HandlerUtil's thread.
        SignExecutors.getComputationPool().submit {
            view.isDrawingCacheEnabled = true

            fun postResult(path: String?) {
                callback?.run {
                    HandlerUtil.getInstance().post {
                        val fragment = this
                        // The result is dropped unless the fragment is still added. An empty path
                        // shows share_failed instead of sharing.
                        if (fragment.isAdded) {
                            // An empty path means the file was not created, or the capture or
                            // write failed.
                            if (TextUtils.isEmpty(path)) {
                                ToastUtils.showLong(
                                    fragment.requireContext(),
                                    R.string.share_failed
                                )
                            } else {
                                val uri = FileProvider.getUriForFile(
                                    fragment.requireContext(),
                                    (if (path != null) File(path) else null)
                                )
                                val activity = fragment.requireActivity()
                                ShareMgr.shareUri(uri!!, activity)
                            }
                        }
                    }
                }
            }
            var path: String? = null
            try {
                //                  start saving
                val tempPath: StringBuilder =
                    StringBuilder(PathStorage.getInstance().sdCardPath)
                        .append("/Palmary_pdf_share_file.").append("png")
                val file = File(tempPath.toString())
                // The name is fixed, so each save targets the same file; a path is kept only if
                // the file exists afterwards.
                FileUtil.createFile(file.absolutePath, true)
                if (file.exists()) {
                    path = file.absolutePath

                    showProgressBar()
                    captureBitmap(
                        view, Bitmap.Config.ARGB_8888, false, 2
                    )
                    // The return value of captureBitmap is unused; the call also assigns the
                    // bitmap field, and that field is what gets written. If it is null because the
                    // retries ran out, the path is cleared.
                    if (bitmap != null) {
                        FileOutputStream(path).use { outputStream ->
                            bitmap!!.compress(sharePicture, 100, outputStream)
                        }
                    } else {
                        path = null
                    }
                }
            } catch (e: Exception) {
                // Ordinary exceptions become a null path and therefore a failure toast; other
                // Throwables are rethrown, after finally has still posted a null result.
                path = null
            } catch (e: Throwable) {
                path = null
                throw e
            } finally {
                // The result is posted before the bitmap is recycled, but the file is already
                // written by then, so sharing does not need the bitmap.
                postResult(path)
                if (bitmap != null && !bitmap!!.isRecycled) {
                    bitmap!!.recycle()
                }
                hideProgressBar()
            }
        }
    }
}
