/*
 * Binds the thumbnail-select screen's views to a thumbnail VM and a bottom bar VM. Seven views
 * report taps through numbered callbacks into onSourceClick. The all-select icon follows the
 * bottom bar VM's mIsAllSelected, and the preview and share buttons are enabled while its
 * isShareEnable is true. Each change sets a bit in mDirtyFlags and requests a rebind, and
 * executeBindings takes and clears the bits under the lock, using masks to redo only the affected
 * views.
 */
package com.misavan.pdf.reader.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.pdf.common.databinding.ViewAttrAdapter
import app.pdf.common.ui.view.CHRecyclerView
import app.pdf.common.ui.view.wdiget.image.CHImageView
import com.misavan.pdf.reader.generated.callback.OnClickListener
import com.misavan.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.select.ThumbnailSelectVM
import com.misavan.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM

class PdfThumbnailSelectFragmentBindingImpl : PdfThumbnailSelectFragmentBinding, OnClickListener.Listener {
    private val mCallback17: OnClickListener
    private val mCallback21: OnClickListener
    private val mCallback19: OnClickListener
    private val mCallback20: OnClickListener
    /**
     * Bits: 1 means the all-selected value changed, 2 the share-enable value changed, 4 the
     * thumbnail VM was set, 8 the bottom bar VM was set, and 16 a full bind.
     */
    private var mDirtyFlags: Long = -1
    private val mCallback16: OnClickListener
    private val mCallback18: OnClickListener
    private val mCallback15: OnClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, mapBindings(bindingComponent, view, 11, null, sViewsWithIds))
    private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(bindingComponent, view, bindings[5] as TextView, bindings[6] as TextView, bindings[3] as CHImageView, bindings[1] as ImageView, bindings[2] as ImageView, bindings[10] as RelativeLayout, bindings[7] as ConstraintLayout, bindings[9] as CHRecyclerView, bindings[0] as RelativeLayout, bindings[4] as TextView) {
        mDirtyFlags = -1
        btnPreview.tag = null
        btnShare.tag = null
        ivAllSelector.tag = null
        ivBack.tag = null
        ivColumn.tag = null
        rlContent.tag = null
        tvSelectAll.tag = null
        setRootTag(view)
        // Source ids as installed in executeBindings: 1 rlContent, 2 ivBack, 3 ivColumn, 4
        // ivAllSelector, 5 tvSelectAll, 6 btnPreview and 7 btnShare. Id 1 has no branch in
        // onSourceClick.
        mCallback17 = OnClickListener(this, 3)
        mCallback15 = OnClickListener(this, 1)
        mCallback21 = OnClickListener(this, 7)
        mCallback19 = OnClickListener(this, 5)
        mCallback20 = OnClickListener(this, 6)
        mCallback16 = OnClickListener(this, 2)
        mCallback18 = OnClickListener(this, 4)
        invalidateAll()
    }

    override fun setBottomBarVM(bottomBarVM: SelectPicBottomBarVM?) {
        mBottomBarVM = bottomBarVM
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Bit 4 falls outside every mask executeBindings tests, so this only schedules a pass. The
     * thumbnail VM is read when a tap arrives.
     */
    override fun setThumbnailVM(thumbnailVM: ThumbnailSelectVM?) {
        mThumbnailVM = thumbnailVM
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4
        }
        notifyPropertyChanged(16)
        super.requestRebind()
    }

    override fun onSourceClick(source: Int, f: View?) {
        var thumbnailVM: ThumbnailSelectVM?
        when (source) {
            2 -> {
                thumbnailVM = mThumbnailVM
                if (thumbnailVM != null) {
                    thumbnailVM.goBack()
                }
            }

            3 -> {
                thumbnailVM = mThumbnailVM
                if (thumbnailVM != null) {
                    thumbnailVM.notifyColumnChanged()
                }
            }
            // The all-select icon and the select-all text run the same action, toggling all-select
            // on the bottom bar VM.
            4 -> {
                val selectPicBottomBarVM = mBottomBarVM
                selectPicBottomBarVM?.toggleSelectAll()
            }

            5 -> {
                val selectPicBottomBarVM2 = mBottomBarVM
                selectPicBottomBarVM2?.toggleSelectAll()
            }
            6 -> {
                val vm = mBottomBarVM
                vm?.activity?.let { ac ->
                    val fragment = ac.findFragment(Convert2PicPreviewFragment::class.java)
                    // Pops back to the entry named after Convert2PicPreviewFragment's simple class
                    // name and keeps it, since the flags are 0. The !! throws if no such fragment
                    // is found.
                    ac.supportFragmentManager.popBackStack(fragment!!.javaClass.simpleName, 0)
                }
            }
            7 -> {
                val selectPicBottomBarVM3 = mBottomBarVM
                if (selectPicBottomBarVM3 == null) {
                    return
                }
                selectPicBottomBarVM3.share()
            }
        }
    }

    override fun executeBindings() {
        var flag: Long
        var drawableUnselect: Drawable? = null
        var allSelected = false
        var ob: ObservableBoolean? = null
        var shareEnable = false
        synchronized(this) {
            flag = mDirtyFlags
            mDirtyFlags = 0
        }
        val vm = mBottomBarVM
        // Mask 27 is the union of 25 (all-selected, bottom bar VM, full bind) and 26
        // (share-enable, bottom bar VM, full bind). For example, an isShareEnable change alone
        // gives flag 2. Mask 25 then fails and 26 passes, so only the buttons update and the icon
        // is left as it is.
        if (flag and 27 != 0L) {
            if (flag and 25 != 0L) {
                val mIsAllSelected = vm?.mIsAllSelected
                // Registering field 0 on the current VM's all-selected observable routes its later
                // changes through onFieldChange. A null VM counts as not all selected.
                updateRegistration(0, mIsAllSelected)
                allSelected = mIsAllSelected?.get() ?: false
                if (flag and 25 != 0L) flag = flag or if (allSelected) 64L else 32L
                // One of two drawables is chosen by allSelected and loaded with the icon view's
                // own context.
                val drawableLayoutId = if (allSelected) 2131231583 else 2131231584
                drawableUnselect = AppCompatResources.getDrawable(ivAllSelector.context, drawableLayoutId)
            }
            if (flag and 26 != 0L) {
                ob = vm?.isShareEnable
                // Field 1 tracks isShareEnable the same way, and a null VM leaves both buttons
                // disabled.
                updateRegistration(1, ob)
                shareEnable = ob?.get() ?: false
            }
        }
        if (flag and 26 != 0L) {
            ViewAttrAdapter.setViewEnabledWithAlpha(btnPreview, shareEnable)
            ViewAttrAdapter.setViewEnabledWithAlpha(btnShare, shareEnable)
        }
        // Listeners are installed only on a full bind, since the callbacks read the VM fields at
        // tap time.
        if (flag and 16 != 0L) {
            ViewAttrAdapter.setClickListenerSafe(btnPreview, mCallback20)
            ViewAttrAdapter.setClickListenerSafe(btnShare, mCallback21)
            ViewAttrAdapter.setClickListenerSafe(ivAllSelector, mCallback18)
            ViewAttrAdapter.setClickListenerSafe(ivBack, mCallback16)
            ViewAttrAdapter.setClickListenerSafe(ivColumn, mCallback17)
            ViewAttrAdapter.setClickListenerSafe(rlContent, mCallback15)
            ViewAttrAdapter.setClickListenerSafe(tvSelectAll, mCallback19)
        }
        // This uses the same mask 25 as the drawable load, so a drawable left null by a skipped
        // load is never applied.
        if (flag and 25 != 0L) {
            ivAllSelector.setImageDrawable(drawableUnselect)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) true else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16
        }
        super.requestRebind()
    }

    override fun onFieldChange(i: Int, obj: Any?, j: Int): Boolean {
        when (i) {
            0 -> return this.onChangeAllSelected(j, obj as ObservableBoolean?)
            1 -> return this.onChangeShareEnable(j, obj as ObservableBoolean?)
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Only field id 0 counts. Setting bit 1 and returning true makes the base binding schedule a
     * rebind, and that pass reloads the icon.
     */
    private fun onChangeAllSelected(i: Int, obj: ObservableBoolean?): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        return true
    }

    /**
     * This sets bit 2, which reaches only the button enablement, through mask 26.
     */
    private fun onChangeShareEnable(i: Int, obj: ObservableBoolean?): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        return true
    }

    companion object {
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131362867, 7)
            sViewsWithIds.put(2131363302, 8)
            sViewsWithIds.put(2131362913, 9)
            sViewsWithIds.put(2131362866, 10)
        }
    }
}
