package app.pdf.common.ui.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * Base of the reader's data-bound screens: inflates getLayoutId into its binding, styles the system
 * bars through configureImmersionBar, animates its enter and exit through createAnimator, and
 * tracks whether it is resumed.
 */
abstract class BaseFragment<T : ViewDataBinding?> : Fragment() {

    var binding: T? = null
        private set

    /** True from onResume until onPause. */
    var isResuming = false
        private set

    abstract fun getLayoutId(): Int

    open fun configureImmersionBar(bar: ImmersionBar) {
    }

    /** The animator of this screen entering or leaving; null keeps the default transition. */
    open fun createAnimator(enter: Boolean): Animator? = createToolbarAnimator(enter)

    /** The animator of the screen's bars coming in (show) or going out (the search bar's). */
    open fun createToolbarAnimator(show: Boolean): Animator? = null

    /** Asked before the screen is popped off the back stack; false keeps it. */
    open fun isPopEnabled(): Boolean = true

    /** Whether the screen's state is worth saving when it is recreated; the share screen says no. */
    open fun isStateSavingEnabled(): Boolean = true

    /** Back pressed on this screen: true when it lets the reader go on leaving. */
    open fun onBack(): Boolean = true

    /** Frees what the screen registered while its view was created. */
    open fun release() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(), container, false) as T
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /** The view is made and bound. */
    open fun onViewCreated(view: View) {
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? = createAnimator(enter)

    override fun onResume() {
        super.onResume()
        isResuming = true
        ImmersionBar.with(this).also { configureImmersionBar(it) }.init()
    }

    override fun onPause() {
        isResuming = false
        super.onPause()
    }

    override fun onDestroyView() {
        release()
        super.onDestroyView()
    }
}
