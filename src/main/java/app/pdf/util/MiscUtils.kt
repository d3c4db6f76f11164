/*
 * Holds stateless static helpers for arithmetic, end-based indexing and string building. Beside
 * them, one class implements four single-method callback interfaces, so an instance can act as a
 * reward listener, a mapping function on h5, a text length counter or a version extractor. The
 * only instance state is kind, which is read solely by apply to pick one of two handlers.
 */
package app.pdf.util

import android.content.Context
import android.text.Editable
import android.util.Log

import androidx.arch.core.util.Function

import com.ixbeto.alldocumentreader.xs.fc.util.HexDump
import com.ixbeto.alldocumentreader.xs.simpletext.view.IView
import com.ixbeto.alldocumentreader.xs.wp.view.LeafView
import com.applovin.impl.h5
import com.applovin.impl.sdk.ad.b
import com.applovin.impl.sdk.o_2
import com.applovin.impl.y2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.ads.zzee
import com.google.android.gms.internal.mlkit_common.zzbj
import com.google.android.gms.measurement.internal.zzic
import com.google.android.material.textfield.TextInputLayout
import com.google.android.recaptcha.internal.zzln
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.platforminfo.LibraryVersionComponent

import java.util.ArrayList

class MiscUtils(val kind: Int) :
    OnUserEarnedRewardListener,
    Function<h5, Any?>,
    TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Context> {
    companion object {

        /**
         * Subtracts f2, scales by f3, then adds f4: f=5, f2=1, f3=2, f4=3 gives (5-1)*2+3 = 11.
         */
        @JvmStatic
        fun scaleOffset(f: Float, f2: Float, f3: Float, f4: Float): Float =
            (f - f2) * f3 + f4

        @JvmStatic
        fun computeEncodedSize(value: Int, offset: Int, extra: Int): Int =
            zzln.zzA(value) + offset + extra

        @JvmStatic
        fun currentView(view: LeafView): IView =
            view.parentView.parentView.parentView

        /**
         * i goes into a fresh zzbj, whose zzb() result is passed to builder.b before builder.a()
         * produces the descriptor, so the builder passed in is modified.
         */
        @JvmStatic
        fun buildFieldDescriptor(i: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
            val encoder = zzbj()
            encoder.zza(i)
            builder.b(encoder.zzb())
            return builder.a()
        }

        /**
         * Counts from the end with 1 as the last element: for size 5, i=1 reads index 4 and i=5
         * reads index 0. An i of 0 or larger than the size throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun getListItemFromEnd(i: Int, list: List<*>): Any? =
            list[list.size - i]

        @JvmStatic
        fun getArrayItemFromEnd(list: ArrayList<*>, i: Int): Any? =
            list[list.size - i]

        /**
         * capacity only presizes the buffer and never appears in the text: sep ":" and count 3
         * give ":3".
         */
        @JvmStatic
        fun buildCapacityString(capacity: Int, count: Int, sep: String): String =
            StringBuilder(capacity).apply {
                append(sep)
                append(count)
            }.toString()

        /**
         * prefix is appended after value, so value "a" and prefix 7 give "a7", and a null prefix
         * adds the text "null".
         */
        @JvmStatic
        fun concatPrefixed(prefix: Any?, value: String): String =
            StringBuilder(value).append(prefix).toString()

        @JvmStatic
        fun concatThree(prefix: String, s: String, suffix: String): String =
            prefix + s + suffix

        /**
         * The caller's builder keeps both appends, and the return value is its whole contents, not
         * just s1 and s2.
         */
        @JvmStatic
        fun appendTwo(sb: StringBuilder, s1: String, s2: String): String {
            sb.append(s1)
            sb.append(s2)
            return sb.toString()
        }

        /**
         * Appends in argument order, so "p", 2, "/", 9, "" yields a builder holding "p2/9".
         */
        @JvmStatic
        fun buildMixedBuilder(
            s1: String, middle: Int, s2: String, end: Int, s3: String,
        ): StringBuilder {
            return StringBuilder(s1)
                .append(middle)
                .append(s2)
                .append(end)
                .append(s3)
        }

        @JvmStatic
        fun newConcatBuilder(prefix: String, suffix: String): StringBuilder {
            val sb = StringBuilder()
            sb.append(prefix)
            sb.append(suffix)
            return sb
        }

        @JvmStatic
        fun appendShortHex(value: Int, stringBuffer: StringBuffer, s1: String) {
            stringBuffer.append(HexDump.shortToHex(value))
            stringBuffer.append(s1)
        }

        @JvmStatic
        fun logInternalMessage(logger: zzic, message: String) {
            logger.a().q().a(message)
        }

        /**
         * s2 is passed first, and the joined s1 plus sep is passed second.
         */
        @JvmStatic
        fun reportConcatenated(s1: String, sep: String, reporter: o_2, s2: String) {
            reporter.a(s2, StringBuilder(s1).append(sep).toString())
        }

        /**
         * Sends key first and value followed by prefix second, so value "x" with prefix "y" sends
         * "xy".
         */
        @JvmStatic
        fun sendConcatenated(prefix: String, value: String, key: String) {
            zzee.zzc(key, value + prefix)
        }

        @JvmStatic
        fun concatStrings(prefix: String, first: String, second: String): String {
            return StringBuilder(prefix).append(first).append(second).toString()
        }

    }

    /**
     * Only logs the reward amount and type; nothing is granted or stored here.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val amount = rewardItem.amount
        val type = rewardItem.type
        Log.d(
            "CompRewardAdMgr",
            "User earned the reward. rewardAmount:$amount, rewardType:$type")
    }

    /**
     * kind 12 sends the bundle to b.J and every other kind to y2.y, and the result is returned
     * unchanged.
     */
    override fun apply(bundle: h5): Any? {
        return when (kind) {
            12 -> b.J(bundle)
            else -> y2.y(bundle)
        }
    }

    // Counts the characters of the field's text
    override fun countLength(text: Editable?): Int = text?.length ?: 0

    /**
     * Yields the target SDK level as decimal text, or an empty string when the context has no
     * applicationInfo.
     */
    override fun extract(context: Context): String {
        val applicationInfo = context.applicationInfo
        return if (applicationInfo == null) "" else applicationInfo.targetSdkVersion.toString()
    }
}
