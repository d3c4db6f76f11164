package app.pdf.defaults

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.common.Edge2EdgeAdaptUtil.BasePadding
import kotlin.math.max

/**
 * Padding-based edge-to-edge adapter.
 * Adds system-bar and display-cutout insets onto the view's original (base)
 * padding for each enabled side; the bottom side takes the larger of the bar
 * inset and, when enabled, the IME inset.
 */
class EdgeInsetsPadding(
    val padLeft: Boolean,
    val padTop: Boolean,
    val padRight: Boolean,
    val padBottom: Boolean,
    val useImeInsets: Boolean,
    val callback: ((WindowInsetsCompat) -> Unit)?
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // The base padding is cached in a view tag so insets never accumulate
        val base = v.getTag(2131363149) as? BasePadding ?: BasePadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            v.paddingBottom
        ).also { v.setTag(2131363149, it) }

        val systemBars = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        val imeBottom = if (useImeInsets) {
            windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        } else {
            0
        }
        val left = base.left + if (padLeft) systemBars.left else 0
        val top = base.top + if (padTop) systemBars.top else 0
        val right = base.right + if (padRight) systemBars.right else 0
        // Example: base 16, bar 48, IME 300 gives a bottom of 16 + 300 = 316. Once the keyboard
        // hides, the bottom becomes 16 + 48.
        val bottom = base.bottom + if (padBottom) {
            max(systemBars.bottom, imeBottom)
        } else {
            // A disabled bottom side still follows the keyboard when `useImeInsets` is on.
            // Otherwise `imeBottom` is 0 and the base stays.
            max(0, imeBottom)
        }

        // `setPadding` is skipped when nothing changed.
        if (v.paddingBottom != bottom || v.paddingTop != top || v.paddingLeft != left || v.paddingRight != right) {
            v.setPadding(left, top, right, bottom)
        }
        // Runs on every inset dispatch, after padding is applied. The insets are returned
        // unconsumed, so child views still receive them.
        callback?.invoke(windowInsets)
        return windowInsets
    }
}
