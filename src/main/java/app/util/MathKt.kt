/*
 * Groups unrelated static helpers with a provider of image areas on PDF pages. The companion
 * object holds five executors that stay null until y installs them; E, F, G and H dereference
 * theirs with !!, so y must run first or they throw NullPointerException, while t simply returns
 * the main-thread executor or null. The other helpers cover coroutine continuations, argument
 * checks, text formatting, progression arithmetic and decoding of Ktor parameters. The instance
 * side works in two steps: b picks which page caches to scan from the read mode and calls a for
 * each page number, and a asks the document editor for every image rectangle on that page, keeping
 * only those with a non-empty quadrangle on the render view.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleOwnerKt
import androidx.savedstate.SavedStateRegistryOwner
import androidx.webkit.internal.ApiFeature
import androidx.webkit.internal.ConditionallySupportedFeature
import androidx.webkit.internal.WebViewFeatureInternal
import app.pdf.common.convert.ChannelReadFunction
import app.pdf.common.db.DataModel
import app.callbacks2.DispatchRunnable
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.editor.RotateRectPoints
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr
import com.misavan.pdf.reader.shell.edit.common.area.IArea
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.google.firebase.concurrent.FirebaseExecutors
import com.pelveno.core.common.BasePageCache
import com.pelveno.core.shared.pagecache.PDFPageService
import com.pelveno.pay.GlobalPay
import com.pelveno.pay.IAPActivity
import com.pelveno.pay.PayFragment
import com.pelveno.tool.util.DateUtil
import io.ktor.http.HttpMessageBuilder
import io.ktor.http.Parameters
import io.ktor.http.ParametersImpl
import io.ktor.http.ParametersKt
import io.ktor.http.decodeURLQueryComponent
import io.ktor.util.StringValuesBuilder
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteWriteChannel
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.internal.PlatformImplementationsKt
import kotlin.reflect.KClass
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.io.SegmentKt
import okio.SegmentedByteString
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger

class MathKt : IArea, ILoggerFactory {

    companion object {
        /**
         * These five fields are assigned only in y; before that each one is null.
         */
        private var CALLBACK_QUEUE_EXECUTOR: Executor? = null

        private var COMMAND_POOL_EXECUTOR: Executor? = null

        private var DOWNLOAD_QUEUE_EXECUTOR: Executor? = null

        private var MAIN_THREAD_EXECUTOR: Executor? = null

        private var UPLOAD_QUEUE_EXECUTOR: Executor? = null

        @JvmField
        var cur_scale: Float = 10.0f

        @JvmStatic
        fun A(
          cont: CancellableContinuation<*>,
          cancel: CancelHandler
        ) {
          // Only the library's own implementation can take a cancel handler here; any other
          // CancellableContinuation throws UnsupportedOperationException.
          if (cont is CancellableContinuationImpl<*>) {
            cont.w(cancel)
          } else {
            throw UnsupportedOperationException("third-party implementation of CancellableContinuation is not supported")
          }
        }

        @JvmStatic
        fun B(feature: String): Boolean {
          // Reading a feature constant first makes sure WebViewFeatureInternal is initialized.
          val basicFeature = WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER
          // One feature name can match several entries, so every entry whose a() equals the name
          // is kept, and the result is true if any of them is supported; a name that matches none
          // throws RuntimeException.
          @Suppress("UNCHECKED_CAST")
          val mappedFeatures = (ApiFeature.d() as Collection<ConditionallySupportedFeature>).mapNotNull {
            return@mapNotNull if (it.a() == feature) {
              it
            } else {
              null
            }
          }.toSet()
          if (mappedFeatures.isEmpty()) {
            throw RuntimeException("Unknown feature $feature")
          }
          return mappedFeatures.any { it.isSupported() }
        }

        @JvmStatic
        fun C(activity: Activity): Boolean =
          !(activity.isFinishing || activity.isDestroyed)

        @JvmStatic
        fun D(value: Float): Int {
            // NaN is rejected explicitly because Math.round would quietly turn it into 0; other
            // values round half up, so 2.5f gives 3 and -2.5f gives -2.
            if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(value)
        }

        @JvmStatic
        fun E(runnable: Runnable) {
          // The !! throws NullPointerException if y has not been called yet; the same holds for F,
          // G and H below.
          CALLBACK_QUEUE_EXECUTOR!!.execute(runnable)
        }

        @JvmStatic
        fun F(runnable: Runnable) {
          COMMAND_POOL_EXECUTOR!!.execute(runnable)
        }

        @JvmStatic
        fun G(task: DispatchRunnable) {
          DOWNLOAD_QUEUE_EXECUTOR!!.execute(task)
        }

        @JvmStatic
        fun H(task: DispatchRunnable) {
          UPLOAD_QUEUE_EXECUTOR!!.execute(task)
        }

        /**
         * Returns the index of the segment that an offset is found in.
         *
         * @param pos The offset to be translated
         *
         */
        @JvmStatic
        fun I(byteString: SegmentedByteString, pos: Int): Int {
            // Search the directory array to find which segment contains the given position.
            // The directory holds the ending position of each segment.
            // If we search for the exact position we get the next index.
            val positionSeek = pos + 1

            // Only the first segments.size entries are searched. Example: segments of sizes 3 and
            // 5 give ends [3, 8]; pos 2 searches 3 and finds index 0, while pos 3 searches 4,
            // misses, and yields insertion point 1.
            val result = byteString.directory.binarySearch(positionSeek, 0, byteString.segments.size)
            // A miss returns -(insertion point) - 1, and inv() turns that back into the insertion
            // point, which is the segment holding pos.
            return if (result >= 0) result else result.inv()
        }

        @JvmStatic
        fun J(view: View, lifecycleOwner: LifecycleOwner) {
          // Stores the owner under the view-tree lifecycle owner tag id, which is the key the
          // AndroidX view-tree lookup reads.
          view.setTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner, lifecycleOwner)
        }

        @JvmStatic
        fun K(
          view: View,
          savedStateRegistryOwner: SavedStateRegistryOwner
        ) {
          // Same pattern as J, using the saved-state registry owner tag id.
          view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
        }

        @JvmStatic
        fun L(e: Throwable): String {
          val result = StringWriter()
          val printWriter = PrintWriter(result)
          e.printStackTrace(printWriter)
          // Flushing before reading makes sure the whole trace has reached the StringWriter.
          printWriter.flush()
          val stacktrace = result.toString()
          return stacktrace
        }

        @JvmStatic
        fun M(continuation: Continuation<*>): String = when (continuation) {
            is DispatchedContinuation<*> -> continuation.toString()
            else -> runCatching { "$continuation@${s(continuation)}" }.getOrElse { continuation::class.java.name + "@" + s(continuation) } }

        @JvmStatic
        fun N(context: Context): LifecycleCoroutineScopeImpl? {
          // Only an AppCompatActivity is treated as a lifecycle owner here; any other context
          // gives null.
          return if (context is AppCompatActivity) {
            LifecycleOwnerKt.a(context as LifecycleOwner)
          } else {
            null
          }
        }

        @JvmStatic
        suspend fun O(channel: ByteWriteChannel, fill: ChannelReadFunction) {
            val buffer = channel.h()

            val start = buffer.L(1)
            val data = start.b()
            val limit = start.d()
            // The wrapper shares the segment's array and starts at its limit. Example: a 8192-byte
            // array with limit 100 gives a 8092-byte window starting at offset 100; if fill writes
            // 10 bytes, its position moves to 110.
            val wrapper = ByteBuffer.wrap(data, limit, (data.size - limit))
            fill.invoke(wrapper)
            // The byte count comes only from how far fill moved the wrapper's position, not from
            // any value it returns.
            val written = wrapper.position() - limit
            // A one-byte write skips the range check and commits at once; other counts must lie in
            // 0..start.h() or the call fails with IllegalStateException.
            if (written == 1) {
                start.q((start.d() + written))
                buffer.w((buffer.j() + written))
            } else {
                if ((written < 0) || (written > start.h())) {
                    error("Invalid number of bytes written: $written. Should be in 0..${start.h()}")
                }
                if (written != 0) {
                    start.q((start.d() + written))
                    buffer.w((buffer.j() + written))
                } else if (SegmentKt.k(start)) {
                    buffer.q()
                }
            }

            // channel.e() runs on every path that does not throw, including when zero bytes were
            // written.
            channel.e()
        }

        @JvmStatic
        fun P(sb: StringBuilder, keyValues: HashMap<String, String>) {
            // Writes a JSON-like object in the map's iteration order. Example: {a=1, b=null}
            // appends {"a":"1","b":null}, and an empty map appends {}. Keys and values are
            // appended as they are.
            sb.append("{")
            var first = true;
            for (key in keyValues.keys) {
                if (!first) sb.append(",")
                val value = keyValues[key]
                sb.append("\"").append(key).append("\":")
                if (value == null) sb.append("null")
                else sb.append("\"").append(value).append("\"")
                first = false
            }
            sb.append("}")
        }

        /**
         * Records [exception] as suppressed by [e], unless both are the same throwable.
         *
         * @param exception the exception to be recorded
         */
        @JvmStatic
        fun d(e: Throwable, exception: Throwable) {
            // The identity check is needed because Throwable.addSuppressed throws
            // IllegalArgumentException when a throwable is asked to suppress itself.
            if (e !== exception) {
                PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(e, exception)
            }
        }

        @JvmStatic
        fun e(info: TypeInfo): TypeInfo {
            // Unwraps the first type argument, so info for List<String> becomes info for String; a
            // star projection or a missing kotlinType fails on !!, and a type-parameter classifier
            // fails the KClass cast.
            val projectionType = info.kotlinType!!.arguments[0]
            val type = projectionType.type!!
            val kClass = type.classifier as KClass<*>
            return TypeInfo(kClass, type)
        }

        @JvmStatic
        fun f(errorMessage: String, expression: Boolean) {
          // Throws IllegalArgumentException with the given message when the condition is false; g
          // below behaves the same way.
          if (!expression) {
            throw IllegalArgumentException(errorMessage)
          }
        }

        @JvmStatic
        fun g(errorMessage: String, expression: Boolean) {
          if (!expression) {
            throw IllegalArgumentException(errorMessage)
          }
        }

        @JvmStatic
        fun h(expression: Int) {
          // Rejects only negative values; zero passes.
          if (expression < 0) {
            throw IllegalArgumentException()
          }
        }

        @JvmStatic
        fun i(fieldValue: Any?, fieldClass: Class<*>) {
          if (fieldValue == null) {
            // canonicalName is null for anonymous and local classes, so the message then starts
            // with "null".
            throw IllegalStateException("${fieldClass.canonicalName} must be set")
          }
        }

        @JvmStatic
        fun j(value: Any?) {
            // Delegates to l with a fixed message; k and l throw the same NullPointerException.
            l(value, "Argument must not be null")
        }

        @JvmStatic
        fun k(value: Any?, message: String) {
            if (value == null) throw NullPointerException(message)
        }

        @JvmStatic
        fun l(value: Any?, message: String) {
            if (value == null) throw NullPointerException(message)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun m(closeable: AutoCloseable?, cause: Throwable?) {
            // A null closeable is ignored. With no pending cause, a close failure propagates; with
            // a cause, the close failure is attached to it as suppressed, so the original error is
            // not lost.
            when {
                closeable == null -> {
                }
                cause == null -> closeable.close()
                else -> try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    d(cause, closeException)
                }
            }
        }

        @JvmStatic
        fun o(parameters: StringValuesBuilder): Parameters {
            val builder = ParametersKt.a()
            for (name in parameters.names()) {
                val values = parameters.getAll(name) ?: emptyList()
                // Names are decoded without plusIsSpace, values with it: name "a+b" stays "a+b",
                // while value "x+y%21" becomes "x y!". A name with no values gets an empty list.
                val decodedName = name.decodeURLQueryComponent()
                val decodedValues = values.map { entry ->
                    entry.decodeURLQueryComponent(plusIsSpace = true)
                }
                builder.a(decodedValues, decodedName)
            }
            return ParametersImpl(builder.i())
        }

        @JvmStatic
        fun q(context: Context, dpValue: Float): Int {
           val scale = context.resources.displayMetrics.density
           // Adding 0.5 before truncating rounds half up for positive results: density 1.5 and 3dp
           // give 4.5 + 0.5, so 5 px.
           return (dpValue * scale + 0.5f).toInt()
        }

        @JvmStatic
        fun r(timestamp: Long): String {
            return try {
                // Any throwable, including the !! failing on a null result, is turned into an
                // empty string.
                DateUtil.formatDate(Date(timestamp))!!
            } catch (e: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun s(value: Any?): String = Integer.toHexString(System.identityHashCode(value))

        @JvmStatic
        fun t(): Executor? {
            return MAIN_THREAD_EXECUTOR
        }

        @JvmStatic
        fun <T> u(continuation: Continuation<T>): CancellableContinuationImpl<T> {
          // Only a dispatched continuation can hand out a reusable instance.
          if (continuation !is DispatchedContinuation<T>) {
            // The two creation paths pass different mode arguments, 1 here and 2 below.
            return CancellableContinuationImpl(1, continuation)
          }
          // Attempts to reuse CancellableContinuationImpl.
          return continuation.j()?.takeIf { it.D() }
            ?: CancellableContinuationImpl(2, continuation)
        }

        @JvmStatic
        fun v(start: Int, end: Int, step: Int) : Int {
            return when {
                // Returns the last element reached going from start toward end. Example: start 0,
                // end 10, step 3 gives 10 - (1 - 0).mod(3) = 9, matching 0, 3, 6, 9; an empty
                // direction returns end unchanged.
                step > 0 -> if (start < end) end - (end.mod(step) - start.mod(step)).mod(step) else end
                // Mirror case: start 10, end 0, step -3 gives 0 + (1 - 0).mod(3) = 1, matching 10,
                // 7, 4, 1.
                step < 0 -> if (start > end) end + (start.mod(-step) - end.mod(-step)).mod(-step) else end
                else -> throw IllegalArgumentException("Step is zero.")
            }
        }

        @JvmStatic
        fun x(headersBuilder: HttpMessageBuilder, key: String, value: Any?) {
          // A null value adds no header at all; anything else is sent as its toString().
          if (value != null) {
            headersBuilder.headers.c(key, value.toString())
          }
        }

        @JvmStatic
        fun y(backgroundExecutor: Executor, lightWeightExecutor: Executor) {
          // Concurrency limits over the shared background executor are 5 for commands, 3 for
          // downloads and 2 for uploads. Calling y again replaces all five executors.
          COMMAND_POOL_EXECUTOR = FirebaseExecutors.newLimitedConcurrencyExecutor(backgroundExecutor, 5)
          DOWNLOAD_QUEUE_EXECUTOR = FirebaseExecutors.newLimitedConcurrencyExecutor(backgroundExecutor, 3)
          UPLOAD_QUEUE_EXECUTOR = FirebaseExecutors.newLimitedConcurrencyExecutor(backgroundExecutor, 2)
          // The callback queue wraps the same background executor through FirebaseExecutors.c.
          CALLBACK_QUEUE_EXECUTOR = FirebaseExecutors.c(backgroundExecutor)
          MAIN_THREAD_EXECUTOR = lightWeightExecutor
        }

        /**
         * 将 Color 整数转换为十六进制颜色字符串
         * @param color Color 的整数值
         * @return 十六进制颜色字符串，格式为 #RRGGBB
         */
        @JvmStatic
        fun z(color: Int): String {
            // Alpha is dropped, so 0xFF3366CC becomes #3366CC.
            val rgb = intArrayOf(
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
            var colorhex = "#"
            for (colorcomponent in rgb) {
                // Clamp to 0..255 and always write two uppercase hex digits.
                val component = if (colorcomponent < 0) 0 else if (colorcomponent > 255) 255 else colorcomponent
                val hexDigits = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F")
                // Each component gives two digits: 204 / 16 = 12 and 204 % 16 = 12 give "CC".
                colorhex = StringBuilder(colorhex).append(hexDigits[component / 16]).append(hexDigits[component % 16]).toString()
            }
            return colorhex
        }
    }

    /**
     * 获取页面内图片的区域
     *
     * @param pageIndex 页码
     * @return 返回图片的区域 Rect
     */
    override fun a(pageIndex: Int): List<RotateRectPoints> {
        val rectList = ArrayList<RotateRectPoints>()
        val editor = DocumentMgr.getInstance().pdfDocument.getEditor()
        val pdfRenderView = ViewMgrFac.getInstance().phoneViewMgr.getRenderView()
        // A page that the service cannot return yields an empty list.
        val page = PDFPageService.getInstance().getPage(pageIndex) ?: return rectList

        val objectCount = editor.getImageCount(page.handle)
        // Image indices are 1-based here; a count of zero or less runs no iterations.
        for (i in 1..objectCount) {
            // 获得 Rect
            val block = editor.getImageRect(page, i)
            // The eight floats are the corners in clockwise order: top-left, top-right,
            // bottom-right, bottom-left.
            val tmpRect = floatArrayOf(
                block.left,
                block.top,
                block.right,
                block.top,
                block.right,
                block.bottom,
                block.left,
                block.bottom
            )
            val rotateRectPoints = RotateRectPoints(tmpRect, pageIndex)
            // Rectangles with an empty quadrangle on the render view are left out of the result.
            if (rotateRectPoints.computeQuadrangle(pdfRenderView).isEmpty()) {
                continue
            }
            rectList.add(rotateRectPoints)
        }
        return rectList
    }

    /**
     * 获得所有的区域
     *
     * @return 返回所有页码的区域
     */
    override fun b(): SparseArray<List<RotateRectPoints>> {
        val rects = SparseArray<List<RotateRectPoints>>()
        val pageCaches = ArrayList<BasePageCache>()
        val logic = ViewMgrFac.getInstance().phoneViewMgr.getRenderView()
        // Mode 1 scans every cached page of the continuous view; any other mode takes only the
        // current single page. The casts throw ClassCastException if baseLogic is not the matching
        // manager.
        if (ReadModeStateMgr.getInstance().curMode == 1) {
            pageCaches.addAll((logic.baseLogic as PagesMgr).getPageCaches())
        } else {
            pageCaches.add((logic.baseLogic as SglPagesMgr).getCurrentPageCache())
        }
        for (pageCache in pageCaches) {
            val pageRects = a(pageCache.pageNum)
            // If two caches share a page number, the later put overwrites the earlier list.
            rects.put(pageCache.pageNum, pageRects)
        }
        return rects
    }

    override fun getLogger(name: String): Logger {
        // Every name gets the same no-op logger, so nothing logged through this factory is
        // recorded.
        return NOPLogger.NOP_LOGGER
    }
}
