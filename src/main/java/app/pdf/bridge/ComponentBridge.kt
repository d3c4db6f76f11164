/*
 * Adapts one class to several callback interfaces, so a single instance can be handed to whichever
 * API needs it. The companion holds static helpers for arithmetic, string building, logging and
 * bundle writes. Only create reads kind: 13 yields the sessions registrar's component and any
 * other value the installations one. The other overrides ignore kind and share no mutable state,
 * so an instance can be reused across calls.
 */
package app.pdf.bridge

import android.content.ContentResolver
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.ixbeto.alldocumentreader.xs.common.bg.BackgroundAndFill
import com.ixbeto.alldocumentreader.xs.ss.util.ColorUtil
import com.applovin.impl.s3
import com.applovin.impl.sdk.l
import com.applovin.impl.sdk.o_2
import com.applovin.impl.u3
import com.applovin.mediation.MaxAdListener
import com.applovin.shadow.okio.Path
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.internal.api.FirebaseNoSignedInUserException
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.pelveno.tool.HomeRootActivity

class ComponentBridge(val kind: Int) : s3.b, l.d,
    OnApplyWindowInsetsListener, Continuation<GetTokenResult, String?>,
    ComponentFactory<Any> {

    /**
     * The argument must be a non-null Long; null or any other type fails the cast before u3.b
     * runs.
     */
    override fun a(value: Any?): Any? {
        return u3.b(value as Long)
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val order = HomeRootActivity.DEFAULT_INDEX
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Left, top and right take the system-bar insets and bottom is forced to 0, replacing any
        // earlier padding. With insets left 0, top 63, right 0 and bottom 126, the padding becomes
        // 0, 63, 0, 0. The insets are returned unconsumed, so child views still receive them.
        v.setPadding(insets.left, insets.top, insets.right, 0)
        return windowInsets
    }

    override fun a(resolver: ContentResolver?, name: String?): String? {
        // Returns null when resolver has no value stored under name.
        return Settings.System.getString(resolver, name)
    }

    override fun then(task: Task<GetTokenResult>): String? {
        if (task.isSuccessful) {
            return task.result.c()
        }
        val exception = task.exception
        // No signed-in user yields no token instead of an error
        if (exception is FirebaseNoSignedInUserException) {
            return null
        }
        // Any other failure is rethrown, so the continuation's task fails with the original
        // exception.
        throw exception!!
    }

    override fun create(container: ComponentContainer): Any? {
        // Every value other than 13, including 0, selects the installations registrar.
        return when (kind) {
            13 -> FirebaseSessionsRegistrar.a(container)
            else -> FirebaseInstallationsRegistrar.a(container)
        }
    }

    companion object {
        @JvmStatic
        fun quotientDoubledPlus(dividend: Int, divisor: Int, offset: Int): Int {
            // Integer division truncates toward zero and a zero divisor throws; with 7, 2 and 1, q
            // is 3 and the result is 7.
            val q = dividend / divisor
            return q + q + offset
        }

        @JvmStatic
        fun scaleAndOffset(value: Int, scale: Int, divisor: Int, offset: Int): Int {
            // Multiplies before dividing, so 5, 3, 2, 1 gives 15 / 2 = 7, plus 1 = 8; value *
            // scale can overflow Int without any error.
            return value * scale / divisor + offset
        }

        @JvmStatic
        fun lengthPlusOffsets(a: Int, b: Int, s: String): Int {
            return s.length + a + b
        }

        @JvmStatic
        fun appendLong(value: Long, prefix: String): String =
            StringBuilder(prefix).append(value).toString()

        @JvmStatic
        fun appendPath(value: Path, prefix: String): String =
            StringBuilder(prefix).append(value).toString()

        @JvmStatic
        fun concatStrings(a: String, b: String, c: String, d: String): String =
            StringBuilder(a).append(b).append(c).append(d).toString()

        @JvmStatic
        fun appendLongAndString(sb: StringBuilder, first: Long, second: String): String {
            // Appends to the caller's builder, so the returned text includes whatever the builder
            // already held.
            sb.append(first)
            sb.append(second)
            return sb.toString()
        }

        @JvmStatic
        fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String): String {
            sb.append(a)
            sb.append(b)
            sb.append(c)
            sb.append(d)
            return sb.toString()
        }

        @JvmStatic
        fun putCurrentTimeMillis(b: Bundle, key: String) {
            b.putLong(key, zzt.zzk().a())
        }

        // Copies the source's foreground colour, tinted by t, onto the target
        @JvmStatic
        fun copyTintedForeground(
            source: BackgroundAndFill,
            colorUtil: ColorUtil,
            t: Double,
            target: BackgroundAndFill,
        ) {
            target.setForegroundColor(
                colorUtil.getColorWithTint(source.getForegroundColor(), t)
            )
        }

        @JvmStatic
        fun logError(a: String, b: String, tag: String) {
            // a and b are joined without a separator and logged at error level under tag.
            Log.e(tag, StringBuilder(a).append(b).toString())
        }

        @JvmStatic
        fun logListener(sb: StringBuilder, listener: MaxAdListener, a: o_2, s: String) {
            // The listener is rendered through its toString, and the builder's whole contents, not
            // just that text, go to a.a together with s.
            sb.append(listener)
            a.a(s, sb.toString())
        }

        @JvmStatic
        fun appendFourToBuilder(sb: StringBuilder, a: String, b: String, c: String, d: String) {
            // Unlike appendFourStrings, nothing is returned; the caller reads the builder
            // afterwards.
            sb.append(a)
            sb.append(b)
            sb.append(c)
            sb.append(d)
        }
    }
}
