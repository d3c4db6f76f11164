/*
 * Binds the page-select screen's views to two view models. Six clickable views report taps through
 * numbered click callbacks into onSourceClick, and the preview and share buttons are enabled only
 * while the bottom bar VM's isShareEnable is true. The setters, invalidateAll and the observable
 * callback record changes as bits in mDirtyFlags and then request a rebind. executeBindings takes
 * and clears those bits under the lock and updates only the views whose bits were set.
 */
package com.misavan.pdf.reader.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.pdf.common.databinding.ViewAttrAdapter
import app.pdf.common.ui.view.CHRecyclerView
import com.misavan.pdf.reader.generated.callback.OnClickListener
import com.misavan.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment
import com.misavan.pdf.reader.shell.convert2pic.pageselect.PageSelectVM
import com.misavan.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM

class PdfConvertPageSelectFragmentBindingImpl : PdfConvertPageSelectFragmentBinding, OnClickListener.Listener {
    private val mCallback39: OnClickListener
    private val mCallback43: OnClickListener
    private val mCallback44: OnClickListener
    /**
     * Bits: 1 means the share-enable value changed, 2 the page preview VM was set, 4 the bottom
     * bar VM was set, and 8 a full bind. After construction it is read and written only under
     * synchronized(this).
     */
    private var mDirtyFlags: Long = -1
    private val mCallback41: OnClickListener
    private val mCallback42: OnClickListener
    private val mCallback40: OnClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, sViewsWithIds))
    private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(bindingComponent, view, bindings[4] as TextView, bindings[5] as TextView, bindings[1] as ImageView, bindings[2] as ImageView, bindings[8] as CHRecyclerView, bindings[0] as RelativeLayout, bindings[3] as TextView, bindings[7] as TextView) {
        mDirtyFlags = -1
        btnPreview.tag = null
        btnShare.tag = null
        ivBack.tag = null
        ivSelector.tag = null
        rlContent.tag = null
        tvSelectAll.tag = null
        setRootTag(view)
        // The second argument is the source id handed back to onSourceClick. Going by
        // executeBindings, 1 is rlContent, 2 ivBack, 3 ivSelector, 4 tvSelectAll, 5 btnPreview and
        // 6 btnShare. Id 1 has no branch there, so a tap on the content area does nothing in this
        // class.
        mCallback39 = OnClickListener(this, 1)
        mCallback43 = OnClickListener(this, 5)
        mCallback44 = OnClickListener(this, 6)
        mCallback41 = OnClickListener(this, 3)
        mCallback42 = OnClickListener(this, 4)
        mCallback40 = OnClickListener(this, 2)
        // This replaces the -1 with 8 alone, so the first executeBindings() pass installs listeners and reads
        // the share state.
        invalidateAll()
    }

    override fun setBottomBarVM(bottomBarVM: SelectPicBottomBarVM?) {
        mBottomBarVM = bottomBarVM
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Bit 2 is in no mask that executeBindings tests, so this only schedules a pass. The VM itself
     * is read when a tap arrives.
     */
    override fun setPagePreviewVM(pagePreviewVM: PageSelectVM?) {
        mPagePreviewVM = pagePreviewVM
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * Every branch reads the VM field at tap time and does nothing if it is null, so taps made
     * before a VM is set are ignored.
     */
    override fun onSourceClick(source: Int, f: View?) {
        var pagePreviewVM: PageSelectVM?
        when (source) {
            2 -> {
                pagePreviewVM = mPagePreviewVM
                if (pagePreviewVM != null && pagePreviewVM.activity != null) {
                    pagePreviewVM.activity?.onBackPressed()
                }
            }

            3 -> {
                val vm2 = mPagePreviewVM
                if (vm2 != null) {
                    val ob = vm2.mIsCurPageSelected
                    ob.set(!ob.get())
                }
            }
            4 -> {
                val selectPicBottomBarVM = mBottomBarVM
                selectPicBottomBarVM?.toggleSelectAll()
            }

            5 -> {
                val vm = mBottomBarVM
                vm?.activity?.let { ac ->
                    val fragment = ac.findFragment(Convert2PicPreviewFragment::class.java)
                    ac.supportFragmentManager.popBackStack(fragment!!.javaClass.simpleName, 0)
                }
            }
            6 -> {
                val selectPicBottomBarVM2 = mBottomBarVM
                selectPicBottomBarVM2?.share()
            }
        }
    }

    override fun executeBindings() {
        var shareEnable = false
        val flag: Long
        synchronized(this) {
            flag = mDirtyFlags
            mDirtyFlags = 0
        }
        val vm = mBottomBarVM
        // Mask 13 covers a share-enable change, a new bottom bar VM, or the initial bind.
        // Registering field 0 on the current VM's observable routes its later changes to onFieldChange(). A
        // null VM leaves both buttons disabled.
        if (flag and 13 != 0L) {
            val ob = vm?.isShareEnable
            updateRegistration(0, ob)
            shareEnable = ob?.get() ?: false
        }
        if (flag and 13 != 0L) {
            ViewAttrAdapter.setViewEnabledWithAlpha(btnPreview, shareEnable)
            ViewAttrAdapter.setViewEnabledWithAlpha(btnShare, shareEnable)
        }
        // Listeners are installed only on a full bind. Changing a VM needs no reinstall, because
        // the callbacks read the VM fields on each tap.
        if (flag and 8 != 0L) {
            ViewAttrAdapter.setClickListenerSafe(btnPreview, mCallback43)
            ViewAttrAdapter.setClickListenerSafe(btnShare, mCallback44)
            ViewAttrAdapter.setClickListenerSafe(ivBack, mCallback40)
            ViewAttrAdapter.setClickListenerSafe(ivSelector, mCallback41)
            ViewAttrAdapter.setClickListenerSafe(rlContent, mCallback39)
            ViewAttrAdapter.setClickListenerSafe(tvSelectAll, mCallback42)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) true else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8
        }
        super.requestRebind()
    }

    override fun onFieldChange(i: Int, obj: Any?, j: Int): Boolean {
        when (i) {
            0 -> return this.onChangeShareEnable(j, obj as ObservableBoolean?)
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Only field id 0 marks the binding dirty. Returning true asks the base binding to schedule a
     * rebind, and that pass re-reads the value under mask 13.
     */
    private fun onChangeShareEnable(i: Int, obj: ObservableBoolean?): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        return true
    }

    companion object {
        /**
         * Maps view ids to binding slots 6 to 9 of the 10 that mapBindings fills. Slots 7 and 8
         * feed the constructor's casts.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131362867, 6)
            sViewsWithIds.put(2131363302, 7)
            sViewsWithIds.put(2131362913, 8)
            sViewsWithIds.put(2131362866, 9)
        }
    }
}
