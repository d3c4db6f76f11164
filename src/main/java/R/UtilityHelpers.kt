/*
 * Gathers small adapter callbacks and static helpers that share no state. The class has no fields
 * and implements five unrelated callback interfaces. Each override either adjusts a view's padding
 * or hands its argument to one library call, and the two task-related overrides can be used
 * independently of each other. The companion helpers do plain arithmetic, string building, and
 * filling of bundles, maps, event builders and format records. Helpers that receive a
 * StringBuilder mutate the caller's builder, so the caller sees the appended text afterwards.
 */
package R

import android.content.ContentResolver
import android.graphics.Path
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.ixbeto.alldocumentreader.xs.fc.hssf.record.ExtendedFormatRecord
import com.applovin.impl.h5
import com.applovin.impl.sdk.l
import com.applovin.impl.sdk.o_2
import com.applovin.impl.y2
import com.google.android.gms.internal.ads.zzee
import com.google.android.gms.internal.measurement.zzlm
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.internal.DefaultAppCheckTokenResult
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import pdf.pro.firebase.FirebaseEvent
import java.util.HashMap

/**
 * Shared callback implementation together with small outlined helper routines.
 */
class UtilityHelpers : ComponentFactory<Any>, Continuation<AppCheckToken, Task<DefaultAppCheckTokenResult>>, l.d, Function<Any?, Any?>, OnApplyWindowInsetsListener {

    /**
     * Uses the insets for type mask 7 as left, right and bottom padding and forces the top padding
     * to 0. The insets are returned unchanged, so nothing is consumed here.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets: Insets = insets.getInsets(7)
        view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)
        return insets
    }

    /**
     * Reads a global system setting by name; the result is null when the setting has no value.
     */
    override fun a(resolver: ContentResolver, name: String): String? {
        return Settings.Global.getString(resolver, name)
    }

    /**
     * The input must be an h5; any other value makes the cast throw.
     */
    override fun apply(input: Any?): Any? {
        return y2.u(input as h5)
    }

    override fun create(container: ComponentContainer): Any {
        return AbtRegistrar.a(container)
    }

    /**
     * Turns the token task's outcome into an already completed task. On success the token is
     * wrapped by DefaultAppCheckTokenResult.c; on failure the error is carried inside the result,
     * so the returned task itself does not fail.
     */
    override fun then(task: Task<AppCheckToken>): Task<DefaultAppCheckTokenResult> {
        val result: Task<DefaultAppCheckTokenResult>
        if (task.isSuccessful) {
            result = Tasks.forResult(DefaultAppCheckTokenResult.c(task.result))
        } else {
            // Both the exception and its message pass through !!, so a failed task with no
            // exception or a null message throws NullPointerException here.
            val e = FirebaseException(task.exception!!.message!!, task.exception!!)
            // The error result pairs a fixed encoded string with the wrapped exception.
            result = Tasks.forResult(DefaultAppCheckTokenResult("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", e))
        }
        return result
    }

    companion object {
        /**
         * For 2, 3, 4, 5 the result is 6 + 4 + 5 = 15.
         */
        @JvmStatic
        fun multiplyAdd(factor1: Double, factor2: Double, addend1: Double, addend2: Double): Double {
            return factor1 * factor2 + addend1 + addend2
        }

        /**
         * Adds a straight segment from the path's current point to (x, y + offsetY), then returns
         * the rect's horizontal center, which does not depend on the path. A rect from left 10 to
         * right 31 gives 20.
         */
        @JvmStatic
        fun lineToAndGetCenterX(y: Float, offsetY: Float, path: Path, x: Float, rect: Rect): Int {
            path.lineTo(x, y + offsetY)
            return rect.centerX()
        }

        /**
         * Int addition wraps silently on overflow here and in the other Int helpers.
         */
        @JvmStatic
        fun sizePlus(value: Int, extra1: Int, extra2: Int): Int {
            return zzlm.zzz(value) + extra1 + extra2
        }

        /**
         * Evaluates as ((first + second) - third) + fourth; for 1, 2, 3, 4 the result is 4.
         */
        @JvmStatic
        fun addSubtractAdd(first: Int, second: Int, third: Int, fourth: Int): Int {
            return first + second - third + fourth
        }

        @JvmStatic
        fun bundleWithString(key: String?, value: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(key, value)
            return bundle
        }

        /**
         * For 7, "id=" and ";" the result is "id=7;". A null suffix is appended as the text null.
         */
        @JvmStatic
        fun concatWithInt(number: Int, prefix: String?, suffix: String?): String {
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }

        /**
         * Returns the builder's whole content, so earlier text is included: a builder holding "a"
         * with 5 and "b" returns "a5b" and keeps that text.
         */
        @JvmStatic
        fun appendIntAndString(number: Int, suffix: String?, builder: StringBuilder): String {
            builder.append(number)
            builder.append(suffix)
            return builder.toString()
        }

        /**
         * Works like concatWithInt, but a Long prints values beyond the Int range in full.
         */
        @JvmStatic
        fun concatWithLong(number: Long, prefix: String?, suffix: String?): String {
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }

        /**
         * Kotlin writes a null operand as the text null, so concat(null, "x") returns "nullx".
         */
        @JvmStatic
        fun concat(first: String?, second: String?): String {
            return first + second
        }

        /**
         * Appends prefix, number and suffix to the caller's builder and returns its entire
         * content.
         */
        @JvmStatic
        fun appendStringIntString(builder: StringBuilder, prefix: String?, number: Int, suffix: String?): String {
            builder.append(prefix)
            builder.append(number)
            builder.append(suffix)
            return builder.toString()
        }

        /**
         * A null text is appended as the four characters null rather than skipped.
         */
        @JvmStatic
        fun newBuilder(text: String?): StringBuilder {
            return StringBuilder().append(text)
        }

        /**
         * The builder is returned without further steps, so callers can add more parameters.
         */
        @JvmStatic
        fun eventWithParams(key1: String?, value1: String?, key2: String?, value2: String?): FirebaseEvent.EventBuilder {
            val builder = FirebaseEvent.EventBuilder()
            builder.putParam(key1, value1)
            builder.putParam(key2, value2)
            return builder
        }

        /**
         * key1 is written before key2, so when both keys are equal the map keeps value2.
         */
        @JvmStatic
        fun putTwoInts(value1: Int, map: HashMap<in String?, in Int>, key1: String?, value2: Int, key2: String?) {
            map.put(key1, value1)
            map.put(key2, value2)
        }

        @JvmStatic
        fun setRecordOptions(record: ExtendedFormatRecord, indention: Short, border: Short, palette: Short, additionalPalette: Short) {
            record.setIndentionOptions(indention)
            record.setBorderOptions(border)
            record.setPaletteOptions(palette)
            record.setAdtlPaletteOptions(additionalPalette)
        }

        /**
         * Passes the builder's entire content, including any earlier text, to zzee.zzc under the
         * tag. The builder keeps the appended text.
         */
        @JvmStatic
        fun appendAndLog(builder: StringBuilder, text: String?, number: Int, tag: String?) {
            builder.append(text)
            builder.append(number)
            zzee.zzc(tag, builder.toString())
        }

        /**
         * Same pattern without a number: the full builder content goes to the logger under the
         * tag.
         */
        @JvmStatic
        fun appendAndLogTo(builder: StringBuilder, text: String?, logger: o_2, tag: String?) {
            builder.append(text)
            logger.a(tag, builder.toString())
        }

        @JvmStatic
        fun sum(first: Int, second: Int, third: Int, fourth: Int): Int {
            return first + second + third + fourth
        }
    }
}
