/*
 * Pairs a Glide encoder, which writes a GIF drawable's source bytes to a file, with a companion of
 * unrelated static helpers. The helpers cover charset and protocol checks for ktor values,
 * argument clamping and validation, and a Room trigger cleanup. They also include polymorphic
 * serializer lookups, a lazily built shared Gson, a ViewModel coroutine scope, an MD5 hex digest,
 * JSON file loading and launchers for the image-to-PDF screen. The only shared state is the cached
 * Gson, which k builds on first use and s reuses. Both i and j fall back to x, which throws, when
 * no serializer is found.
 */
package app.util

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.util.Log
import androidx.lifecycle.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelveno.tool.convert.image2pdf.Image2PdfActivity
import com.pelveno.tool.util.FileUtil
import io.ktor.http.ContentType
import io.ktor.http.HeaderValueWithParameters
import io.ktor.http.URLProtocol
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.io.l
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import org.slf4j.Logger

/**
 * A [ResourceEncoder] that writes the source data of a [GifDrawable] to a file.
 */
class CharsetKt : ResourceEncoder<GifDrawable> {

    /**
     * Copies the drawable's backing buffer into the file. An IOException is logged at warn level
     * when loggable and turns into false, while other exceptions propagate.
     */
    override fun d(resource: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val gifDrawable = resource.get()
        var success = false
        try {
            ByteBufferUtil.toFile(gifDrawable.buffer, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return success
    }

    /**
     * SOURCE tells Glide that this encoder stores the original data rather than a transformed
     * resource.
     */
    override fun e(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    companion object {

        /**
         * Filled by k on its first call and reused on later calls.
         */
        private var gson: Gson? = null

        /**
         * Parse the charset from the given header value parameters.
         *
         * @return the charset or `null` if not found or invalid
         */
        @JvmStatic
        fun HeaderValueWithParameters.a(): Charset? {
            val name = parameter("charset") ?: return null
            // Charset.forName throws IllegalArgumentException for illegal names, and
            // UnsupportedCharsetException is a subclass of it, so both cases map to null here.
            return try {
                Charset.forName(name)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        /**
         * Throws IllegalStateException naming the class when value is null and does nothing
         * otherwise; for example, null with String::class.java gives "java.lang.String must be
         * set".
         */
        @JvmStatic
        fun b(value: Any?, clazz: Class<*>) {
            if (value == null) {
                throw IllegalStateException("${clazz.getCanonicalName()} must be set")
            }
        }

        /**
         * Throws IllegalArgumentException for a parallelism of 0 or below; 1 and higher pass.
         */
        @JvmStatic
        fun c(parallelism: Int) = require(parallelism >= 1) {
            "Expected positive parallelism level, but got $parallelism"
        }

        /**
         * Clamps value into the range from min to max; for example, f(-3, 0, 10) returns 0, f(15,
         * 0, 10) returns 10 and f(4, 0, 10) returns 4.
         */
        @JvmStatic
        fun f(value: Int, min: Int, max: Int): Int {
            return when {
                value < min -> min
                value > max -> max
                else -> value
            }
        }

        // Clamps the value into [min, 1073741823]
        @JvmStatic
        fun g(value: Int, min: Int): Int {
            val max = 1073741823
            // A min above 1073741823 would leave an empty range, so it throws
            // IllegalArgumentException with the message built by Room.y. For example, g(5, 10)
            // returns 10 and g(2000000000, 0) returns 1073741823.
            require(min <= max) {
                Room.y(
                    "min (%s) must be less than"
                            + " or equal to max (%s)",
                    min, max
                )
            }
            return Math.min(Math.max(value, min), max)
        }

        // Drops the FTS content sync triggers found in the database
        @JvmStatic
        fun FrameworkSQLiteDatabase.h() {
            // Names are collected first and dropped only after the cursor is closed, so no DDL
            // runs while the query over sqlite_master is still open.
            val existingTriggers: MutableList<String> = mutableListOf()
            query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                while (cursor.moveToNext()) {
                    existingTriggers.add(cursor.getString(0))
                }
            }
            for (trigger in existingTriggers) {
                // Only triggers with the room_fts_content_sync_ prefix are dropped, and all other
                // triggers stay.
                if (trigger.startsWith("room_fts_content_sync_")) {
                    execSQL("DROP TRIGGER IF EXISTS $trigger")
                }
            }
        }

        @JvmStatic
        fun AbstractPolymorphicSerializer<*>.i(
            decoder: CompositeDecoder,
            klassName: String?
        ): DeserializationStrategy<Any> {
            // Returns the serializer registered for the class name or throws
            // SerializationException through x. A null klassName gives the missing-discriminator
            // message.
            return findPolymorphicSerializerOrNull(decoder, klassName) ?: x(klassName, baseClass = baseClass)
        }

        @JvmStatic
        fun AbstractPolymorphicSerializer<Any>.j(encoder: Encoder, value: Any): SerializationStrategy<Any> {
            // Looks up by the runtime value. On failure, the reported name is the simple name, or
            // the KClass string when there is no simple name, as with anonymous classes.
            return findPolymorphicSerializerOrNull(encoder, value) ?: x(value::class.simpleName ?: value::class.toString(), baseClass = baseClass)
        }

        @JvmStatic
        fun k(): Gson {
            // On the first call, builds a Gson from a GsonBuilder configured by its b call and
            // stores it in gson. Later calls return the stored instance.
            var gson1 = gson
            if (gson == null) {
                val builder = GsonBuilder()
                builder.b()
                gson1 = builder.create()
                gson = gson1
            }

            return gson1!!
        }

        @JvmStatic
        fun ViewModel.l(): CoroutineScope {
            // The scope is stored as a ViewModel tag under this key, so repeated calls on the same
            // ViewModel return the same scope.
            val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"
            val scope: CoroutineScope? = this.getTag(JOB_KEY)
            if (scope != null) {
                return scope
            }
            // setTagIfAbsent returns any scope already stored under the key. Otherwise it stores a
            // closeable scope that combines kotlinx.coroutines.b() with
            // Dispatchers.Main.immediate.
            return this.setTagIfAbsent(JOB_KEY, CloseableCoroutineScope(kotlinx.coroutines.b() + Dispatchers.Main.immediate))
        }

        @JvmStatic
        fun m(): Boolean {
            // Lowercases the manufacturer with Locale.ENGLISH so the match ignores case. It is
            // true only for the two names listed.
            return Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "lge" || Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "samsung"
        }

        @JvmStatic
        fun URLProtocol.n(): Boolean = name == "https" || name == "wss"

        @JvmStatic
        fun Logger.o(): Boolean {
            return isTraceEnabled()
        }

        /**
         * True only for ws and wss, so wss passes both n and p.
         */
        @JvmStatic
        fun URLProtocol.p(): Boolean = name == "ws" || name == "wss"

        @JvmStatic
        fun String.q(): String {
            return try {
                // Hashes the string's bytes in the platform default charset, so non-ASCII text can
                // hash differently where that default differs.
                val instance = MessageDigest.getInstance("MD5")
                instance.update(toByteArray(Charset.defaultCharset()))
                val digest = instance.digest()
                val md5Hex = StringBuilder()
                for (b in digest) {
                    // Masking with 255 maps signed bytes to 0 to 255, and a single digit gets a
                    // leading zero. Each byte therefore yields two characters: byte -1 gives "ff"
                    // and byte 10 gives "0a", for 32 characters in all.
                    var digestHex: String = Integer.toHexString(b.toInt() and 255)
                    if (digestHex.length == 1) md5Hex.append('0')
                    md5Hex.append(digestHex)
                }

                md5Hex.toString()
            } catch (e: Exception) {
                // Any failure prints the stack trace and returns an empty string.
                e.printStackTrace()
                ""}
        }

        @JvmStatic
        fun r(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery): Cursor {
            // Passes null as the cancellation signal, so the query can't be cancelled through this
            // call.
            return db.query(sqLiteQuery, null)
        }

        @JvmStatic
        fun <T> s(clazz : Class<T>, path : String) : T? {
            // Returns null when the file is missing or when reading or parsing throws, because the
            // catch swallows every exception. Otherwise it returns the result of k().b on the file
            // text.
            var jsonBean: T?  = null
            try {
                val jsonFile = File(path)
                if (jsonFile.exists()) {
                    val jsonString = FileUtil.readTextQuietly(path)
                    jsonBean = k().b(clazz, jsonString)
                }
            } catch (e: Exception) {
            }
            return jsonBean
        }

        @JvmStatic
        fun Long.t(): Int = when {
            // Saturates instead of wrapping; for example, 3000000000L gives 2147483647 and
            // -3000000000L gives -2147483648.
            this > Integer.MAX_VALUE -> Integer.MAX_VALUE
            this < Integer.MIN_VALUE -> Integer.MIN_VALUE
            else -> this.toInt()
        }

        @JvmStatic
        fun u(activity: Activity, intent: Intent?, isFromShare: Boolean, isFromCropImage: Boolean){
            // Reuses the caller's intent when one is given, so its extras are kept. The component
            // is still set to Image2PdfActivity before the two flags are added.
            val intent = intent ?: Intent(activity, Image2PdfActivity::class.java)
            intent.setComponent(ComponentName(activity, Image2PdfActivity::class.java))
            intent.putExtra("is_from_share", isFromShare)
            intent.putExtra("is_from_cropImage", isFromCropImage)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun v(activity: Activity) {
            val intent = Intent(activity, Image2PdfActivity::class.java)
            intent.putExtra("is_from_share", false)
            // Starts the screen for a result with request code 9, which the caller's result
            // handling has to match.
            activity.startActivityForResult(intent, 9)
        }

        // Runs the block undispatched with the inner scope as receiver and completes the outer coroutine with its result
        @JvmStatic
        fun <T> w(outer: ScopeCoroutine<T>, inner: ScopeCoroutine<T>, block: suspend CoroutineScope.() -> T): Any? {
            // Exceptions thrown while starting the block become CompletedExceptionally, so they
            // follow the same completion path as a returned value.
            var result: Any? = try {
                block.startCoroutineUninterceptedOrReturn(inner, outer)
            } catch (e: Throwable) {
                CompletedExceptionally(e, false)
            }
            // A suspended block returns COROUTINE_SUSPENDED directly. Otherwise the result goes to
            // outer.h0, and if children are still completing, the caller suspends as well.
            if (result !== COROUTINE_SUSPENDED) {
                result = outer.h0(result)
                if (result === COMPLETING_WAITING_CHILDREN) {
                    return COROUTINE_SUSPENDED
                } else if (result is CompletedExceptionally){
                    // A failed completion rethrows its cause, and any other state is passed
                    // through kotlinx.coroutines.h and returned.
                    throw result.cause
                } else {
                    return kotlinx.coroutines.h(result)
                }
            } else return result
        }

        @JvmStatic
        fun x(klassName: String?, baseClass: KClass<*>): Nothing {
            // Always throws. The message differs between a null name (missing discriminator) and
            // an unregistered subclass name.
            val scope = "in the polymorphic scope of '${baseClass.simpleName}'"
            throw SerializationException(
                if (klassName == null) "Class discriminator was missing and no default serializers were registered $scope."
                else "Serializer for subclass '$klassName' is not found $scope.\n" +
                        "Check if class with serial name '$klassName' exists and serializer is registered in a corresponding SerializersModule.\n" +
                        "To be registered automatically, class '$klassName' has to be '@Serializable', and the base class '${baseClass.simpleName}' has to be sealed and '@Serializable'."
            )
        }

        @JvmStatic
        fun y(string: String): CharArray {
            // Fills a new array of the same length from the last index down to 0, keeping the
            // characters in order. An empty string gives an empty array.
            val result = CharArray(string.length)
            for (i in result.size -1 downTo 0 step 1) {
                result[i] = string[i]
            }
            return result
        }

        @JvmStatic
        fun ContentType.z(charset: Charset): ContentType {
            // Only content types whose main type is text, in any case, are passed to g with
            // charset.l(); all others are returned unchanged.
            return if (contentType.lowercase(Locale.ROOT) == "text") {
                g(charset.l())
            } else this
        }
    }
}
