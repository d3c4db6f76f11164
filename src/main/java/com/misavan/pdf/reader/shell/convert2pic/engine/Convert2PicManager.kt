/*
 * Process-wide facade over one Convert2PicEngine: it sets up the image loader, builds the
 * thumbnail URIs that Convert2PicLoader parses, maps zero-based indexes to one-based page numbers
 * before rendering, and starts or cancels exports. The instance is created lazily behind a
 * double-checked lock. release disposes the engine and drops the instance, so the next getInstance
 * builds a fresh manager and engine. Methods that go through mDataEngine!! expect that release has
 * not been called on that same instance.
 */
package com.misavan.pdf.reader.shell.convert2pic.engine

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.shell.convert2pic.beans.ConvertPicInfo
import com.misavan.pdf.reader.shell.convert2pic.engine.converttool.Convert2LongPicTool
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.core.common.imageloader.core.KImageLoader
import com.pelveno.core.common.imageloader.utils.Md5Helper
import com.pelveno.core.shared.pagecache.PDFPageService

class Convert2PicManager {

    companion object {
        @Volatile
        private var mInstance: Convert2PicManager? = Convert2PicManager()
            /**
             * 用于设置mInstance，mInstance的类型是Nullable
             */
            private set(value) {
                field = value
            }

        fun getInstance(): Convert2PicManager {
            return mInstance ?: synchronized(this) {
                mInstance ?: Convert2PicManager().also { mInstance = it }
            }
        }

        fun buildThumbnailUri(index: Int, resolutionType: Int): String {
            val filePath = getInstance().mDataEngine!!.let {
                DocumentMgr.getInstance().sourceFile!!.path
            }

            val path = Md5Helper.getMd5(filePath)
            // The MD5 of the source path, the night-mode flag and the resolution type form the
            // key, and the page index follows '#', where Convert2PicLoader reads it back;
            // switching night mode therefore yields a different URI.
            return "pdf_thumbnail" + "://" + path + "&isNightMode=" + DataStates.isNightMode() + "resolutionType=$resolutionType" + "#" + index
        }
    }

    private var mDataEngine: Convert2PicEngine? = null
    @Volatile
    private var mConvertPicInfo: ConvertPicInfo? = null
    /**
     * Per instance, so a manager built after release initializes the loader again.
     */
    private var mIsInit = false

    var isFromThumbnailSelectFragment = false

    init {
        mDataEngine = Convert2PicEngine()
    }

    fun init(context: Context) {
        if (!mIsInit) {
            mIsInit = true
            mDataEngine!!.let {
                Convert2PicEngine.initImageLoader(context)
            }
        }
    }

    fun reinit(context: Context) {
        // Unlike init, this always disposes and rebuilds the loader.
        mDataEngine!!.let {
            KImageLoader.getInstance().dispose()
            Convert2PicEngine.initImageLoader(context)
        }
    }

    fun cancelTasks() {
        mDataEngine!!.cancelTasks()
    }


    fun clampPageNumber(num: Int): Int {
        // Turns a zero-based index into a one-based page number clamped to 1..pageCount; with 10
        // pages, -1 gives 1, 3 gives 4 and 12 gives 10.
        if (num < 0) return 1
        return if (num > getPageCount() - 1) getPageCount() else num + 1
    }

    fun loadThumbnail(imageView: ImageView, index: Int) {
        // Tag key -1 carries the request type that Convert2PicLoader reads, and -4 selects the
        // long-picture render; the same -4 also goes into the URI.
        imageView.setTag(-1, -4)
        loadIntoView(imageView, buildThumbnailUri(index, -4))
    }

    /**
     * 加载图片到ImageView中
     */
    fun loadIntoView( view: ImageView, uri: String) {
        mDataEngine!!.let {
            KImageLoader.getInstance().display(view, uri)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        mDataEngine?.let {
            it.dispose()
            mDataEngine = null
        }
        mInstance = null
    }

    fun startConvert(info: ConvertPicInfo) {
        // Nothing is started when the page list is null or empty.
        info.pageIndexList?.let {
            if (it.isEmpty()) {
                return
            }
        } ?: return
        mDataEngine!!.startGenerating(info)
    }

    fun getConvertPicInfo(): ConvertPicInfo? {
        // Created lazily once behind a double-checked lock on this manager, so every caller gets
        // the same shared info object.
        if (mConvertPicInfo == null) {
            synchronized(this@Convert2PicManager) {
                if (mConvertPicInfo == null) {
                    mConvertPicInfo = ConvertPicInfo()
                }
            }
        }

        return mConvertPicInfo
    }

    fun getCurrentPageIndex(): Int {
        var view = ViewMgrFac.getInstance().phoneViewMgr ?: return 0
        var renderView = view.renderView ?: return 0
        var readManager = renderView.readManager ?: return 0

        // currentPageNum is one-based; with 10 pages, 0 gives 0, 4 gives 3 and 12 gives 9.
        return if (readManager.currentPageNum < 1) {
            0
        } else {
            val pageCount = getPageCount()
            if (readManager.currentPageNum > pageCount) pageCount - 1 else readManager.currentPageNum - 1
        }
    }

    fun getPageCount(): Int {
        return mDataEngine!!.let {
            if (DocumentMgr.getInstance().pdfDocument != null) {
                DocumentMgr.getInstance().pdfDocument!!.pageCount
            }

            if (DocumentMgr.getInstance().pdfDocument != null) {
                DocumentMgr.getInstance().pdfDocument!!.pageCount
            } else 0
        }
    }

    fun getPageHeight(index: Int): Float {
        return mDataEngine!!.let {
            val pageWidth = PDFPageService.getInstance().getPageWidth(index + 1).toFloat()
            val pageHeight = PDFPageService.getInstance().getPageHeight(index + 1).toFloat()
            // Gives the page height scaled to a width of 876, rounded, plus 12; a 600x800 page
            // gives 1168 + 12 = 1180.
            val displayHeight: Float = pageHeight / (pageWidth / 876f)
            var height = (0.5f + displayHeight).toInt() + 12
            height.toFloat()
        }
    }

    fun getMaxLongPicHeight(): Int {
        return mDataEngine!!.let {
            // Keeps 1500 below the largest bitmap size reported by Convert2LongPicTool.
            Convert2LongPicTool.getMaximumBitmapSize() - 1500
        }
    }

    fun renderPage(index: Int, requestWidth: Int, requestHeight: Int): Bitmap? {
        return mDataEngine!!.let {
            // The index is zero-based here, and the engine receives the clamped one-based page
            // with type -2.
            val page = clampPageNumber(index)
            it.renderPage(page, requestWidth, requestHeight, -2)
        }
    }

    fun renderLongPic(index: Int, requestWidth: Int, requestHeight: Int): Bitmap? {
        return mDataEngine!!.let {
            val page = clampPageNumber(index)
            it.renderPage(page, requestWidth, requestHeight, -4)
        }
    }
}
