/*
 * Sets a fixed view setup order for subclasses. onCreateView and onViewCreated are final and
 * forward to createContentView and then setupView, so subclasses implement only those two steps.
 * It also provides a lazily built loading dialog that cannot be cancelled.
 */
package com.pelveno.tool.home

import android.app.Dialog
import com.widget.LoadingDialog
import pdf.sign.protect.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    /**
     * This is the runtime subclass's simple name, not the name of BaseFragment.
     */
    private val TAG = this::class.java.simpleName

    /** A progress dialog that the user can't cancel; the caller dismisses it. */
    val loadingDialog: Dialog by lazy {
        // requireContext throws if the fragment is not attached, so the first access to
        // loadingDialog must happen while it is attached.
        val context = requireContext()
        val dialog: Dialog = LoadingDialog(context)
        // The window feature has to be requested before setContentView on the next line, or the
        // request fails.
        dialog.window?.requestFeature(1)
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.progress_dialog, null))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog
    }

    fun getTagName(): String {
        return TAG
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(inflater)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view)
    }

    abstract fun createContentView(inflater: LayoutInflater): View

    abstract fun setupView(view: View)
}
