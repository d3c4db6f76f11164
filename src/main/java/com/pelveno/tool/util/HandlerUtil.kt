package com.pelveno.tool.util

import android.app.Activity
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import com.airbnb.lottie.animation.content.TrimPathContent
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation
import com.airbnb.lottie.model.animatable.AnimatableValue
import com.airbnb.lottie.utils.Utils
import com.airbnb.lottie.value.Keyframe
import com.misavan.pdf.reader.ReLoadFileCallback
import com.misavan.pdf.reader.controller.load.PDFOpenFile
import com.misavan.pdf.reader.reader.PDFRenderViewLogic
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.pelveno.core.shared.pagecache.PDFPageService
import com.pelveno.core.shared.pagecache.PDFPageServiceLoad
import com.pelveno.res.R
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * mMainHandler's type depends on the constructor: a Handler, a list, a state flow, an SglPagesMgr,
 * a layout root, a PDFOpenFile or any given value. Each method casts it to its own type, so a call
 * that does not match how the instance was built throws.
 */
class HandlerUtil : AnimatableValue<PointF, PointF>, AnalyticsEventLogger {
    private var mMainHandler: Any? = null

    constructor()

    // Type 3 holds a list; any other type holds a state flow that starts uninitialized.
    constructor(type: Int) {
        mMainHandler = when (type) {
            3 -> ArrayList<Any?>()
            else -> MutableStateFlow<State<*>>(UnInitialized)
        }
    }

    constructor(value: Any?) {
        mMainHandler = value
    }

    constructor(logic: PDFRenderViewLogic) {
        // Checked up front so that later SglPagesMgr casts do not fail.
        if (logic.baseLogic !is SglPagesMgr) throw IllegalArgumentException("the base logic is not SglPagesMgr")
        mMainHandler = logic.baseLogic as SglPagesMgr
    }

    /**
     * Only root is kept; the other views are not stored.
     */
    constructor(
        root: ConstraintLayout,
        ad: CardView,
        title: TextView,
        desc: CardView,
        choice: LinearLayoutCompat,
        option: LinearLayout
    ) {
        mMainHandler = root
    }

    /**
     * After this, every method that casts the holder throws.
     */
    fun clear() {
        mMainHandler = null
    }

    fun postDelayed2(runnable: Runnable?, delayMillis: Long) {
        (mMainHandler as Handler).postDelayed(runnable!!, delayMillis)
    }

    fun removeCallback(runnable: Runnable?) {
        (mMainHandler as Handler).removeCallbacks(runnable!!)
    }

    override fun createAnimation(): BaseKeyframeAnimation<PointF, PointF> {
        val keyframes = mMainHandler as List<Keyframe<PointF>>
        // Needs a non-empty list. A static first keyframe selects a point animation; otherwise a
        // path animation is used.
        return if (keyframes[0].isStatic()) {
            PointKeyframeAnimation(keyframes)
        } else {
            PathKeyframeAnimation(keyframes)
        }
    }

    override fun getKeyframes(): List<Keyframe<PointF>> {
        return (mMainHandler as List<Keyframe<PointF>>)
    }

    fun post2(runnable: Runnable?) {
        (mMainHandler as Handler).post(runnable!!)
    }

    override fun isStatic(): Boolean {
        // Static only for exactly one keyframe that is itself static.
        return (mMainHandler as List<Keyframe<PointF>>).size == 1 && (mMainHandler as List<Keyframe<PointF>>)[0].isStatic()
    }

    fun addContent(content: TrimPathContent?) {
        (mMainHandler as ArrayList<Any?>).add(content)
    }

    fun getLoadState(): State<*> {
        return (mMainHandler as MutableStateFlow<*>).value as State<*>
    }

    fun getStateFlow(): Flow<*> {
        return mMainHandler as MutableStateFlow<*>
    }

    fun getRoot(): ConstraintLayout {
        return mMainHandler as ConstraintLayout
    }

    fun applyTrimPath(dst: Path) {
        val listz = mMainHandler as ArrayList<Any?>
        // Walks from the last added content to the first, skipping nulls. The first two values are
        // divided by 100 and the third by 360, e.g. 50 becomes 0.5 and 90 becomes 0.25.
        var i = listz.size - 1
        while (i >= 0) {
            val c = listz[i] as TrimPathContent?
            if (c != null && !c.j()) {
                Utils.applyTrimPathIfNeeded(dst, c.h().n() / 100.0f, c.e().n() / 100.0f, c.f().n() / 360.0f)
            }
            i--
        }
    }

    fun getPageCache(pageNum: Int): SglPageCache? {
        return (mMainHandler as SglPagesMgr?)!!.getPageCache(pageNum)
    }

    fun toPageCoords(srcPageCache: SglPageCache, dstDocX: Float, dstDocY: Float): FloatArray {
        return SglPagesMgrBase.toPageCoords(
            srcPageCache,
            dstDocX,
            dstDocY
        )
    }

    fun savePageImage(index: Int, docCoords: FloatArray, savePath: String): Boolean {
        // Uses the shared page service rather than the holder; only the first two coordinates are
        // read.
        val load: PDFPageServiceLoad = PDFPageService.getServiceLoad()
        val x = docCoords[0]
        val y = docCoords[1]
        val page = load.getPage(index)
        return page != null && page.saveImage(x, y, savePath)
    }

    fun toPagePoint(pageNum: Int, pdfCoords: PointF): PointF? {
        val pageCache = (mMainHandler as SglPagesMgr?)!!.getPageCache(pageNum)
        // Null when no cache is held for the page or the cache belongs to another page.
        if (pageCache == null || pageCache.pageNum != pageNum) return null
        val pagePoint = PointF()
        // Scales, then offsets into the bitmap: x 10, scale 2, left 5 gives 25.
        pagePoint.x = pdfCoords.x * pageCache.scale + pageCache.bitmapRect.left
        pagePoint.y = pdfCoords.y * pageCache.scale + pageCache.bitmapRect.top
        return pagePoint
    }

    fun isRectInView(docX: Float, docY: Float, docRect: RectF?): Boolean {
        return (mMainHandler as SglPagesMgr?)!!.isRectInView(docX, docY, docRect)
    }

    fun getPageScale(): Float {
        return (mMainHandler as SglPagesMgr?)!!.getPageScale()
    }

    fun getCurrentPageCache(): SglPageCache {
        return (mMainHandler as SglPagesMgr?)!!.getCurrentPageCache()
    }

    fun openDocument(mActivity: Activity, filePath: String, password: String?, loadedcallbackdp: ReLoadFileCallback) {
        // A missing file is reported through the callback with true and null, plus a toast, and
        // the holder is left unchanged.
        if (!File(filePath).exists()) {
            loadedcallbackdp.onResult(true, null)
            ToastUtils.showShort(mActivity, R.string.file_open_fail_tips)
            return
        }
        // Replaces whatever the holder held.
        mMainHandler = PDFOpenFile(mActivity, filePath)
        (mMainHandler as PDFOpenFile?)!!.setDocumentCallback(loadedcallbackdp)
        (mMainHandler as PDFOpenFile?)?.startLoad(password)
    }

    fun updateState(newState: State<*>) {
        (mMainHandler as MutableStateFlow<State<*>>?)!!.update {
            when (it) {
                is ReadException<*>,
                UnInitialized -> newState
                is Data<*> -> {
                    // Only Replace the data with a newer version
                    if (newState.a() <= it.a()) {
                        it
                    } else {
                        newState
                    }
                }

                is Final<*> -> it
            }
        }
    }

    /**
     * The holder must be an AnalyticsConnector.
     */
    override fun h(bnd: Bundle?) {
        (mMainHandler as AnalyticsConnector).c("clx", "_ae", bnd)
    }

    companion object {
        //lazy
        private var mInstance: HandlerUtil? = null

        /**
         * Synchronized lazy creation. Only this shared instance holds a main-looper Handler, which
         * the post and remove methods need.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): HandlerUtil? {
            if (mInstance == null) {
                mInstance = HandlerUtil()
                mInstance!!.mMainHandler = null
                mInstance!!.mMainHandler = Handler(Looper.getMainLooper())
            }
            return mInstance
        }
    }
}
