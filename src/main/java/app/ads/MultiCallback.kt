/*
 * One class implements eight unrelated callback interfaces from AndroidX, ad, Firebase and task
 * libraries, so callers can register the same type for whichever hook they need. Only apply()
 * reads kind. Every other callback behaves the same whatever kind was given. The companion object
 * holds standalone static helpers for arithmetic, hashing, string building and list or map
 * updates. They share no state with the instances or with each other.
 */
package app.ads

import android.content.Context
import android.util.Log
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.ixbeto.alldocumentreader.xs.common.autoshape.ExtendPath
import com.ixbeto.alldocumentreader.xs.common.bg.BackgroundAndFill
import com.applovin.impl.h5
import com.applovin.impl.sdk.ad.b
import com.applovin.impl.y2
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.ads.MuteThisAdListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.ads.zziaw
import com.google.android.gms.internal.play_billing.zzep
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import java.util.HashMap

// Shared callback object; apply() picks its mapping by kind.
class MultiCallback(val kind: Int) : TransportScheduleCallback, LibraryVersionComponent.VersionExtractor<Context>, Function<Any?, Any?>, MuteThisAdListener, OnUserEarnedRewardListener, OnApplyWindowInsetsListener, ComponentFactory<Any?>, SuccessContinuation<Any?, Any?> {
    /**
     * Replaces the view's whole padding with the insets of type mask 7, so any padding set in the
     * layout is lost. The same insets object is returned unconsumed, so it keeps propagating to
     * child views.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars: Insets = insets.getInsets(7)
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    /**
     * Kind 14 routes to b.t and kind 15 to b.N. Every other kind falls through to y2.v. Each
     * branch casts obj to h5, so a null or differently typed argument throws before any call is
     * made.
     */
    override fun apply(obj: Any?): Any? {
        val i = this.kind
        return if (i == 14) b.t(obj as h5) else if (i == 15) b.N(obj as h5) else y2.v(obj as h5)
    }

    /**
     * Checks the four device-type features in a fixed order and reports the first match. A device
     * declaring both television and watch therefore yields "tv". With none of the four it returns
     * an empty string.
     */
    override fun extract(context: Context): String {
        val packageManager = context.packageManager
        return if (packageManager.hasSystemFeature("android.hardware.type.television")) "tv"
        else if (packageManager.hasSystemFeature("android.hardware.type.watch")) "watch"
        else if (packageManager.hasSystemFeature("android.hardware.type.automotive")) "auto"
        else if (packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded"
        else ""
    }

    override fun then(obj: Any?): Task<Any?> {
        val response = obj as ConfigFetchHandler.FetchResponse?
        return Tasks.forResult(null)
    }

    override fun onSchedule(exception: Exception?) {
    }

    /**
     * Ignores kind and delegates straight to TransportRegistrar.b with the given container.
     */
    override fun create(componentContainer: ComponentContainer): Any? {
        return TransportRegistrar.b(componentContainer)
    }

    /**
     * Only logs; muting the ad changes no state here.
     */
    override fun onAdMuted() {
        Log.i("ListNativeAdMgr", "this native ad been muted")
    }

    /**
     * Logs the amount and type read from the RewardItem; nothing else is done with the reward
     * here.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val amount = rewardItem.amount
        val type: String = rewardItem.type
        Log.d("RewardInterstitialAdMgr", "User earned the reward. rewardAmount:" + amount + ", rewardType:" + type)
    }

    companion object {
        /**
         * Computes a * b + c in float arithmetic; for example (2, 3, 1) gives 7.0.
         */
        @JvmStatic
        fun multiplyAdd(a: Float, b: Float, c: Float): Float = a * b + c

        @JvmStatic
        fun sumWithLibraryCode(a: Int, b: Int, c: Int): Int {
            return zziaw.zzA(a) + b + c
        }

        /**
         * Plain Int addition, so a total past Int.MAX_VALUE wraps to a negative number without
         * error.
         */
        @JvmStatic
        fun sumFive(a: Int, b: Int, c: Int, d: Int, e: Int): Int = a + b + c + d + e

        /**
         * Adds the string's hash to a before multiplying by b. For example a = 1, b = 2, s = "ab"
         * (hash 3105) gives 6212. Overflow wraps silently.
         */
        @JvmStatic
        fun hashMix(a: Int, b: Int, s: String): Int = (a + s.hashCode()) * b

        /**
         * Same shape as hashMix but uses the Boolean hash, which is 1231 for true and 1237 for
         * false. So a = 0, b = 2, f = true gives 2462.
         */
        @JvmStatic
        fun booleanHashMix(a: Int, b: Int, f: Boolean): Int {
            return (a + java.lang.Boolean.hashCode(f)) * b
        }

        /**
         * A null s becomes the text "null" through toString, so a = 3 with s = null returns 7
         * instead of throwing.
         */
        @JvmStatic
        fun addStringLength(a: Int, s: String?): Int {
            return a + s.toString().length
        }

        /**
         * Stores the finished path in the list and hands back a new empty ExtendPath. The caller
         * must continue with the returned path rather than keep writing into the one just added.
         */
        @JvmStatic
        fun addPathToList(list: MutableList<ExtendPath>, path: ExtendPath): ExtendPath {
            list.add(path)
            return ExtendPath()
        }

        @JvmStatic
        fun createFill(fillType: Byte): BackgroundAndFill = BackgroundAndFill().apply { setFillType(fillType) }

        @JvmStatic
        fun concatFour(a: String, b: String, c: String, d: String): String = a + b + c + d

        /**
         * Appends to the caller's builder in place and returns its whole contents, including
         * anything it already held. A builder holding "x" plus "a", "b", "c" returns "xabc".
         */
        @JvmStatic
        fun appendAndGet(sb: StringBuilder, a: String, b: String, c: String): String {
            sb.append(a)
            sb.append(b)
            sb.append(c)
            return sb.toString()
        }

        /**
         * Returns the builder rather than a String, so callers can keep appending.
         */
        @JvmStatic
        fun newBuilder(a: String, b: String, c: String): StringBuilder {
            return StringBuilder(a).append(b).append(c)
        }

        /**
         * value1 comes first in the parameters but pairs with key1. If key1 equals key2, the
         * second put overwrites the first and the map keeps value2.
         */
        @JvmStatic
        fun putPair(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
            map.put(key1, value1)
            map.put(key2, value2)
        }

        /**
         * Appends the fully qualified name from getName, then the suffix, to the caller's
         * StringBuffer.
         */
        @JvmStatic
        fun appendClassName(cls: Class<*>, sb: StringBuffer, suffix: String) {
            sb.append(cls.getName())
            sb.append(suffix)
        }

        /**
         * Concatenates a and b into the message. The tag is the last parameter here, not the first
         * as in Log.d.
         */
        @JvmStatic
        fun logDebug(a: String, b: String, tag: String) {
            Log.d(tag, StringBuilder(a).append(b).toString())
        }

        @JvmStatic
        fun appendAll(sb: StringBuilder, a: String, b: String, c: String) {
            sb.append(a)
            sb.append(b)
            sb.append(c)
        }

        @JvmStatic
        fun sumWithPlayCode(a: Int, b: Int, c: Int): Int {
            return zzep.zzC(a) + b + c
        }

        /**
         * Same as logDebug but at warning level.
         */
        @JvmStatic
        fun logWarning(a: String, b: String, tag: String) {
            Log.w(tag, StringBuilder(a).append(b).toString())
        }
    }
}
