package app.pdf.common.ui.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * Base of the reader's data-bound screens: the layout of getLayoutId inflated and handed to bind,
 * the system bars set through configureImmersionBar when the screen resumes, and the bars'
 * animator (createToolbarAnimator) run when the screen is added or removed.
 */
abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    var binding: T? = null
        private set

    abstract fun getLayoutId(): Int

    /** The binding of the inflated layout. */
    abstract fun bind(view: View): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        binding = bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /** The view is made and bound. */
    open fun onViewCreated(view: View) {
    }

    override fun onResume() {
        super.onResume()
        val bar = ImmersionBar.with(this)
        configureImmersionBar(bar)
        bar.init()
    }

    open fun configureImmersionBar(bar: ImmersionBar) {
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? =
        createToolbarAnimator(enter)

    /** Animates the screen's bars in (show) or out; null when it has none. */
    open fun createToolbarAnimator(show: Boolean): Animator? = null

    /** Asked before the screen is popped off the back stack; false keeps it. */
    open fun isPopEnabled(): Boolean = true

    /** Whether the screen's state is worth saving when it is recreated; the share screen says no. */
    open fun isStateSavingEnabled(): Boolean = true
}
