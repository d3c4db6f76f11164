/*
 * Renders PDF pages into bitmaps for the image loader and runs the page-to-picture export on a
 * background pool. The companion sets up the shared image loader with a two-level cache and
 * registers Convert2PicLoader, which calls back into renderPage through Convert2PicManager.
 * startGenerating wraps a ConvertPicInfo in a GenerateLongPicTask and keeps both the task and its
 * Future, so cancelTasks can stop the convert tool and interrupt the thread. While a page renders,
 * its intent sits in mRenderingTask, which lets dispose stop pages still in progress; dispose sets
 * mIsDisposing first, so a render that finishes afterward drops its bitmap.
 */
package com.misavan.pdf.reader.shell.convert2pic.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.shell.convert2pic.beans.ConvertPicInfo
import com.misavan.pdf.reader.shell.convert2pic.engine.converttool.Convert2LongPicTool
import com.misavan.pdf.reader.shell.convert2pic.engine.converttool.Convert2PicsTool
import com.misavan.pdf.reader.shell.convert2pic.engine.converttool.IConvert
import com.pelveno.core.common.imageloader.cache.DoubleCache
import com.pelveno.core.common.imageloader.config.ImageLoaderConfig
import com.pelveno.core.common.imageloader.core.KImageLoader
import com.pelveno.core.common.imageloader.core.QueueProcessingType
import com.pelveno.core.common.imageloader.loader.LoaderManager
import com.pelveno.core.common.thread.SignExecutors
import com.pelveno.core.shared.pagecache.PDFPageService
import com.pelveno.core.std.PDFRenderIntent
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

class Convert2PicEngine {

    companion object {
        @JvmStatic
        fun initImageLoader(context: Context) {
            context.applicationContext
            var cache = DoubleCache()
            val document = DocumentMgr.getInstance().pdfDocument
            // When the open document reports changes, the first cache is cleared and disposed and
            // a fresh one is built, so thumbnails of the old content are not reused.
            if (document != null && document.isChanged()) {
                cache.clearMemoryCache()
                cache.dispose()
                context.applicationContext
                cache = DoubleCache()
            }

            val config = ImageLoaderConfig().apply {
                // Requests are processed first in, first out, and the same placeholder is shown
                // while loading and on error.
                tasksProcessingType = QueueProcessingType.FIFO
                bitmapCache = cache
                displayConfig.apply {
                    placeholderResId = R.drawable.adaptor_card_placeholder
                    errorPlaceholderResId = R.drawable.adaptor_card_placeholder
                }
            }
            KImageLoader.getInstance().init(config)
            // The "pdf_thumbnail" name matches the scheme that
            // Convert2PicManager.buildThumbnailUri puts in front of every URI, so those requests
            // are decoded by Convert2PicLoader.
            LoaderManager.getInstance().registerLoader("pdf_thumbnail", Convert2PicLoader())
        }
    }

    /**
     * Maps a page number to the intent currently rendering it; renderPage fills and empties it
     * around each render call, and dispose reads it.
     */
    private val mRenderingTask = ConcurrentHashMap<Int, PDFRenderIntent>()

    /**
     * Written by dispose and read by renderPage on loader threads, hence volatile.
     */
    @Volatile
    private var mIsDisposing = false
    private var mFutureTask: Future<List<File>?>? = null
    private var mGenerateTask: GenerateLongPicTask? = null

     fun cancelTasks() {
        mGenerateTask?.cancel()

        // The Future reference is cleared only when it was still running; a finished one stays
        // until the next startGenerating replaces it.
        mFutureTask?.let {
            if (!it.isDone) {
                it.cancel(true)
                mFutureTask = null
            }
        }
    }

    /**
     * 释放资源
     */
    fun dispose() {
        // Set before anything else so that a renderPage finishing during teardown recycles its
        // bitmap and returns null.
        mIsDisposing = true
        cancelTasks()

        for (focusIndex in mRenderingTask.keys) {
            val intent = mRenderingTask[focusIndex]
            if (PDFPageService.getInstance().isRendering(focusIndex, intent)) {
                val page = PDFPageService.getInstance().getPage(focusIndex)
                page?.stopWorking(intent, null)
            }
        }
        LoaderManager.getInstance().unregisterThumbnailLoader()
        KImageLoader.getInstance().dispose()
    }

    /**
     * 开始转换图片
     */
    fun startGenerating(info: ConvertPicInfo) {
        // A previous export is cancelled only when its Future is not already cancelled and its
        // task is still registered; a finished task has already cleared mGenerateTask itself.
        if (mFutureTask != null && !mFutureTask!!.isCancelled && mGenerateTask != null) {
            cancelTasks()
        }
        val convertTask = GenerateLongPicTask(info)
        mGenerateTask = convertTask
        mFutureTask = SignExecutors.getComputationPool().submit(convertTask)
    }

    fun renderPage(index: Int, requestWidth: Int, requestHeight: Int, type: Int): Bitmap? {
        val pageRectF = PDFPageService.getInstance().loadPage(index) ?: return null
        val bBox = pageRectF.bBox ?: return null

        val pageWidth = bBox.width()
        val pageHeight = bBox.height()

        var scale = 1f
        var offsetX = 0F
        var offsetY = 0F

        // Type -2 picks a scale by aspect ratio, while -3 and -4 fit the whole page inside the
        // request; any other type keeps scale 1 with no offset.
        when (type) {
            -2 -> {
                val pageRatio = pageHeight / pageWidth
                //页面较高时，缩放时宽度充满
                when {
                    // Example: a 600x900 page (ratio 1.5) in a 300x400 request gets scale 0.5 and
                    // comes out 300x450, so the part below 400 falls outside the bitmap.
                    pageRatio > 1.414 -> {
                        scale = requestWidth / pageWidth
                    }
                    //页面较宽时，缩放时高度充满并水平居中
                    pageRatio < 0.707 -> {
                        scale = requestHeight / pageHeight
                        // Example: a 1000x600 page (ratio 0.6) in a 300x200 request gets scale 1/3
                        // and is about 333 wide, so offsetX is about -16.7 and both sides are
                        // cropped evenly.
                        offsetX = (requestWidth - pageWidth * scale) / 2
                    }
                    else -> {
                        // Example: a 600x800 page in a 300x300 request gets scale 0.5 and is 400
                        // high, so offsetY is -50 and the top and bottom are cropped evenly.
                        scale = requestWidth / pageWidth
                        offsetY = (requestHeight - pageHeight * scale) / 2
                    }
                }
            }

            -3, -4 -> {
                // Example: a 600x800 page in a 300x300 request gets scale min(0.5, 0.375) = 0.375,
                // giving 225x300 with offsetX 37.5 and offsetY 0.
                scale = minOf(requestWidth / pageWidth, requestHeight / pageHeight)
                offsetX = (requestWidth - pageWidth * scale) / 2
                offsetY = (requestHeight - pageHeight * scale) / 2
            }
        }

        var bitmap: Bitmap?
        try {
            //注意这里inBitmap用的是传进来对width和height！！！
            val renderOption = BitmapFactory.Options()
            renderOption.inSampleSize = 1
            renderOption.outWidth = requestWidth
            renderOption.outHeight = requestHeight
            renderOption.inPreferredConfig = Bitmap.Config.RGB_565
            renderOption.inMutable = true

            // The requested size and the RGB_565 config describe the bitmap wanted from the
            // loader's reusable pool; a new bitmap is created only when none is returned.
            bitmap = KImageLoader.getInstance().getBitmapFromCache(renderOption)
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(renderOption.outWidth, renderOption.outHeight, renderOption.inPreferredConfig)
            }
        } catch (e: OutOfMemoryError) {
            KImageLoader.getInstance().clearCache()
            System.gc()
            return null
        }

        if (bitmap == null) return null

        val matrix = Matrix()
        matrix.reset()
        matrix.setScale(scale, scale)
        matrix.postTranslate(offsetX, offsetY)
        // Filled with white first, because a bitmap taken from the cache may still hold an older
        // page.
        bitmap.eraseColor(Color.WHITE)

        var renderIntent: PDFRenderIntent? = null
        when (type) {
            -2 -> {
                renderIntent = PDFRenderIntent.create(3, bitmap, matrix, null, true, null, false)
            }
            -3, -4 -> {
                renderIntent = PDFRenderIntent.createForRender(bitmap, matrix, null, false)
            }
        }
        val renderTask = renderIntent!!
        // The entry exists only while render runs, which is the window in which dispose can stop
        // it.
        mRenderingTask[index] = renderTask
        PDFPageService.getInstance().render(index, renderTask)
        mRenderingTask.remove(index)

        // A night-mode render or a teardown in progress discards the bitmap; in both branches the
        // intent is reset before returning.
        if (renderTask.isNightMode || mIsDisposing) {
            renderTask.reset()
            bitmap.recycle()
            return null
        } else {
            renderTask.reset()
            return bitmap
        }
    }

    /**
     * 转换线程
     */
    inner class GenerateLongPicTask(convertPicInfo: ConvertPicInfo) : Callable<List<File>?> {

        /**
         * Nulled at the end of call so the info and its callback are released once the export
         * ends.
         */
        private var mInfo: ConvertPicInfo? = convertPicInfo
        /**
         * Kept so that cancel, reached from cancelTasks on another thread, can stop the running
         * tool.
         */
        private var mConvertTool: IConvert<List<File>>? = null

        fun cancel() {
            mConvertTool?.let {
                it.cancel()
                mConvertTool = null
            }
        }

        override fun call(): List<File>? {
            var item: List<File>? = null

            // Long-picture mode joins the pages into one image, and the other mode produces one
            // picture per page.
            val convertTool = if (mInfo!!.isLongPicMode) {
                Convert2LongPicTool(mInfo!!)
            } else {
                Convert2PicsTool(mInfo!!)
            }

            mConvertTool = convertTool

            try {
                item = convertTool.generate() as List<File>?
                mInfo!!.callback?.onComplete(item)
            } catch (e: InterruptedException) {
                mInfo!!.callback?.onCancel()
            }

            mInfo = null
            clearGenerateTask()

            return item
        }

        private fun clearGenerateTask() {
            // Clears the outer reference only while it still points to this task, so a newer task
            // started in the meantime stays cancellable.
            if (mGenerateTask === this@GenerateLongPicTask) {
                mGenerateTask = null
            }
        }
    }
}
