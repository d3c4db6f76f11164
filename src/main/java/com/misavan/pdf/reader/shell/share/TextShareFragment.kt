/*
 * Hosts the text-share screen, which needs a "_share" argument, creates a TextShareVM, binds it to
 * the layout and reacts to three of its observable flags. In initViews, setting defaultSelect to
 * true makes bindSelect add a TSDefaultFragment into text_share_content_layout, hands it this
 * fragment's arguments and records it as currentFragment. Later, a true value on share asks that
 * child to render and save its content, and the result is posted back to this fragment; any change
 * on cancel leaves the screen. The callbacks are registered before defaultSelect is set, so that
 * set reaches bindSelect.
 */
package com.misavan.pdf.reader.shell.share

import android.view.View
import androidx.databinding.Observable
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.PdfTextShareLayoutBinding
import com.misavan.pdf.reader.shell.ShellFragment
import com.misavan.pdf.reader.shell.SystemUiManager
import com.misavan.pdf.reader.shell.share.children.TSBaseFragment
import com.misavan.pdf.reader.shell.share.children.TSDefaultFragment

class TextShareFragment : ShellFragment<PdfTextShareLayoutBinding>() {

    /**
     * Created in initViews; the callbacks dereference it with !!, so they depend on initViews
     * having run first.
     */
    private var textShareVM: TextShareVM? = null
    /**
     * Set only by bindSelect after it commits a child; shareListener needs it non-null before it
     * can start a save.
     */
    private var currentFragment: TSBaseFragment<*>? = null

    override fun isStateSavingEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.pdf_text_share_layout
    }

    override fun onNavigationBarHidden(
        navigationBarHeight: Int, hidden: Boolean) {
        // Only a hide with a positive height lays out the bottom menu again and refreshes its
        // outline; showing the bar, or a zero height, leaves it unchanged.
        if (hidden && navigationBarHeight > DEFAULT_ZERO) {
            getSecondaryBarView().requestLayout()
            getSecondaryBarView().invalidateOutline()
        }
    }

    override fun getSecondaryBarView(): View {
        return binding!!.textShareBottomMenu
    }

    override fun onLayoutReady() {
        textShareVM!!.run {
            share.removeOnPropertyChangedCallback(shareListener)
            cancel.removeOnPropertyChangedCallback(cancelListener)
            defaultSelect.removeOnPropertyChangedCallback(bindSelect)
        }

    }

    override fun initViews(view: View) {
        // Without the _share argument there is nothing to share, so the screen backs out before
        // any view model is created.
        if (arguments == null || !requireArguments().containsKey("_share")) {
            requireActivity().onBackPressed()
            return
        }
        textShareVM = TextShareVM(requireActivity().application)
        binding!!.setVm(textShareVM)
        textShareVM?.run {
            // Registered before defaultSelect.set(true) below, so that set reaches bindSelect and
            // the first child gets added.
            defaultSelect.addOnPropertyChangedCallback(bindSelect)
            cancel.addOnPropertyChangedCallback(cancelListener)
            share.addOnPropertyChangedCallback(shareListener)
            defaultSelect.set(true)
        }
        SystemUiManager.getInstance().systemUiHelper.show()
        // Makes the root consume taps so they do not fall through to views underneath.
        view.isClickable = true
        binding!!.ivBack.setOnClickListener { requireActivity().onBackPressed() }
    }

    private val cancelListener = object : Observable.OnPropertyChangedCallback(){
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // Any change to cancel closes the screen, whatever its new value is.
            requireActivity().onBackPressed()
        }
    }

    private val shareListener = object : Observable.OnPropertyChangedCallback(){
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            textShareVM!!.run {
                // This fires whenever share changes, including back to false, and only true starts
                // a save, whose result comes back to this fragment.
                if (share.get()) {
                    currentFragment!!.saveBitmap(this@TextShareFragment)
                }
            }
        }


    }

    private val bindSelect = object : Observable.OnPropertyChangedCallback (){
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            var toBeReplaced: TSBaseFragment<*>? = null
            // Only a true defaultSelect yields a child; false leaves toBeReplaced null, and
            // nothing is swapped.
            if (textShareVM!!.defaultSelect.get()) {
                toBeReplaced = TSDefaultFragment()
            }
            if (toBeReplaced != null) {
                // The first branch swaps out currentFragment, so it must already be set. The
                // second adds the child into text_share_content_layout after passing it the arguments.
                if (toBeReplaced!!.isAdded) {
                    val ft = childFragmentManager.beginTransaction()
                    ft.hide(currentFragment!!)
                    ft.show(toBeReplaced!!)
                    ft.commit()
                } else {
                    toBeReplaced!!.arguments = arguments
                    val ft = childFragmentManager.beginTransaction()
                    ft.add(R.id.text_share_content_layout, toBeReplaced!!, null)
                    ft.commit()
                }
                currentFragment = toBeReplaced
            }

        }
    }

    companion object {

        const val DEFAULT_ZERO = 0
    }
}
