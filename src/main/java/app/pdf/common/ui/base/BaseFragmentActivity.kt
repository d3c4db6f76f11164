package app.pdf.common.ui.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.pdf.common.ui.fragment.BaseFragment
import com.gyf.immersionbar.ImmersionBar

/**
 * Base of the app's screens: fragment look-up and placement by class, a back press that first pops
 * the fragment back stack, and the system bars set through ImmersionBar.
 */
open class BaseFragmentActivity : AppCompatActivity() {

    /** The added fragment of that class, found by its class name as tag or by scanning. */
    fun <T : Fragment> findFragment(cls: Class<T>): T? {
        val manager = supportFragmentManager
        val byTag = manager.findFragmentByTag(cls.simpleName)
        if (cls.isInstance(byTag)) return cls.cast(byTag)
        return manager.fragments.firstOrNull { cls.isInstance(it) }?.let { cls.cast(it) }
    }

    fun <T : Fragment> findFragmentByClass(cls: Class<T>): T? = findFragment(cls)

    /** Adds the fragment into the container, on the back stack, tagged with its class name. */
    fun showFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    fun replaceFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    /**
     * Pops the top back-stack entry; false when there is none, the state is already saved, or its
     * screen (a BaseFragment, tagged with the entry's name) refuses through isPopEnabled.
     */
    fun popBackStackIfAllowed(): Boolean {
        val manager = supportFragmentManager
        if (manager.isStateSaved || manager.backStackEntryCount == 0) return false
        val top = manager.findFragmentByTag(manager.getBackStackEntryAt(manager.backStackEntryCount - 1).name)
        if (top is BaseFragment<*> && !top.isPopEnabled()) return false
        manager.popBackStack()
        return true
    }

    open fun configureImmersionBar(bar: ImmersionBar) {
    }

    fun initImmersionBar() {
        val bar = ImmersionBar.with(this)
        configureImmersionBar(bar)
        bar.init()
    }
}
