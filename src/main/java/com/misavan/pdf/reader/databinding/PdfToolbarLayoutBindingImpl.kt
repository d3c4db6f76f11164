/*
 * Binds a PDF reader toolbar layout to a TitleBarVM, keeping the redo and undo buttons' enabled
 * state and alpha in step with the view model's redoEnabled and undoEnabled LiveData. Changes from
 * setTitleBar, the observed LiveData or invalidateAll set bits in a shared dirty mask, request a
 * rebind, and executeBindings later reads and clears that mask to decide which views to update.
 * Six click callbacks, each tagged with a source id, are installed on toolbar buttons and all
 * route back to onSourceClick. That method dispatches redo, undo, more, read mode, outline and
 * bookmark actions, and skips every one of them while no TitleBarVM is set.
 */
package com.misavan.pdf.reader.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import com.misavan.pdf.reader.shell.edit.text.EditPanel
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.pdf.common.databinding.ViewAttrAdapter
import app.pdf.common.ui.view.CheckMarkView

import com.airbnb.lottie.LottieAnimationView
import com.misavan.pdf.reader.BaseReader
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.generated.callback.OnClickListener
import com.misavan.pdf.reader.shell.annotation.SketchPadView
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI
import com.misavan.pdf.reader.shell.outline.model.PDFOutlineManager
import com.misavan.pdf.reader.shell.toolbar.EditBarScrollView
import com.misavan.pdf.reader.shell.toolbar.titlebar.TitleBarVM
import com.google.android.material.card.MaterialCardView
import com.pelveno.tool.util.ToastUtils
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr

import pdf.pro.firebase.FirebaseEvent

class PdfToolbarLayoutBindingImpl : PdfToolbarLayoutBinding, OnClickListener.Listener {
    /**
     * Dirty bits: 0x1 means the redo LiveData changed, 0x2 the undo LiveData, 0x8 a new
     * TitleBarVM, and 0x10 a full rebind. Every read or write of this field happens inside
     * synchronized(this).
     */
    private var mDirtyFlags: Long = -1
    /**
     * Each OnClickListener wraps this binding with a fixed source id: 1 redo, 2 undo, 3 more, 4
     * reader mode, 5 outline and 6 bookmark. The id is what onSourceClick switches on.
     */
    private val mCallback70: OnClickListener

    private val mCallback68: OnClickListener

    private val mCallback71: OnClickListener

    private val mCallback69: OnClickListener

    private val mCallback72: OnClickListener

    private val mCallback73: OnClickListener
    /**
     * mapBindings walks the inflated tree into a 38-slot array, placing views either by the
     * sViewsWithIds table or by their binding tags. The private constructor then casts the slots
     * by index, so the indexes must match the layout.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View?) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 38, null, sViewsWithIds)
    )

    private constructor(
        bindingComponent: DataBindingComponent?, root: View?,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[15] as LottieAnimationView?,
        bindings[18] as TextView?,
        bindings[19] as AppCompatImageView?,
        bindings[22] as MaterialCardView?,
        bindings[21] as EditPanel?,
        bindings[16] as MaterialCardView?,
        bindings[26] as CheckMarkView?,
        bindings[6] as AppCompatImageView?,
        bindings[20] as LinearLayout?,
        bindings[29] as FrameLayout?,
        bindings[10] as AppCompatImageView?,
        bindings[28] as LinearLayout?,
        bindings[4] as AppCompatImageView?,
        bindings[3] as AppCompatImageView?,
        bindings[5] as AppCompatImageView?,
        bindings[1] as AppCompatImageView?,
        bindings[11] as LinearLayoutCompat?,
        bindings[14] as AppCompatImageView?,
        bindings[13] as AppCompatImageView?,
        bindings[8] as FrameLayout?,
        bindings[2] as AppCompatImageView?,
        bindings[27] as EditBarScrollView?,
        bindings[7] as SketchPadView?,
        bindings[24] as LinearLayout?,
        bindings[37] as FrameLayout?,
        bindings[34] as TextView?,
        bindings[36] as TextView?,
        bindings[33] as TextView?,
        bindings[32] as TextView?,
        bindings[35] as TextView?,
        bindings[30] as View?,
        bindings[12] as ImageView?
    ) {
        // All bits are set until invalidateAll below replaces the mask with 0x10.
        mDirtyFlags = -0x1.toLong()
        (bindings[0] as RelativeLayout).setTag(null)
        // These views carry binding expressions. Clearing their tags after mapBindings has located
        // them returns the tag slot to normal use.
        pdfBookmark.setTag(null)
        pdfMobile.setTag(null)
        pdfMore.setTag(null)
        pdfOutline.setTag(null)
        pdfRedo.setTag(null)
        pdfUndo.setTag(null)
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root)
        // listeners
        mCallback70 = OnClickListener(this, 3)
        mCallback68 = OnClickListener(this, 1)
        mCallback71 = OnClickListener(this, 4)
        mCallback69 = OnClickListener(this, 2)
        mCallback72 = OnClickListener(this, 5)
        mCallback73 = OnClickListener(this, 6)
        // Schedules the first executeBindings. That pass installs the click listeners and the
        // initial redo and undo state.
        invalidateAll()
    }

    /**
     * Only 0x10 is set, yet it is part of the 0x19, 0x1A and 0x1B masks. A full rebind therefore
     * runs every block in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10
        }
        requestRebind()
    }

    /**
     * Returns true while any dirty bit remains, meaning executeBindings has not yet consumed a
     * change.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 for redoEnabled and 1 for
     * undoEnabled. Any other slot reports no change, so no rebind follows.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeTitleBarRedoEnabled(
                `object` as LiveData<Boolean?>?,
                fieldId
            );

            1 -> return onChangeTitleBarUndoEnabled(
                `object` as LiveData<Boolean?>?,
                fieldId
            );
        }
        return false
    }

    private fun onChangeTitleBarRedoEnabled(
        TitleBarRedoEnabled: LiveData<Boolean?>?,
        fieldId: Int
    ): Boolean {
        // Only a fieldId of 0, meaning the whole value changed, marks the redo bit. Returning true
        // tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeTitleBarUndoEnabled(
        TitleBarUndoEnabled: LiveData<Boolean?>?,
        fieldId: Int
    ): Boolean {
        // Same rule as the redo handler, but it sets bit 0x2 for the undo LiveData.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Storing a new view model sets 0x8, which executeBindings treats as dirty for both redo and
     * undo. The observed LiveData are therefore switched to the new view model's instances on the
     * next pass.
     */
    override fun setTitleBar(
        TitleBar: TitleBarVM?
    ) {
        mTitleBar = TitleBar
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(17)
        requestRebind()
    }

    /**
     * Returns false for every id, so the view model can be supplied only through setTitleBar.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * The mask is copied and zeroed under the lock before any view work starts. Changes that
     * arrive during this pass set fresh bits and cause another pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val titleBarRedoEnabled: Boolean
        var titleBarRedoEnabledAndroidxDatabindingViewDataBindingSafeUnboxTitleBarRedoEnabled = false
        var titleBarUndoEnabled: Boolean
        var titleBarUndoEnabledAndroidxDatabindingViewDataBindingSafeUnboxTitleBarUndoEnabled = false
        var titleBarRedoEnabledTitleBarRedoEnabledAndroidxDatabindingViewDataBindingSafeUnbox = 0.0f
        var titleBarUndoEnabledTitleBarUndoEnabledAndroidxDatabindingViewDataBindingSafeUnbox = 0.0f
        val titleBar = mTitleBar
        val titleBarRedoEnabled1: MutableLiveData<*>?
        val titleBarUndoEnabled1: MutableLiveData<*>?
        if (dirtyFlags and 0x1BL != 0L) {
            if (dirtyFlags and 0x19L != 0L) {
                // With no view model, a null source is registered. The redo state then unboxes to
                // false, giving a disabled button at alpha 0.3.
                if (titleBar != null) titleBarRedoEnabled1 = titleBar.redoEnabled else titleBarRedoEnabled1 =
                    null
                // Observes the current redoEnabled in slot 0, so later value changes come back
                // through onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, titleBarRedoEnabled1)
                val TitleBar: Boolean? = titleBarRedoEnabled1?.value as Boolean?
                if (TitleBar == null) titleBarRedoEnabled = false else titleBarRedoEnabled = TitleBar
                if (dirtyFlags and 0x19L != 0L) {
                    if (titleBarRedoEnabled) {
                        dirtyFlags = dirtyFlags or 0x100
                    } else {
                        dirtyFlags = dirtyFlags or 0x80
                    }
                }
                titleBarRedoEnabledAndroidxDatabindingViewDataBindingSafeUnboxTitleBarRedoEnabled =
                    titleBarRedoEnabled

                // Enabled buttons are drawn fully opaque and disabled ones faded. For example, a
                // null or false value gives alpha 0.3 and isEnabled false.
                if (titleBarRedoEnabled) {
                    titleBarRedoEnabledTitleBarRedoEnabledAndroidxDatabindingViewDataBindingSafeUnbox = 1.0f
                } else {
                    titleBarRedoEnabledTitleBarRedoEnabledAndroidxDatabindingViewDataBindingSafeUnbox = 0.3f
                }
            }

            if (dirtyFlags and 0x1AL != 0L) {
                if (titleBar != null) titleBarUndoEnabled1 = titleBar.undoEnabled else titleBarUndoEnabled1 =
                    null
                // Slot 1 holds the undo LiveData and mirrors the redo handling above.
                updateLiveDataRegistration(1, titleBarUndoEnabled1)
                val TitleBar: Boolean? = titleBarUndoEnabled1?.value as Boolean?
                if (TitleBar == null) titleBarUndoEnabled = false else titleBarUndoEnabled = TitleBar
                if (dirtyFlags and 0x1AL != 0L) {
                    if (titleBarUndoEnabled) {
                        dirtyFlags = dirtyFlags or 0x40
                    } else {
                        dirtyFlags = dirtyFlags or 0x20
                    }
                }
                titleBarUndoEnabledAndroidxDatabindingViewDataBindingSafeUnboxTitleBarUndoEnabled =
                    titleBarUndoEnabled

                if (titleBarUndoEnabled) {
                    titleBarUndoEnabledTitleBarUndoEnabledAndroidxDatabindingViewDataBindingSafeUnbox = 1.0f
                } else {
                    titleBarUndoEnabledTitleBarUndoEnabledAndroidxDatabindingViewDataBindingSafeUnbox = 0.3f
                }
            } else titleBarUndoEnabled = false
        }
        // The four plain click listeners are installed only on a full rebind (0x10). Setting a new
        // view model alone does not reinstall them.
        if (dirtyFlags and 0x10L != 0L) {
            ViewAttrAdapter.setClickListenerSafe(pdfBookmark, mCallback73)
            ViewAttrAdapter.setClickListenerSafe(pdfMobile, mCallback71)
            ViewAttrAdapter.setClickListenerSafe(pdfMore, mCallback70)
            ViewAttrAdapter.setClickListenerSafe(pdfOutline, mCallback72)
        }
        // The redo view is updated when its LiveData changed (0x1), the view model was replaced
        // (0x8) or everything was invalidated (0x10). Its listener is reattached on each such
        // pass, while clickable follows the enabled state.
        if (dirtyFlags and 0x19L != 0L) {
            // Alpha is applied only on SDK 11 or later; enabled, focusable and clickable are
            // applied on every version.
            if (getBuildSdkInt() >= 11) {
                pdfRedo.setAlpha(titleBarRedoEnabledTitleBarRedoEnabledAndroidxDatabindingViewDataBindingSafeUnbox)
            }
            pdfRedo.setEnabled(titleBarRedoEnabledAndroidxDatabindingViewDataBindingSafeUnboxTitleBarRedoEnabled)
            pdfRedo.setFocusable(titleBarRedoEnabledAndroidxDatabindingViewDataBindingSafeUnboxTitleBarRedoEnabled)
            pdfRedo.setOnClickListener(mCallback68)
            pdfRedo.setClickable(titleBarRedoEnabledAndroidxDatabindingViewDataBindingSafeUnboxTitleBarRedoEnabled)
        }
        // The undo view follows the same rules, using the undo bits 0x2, 0x8 and 0x10.
        if (dirtyFlags and 0x1AL != 0L) {
            if (getBuildSdkInt() >= 11) {
                pdfUndo.setAlpha(titleBarUndoEnabledTitleBarUndoEnabledAndroidxDatabindingViewDataBindingSafeUnbox)
            }
            pdfUndo.setEnabled(titleBarUndoEnabledAndroidxDatabindingViewDataBindingSafeUnboxTitleBarUndoEnabled)
            pdfUndo.setFocusable(titleBarUndoEnabledAndroidxDatabindingViewDataBindingSafeUnboxTitleBarUndoEnabled)
            pdfUndo.setOnClickListener(mCallback69)
            pdfUndo.setClickable(titleBarUndoEnabledAndroidxDatabindingViewDataBindingSafeUnboxTitleBarUndoEnabled)
        }
    }

    override fun onSourceClick(sourceId: Int, callbackArg_0: View) {
        // Each branch first checks mTitleBar, so clicks made before setTitleBar do nothing.
        when (sourceId) {
            1 -> {
                if (mTitleBar != null) {
                    // Redo and undo go through the global GlobalEditUndoRedoAPI. The view model
                    // serves only as the null check.
                    GlobalEditUndoRedoAPI.redo()
                }
            }

            2 -> {
                if (mTitleBar != null) {
                    GlobalEditUndoRedoAPI.undo()
                }
            }

            3 -> {
                val titleBarMore = mTitleBar
                if (titleBarMore != null) {
                    titleBarMore.onMoreClicked(callbackArg_0)
                }
            }

            4 -> {
                val titleBarRead = mTitleBar
                if (titleBarRead != null) {
                    val readModeStateMgr = ReadModeStateMgr.getInstance()
                    // The click is logged with mode "1" in scroll mode and "0" otherwise. The mode
                    // is read before it is switched below.
                    val eventBuilder = FirebaseEvent.EventBuilder()
                    eventBuilder.putParam("button_name", "pdf_top_readerMode")
                    eventBuilder.putParam("comp", "pdf")
                    eventBuilder.putParam(
                        "mode",
                        if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0"
                    )
                    FirebaseEvent.logEventWithParams("event_click", eventBuilder)
                    // In page mode a toast is shown and read mode 4 is set. In any other mode,
                    // read mode 1 is set.
                    if (readModeStateMgr.isPageMode()) {
                        ToastUtils.postToast(
                            callbackArg_0.context,
                            callbackArg_0.context.getString(2132018214),
                            1
                        )
                        readModeStateMgr.setReadMode(4)
                    } else {
                        readModeStateMgr.setReadMode(1)
                    }
                }
            }

            5 -> {
                val titleBarOutline = mTitleBar
                if (titleBarOutline != null) {
                    // The outline action is called through the TitleBarVM type, not the stored
                    // instance. The instance serves only to gate the click.
                    TitleBarVM.onOutlineClicked(callbackArg_0)
                }
            }

            6 -> {
                val titleBar = mTitleBar
                if (titleBar != null) {
                    val eventBuilder = FirebaseEvent.EventBuilder()
                    eventBuilder.putParam("button_name", "pdf_top_bookmark")
                    eventBuilder.putParam("comp", "pdf")
                    eventBuilder.putParam(
                        "mode",
                        if (ReadModeStateMgr.getInstance().isScrollMode()) "1" else "0"
                    )
                    FirebaseEvent.logEventWithParams("event_click", eventBuilder)
                    // The bookmark is added only when the clicked view's context is a BaseReader.
                    // document!! throws if no PDF document is currently loaded.
                    val document = DocumentMgr.getInstance().pdfDocument
                    if (callbackArg_0.context is BaseReader) {
                        val aliasDirectory = PDFOutlineManager(document!!)
                        val reader = callbackArg_0.context as BaseReader
                        // With the change permission, a bookmark is added on the current page.
                        DocumentMgr.getInstance().permissionMgr!!.checkOrDecrypt(reader, PermissionMgr.PermissionConfirm {
                            // Falls back to page 1 when any link in the view manager chain is
                            // null. The page number is also formatted into the bookmark title, for
                            // example page 5 gives a title built from that number.
                            val page = BaseReader.getViewMgr()?.renderView?.readManager?.getCurrentPageNum() ?: 1
                            aliasDirectory.addBookmark(page, reader.getString(R.string.pdf_bookmark_title, page))
                        }, 8)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Maps layout IDs of views without binding expressions to their slot in the 38-slot array.
         * The constructor casts each slot to a fixed type, so an ID must keep its slot number.
         * Views that carry expressions, such as the root, are not in this table.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.sketchpad, 7)
            sViewsWithIds.put(R.id.pdfTitleBar, 8)
            sViewsWithIds.put(R.id.pdfClose, 10)
            sViewsWithIds.put(R.id.pdfSave, 11)
            sViewsWithIds.put(R.id.vipAd, 12)
            sViewsWithIds.put(R.id.pdfShare, 13)
            sViewsWithIds.put(R.id.pdfSearch, 14)
            sViewsWithIds.put(R.id.btnPremium, 15)
            sViewsWithIds.put(R.id.layoutUpgrade, 16)
            sViewsWithIds.put(R.id.btnUpgrade, 18)
            sViewsWithIds.put(R.id.btnUpgradeBannerClose, 19)
            sViewsWithIds.put(R.id.pdfBottomBar, 20)
            sViewsWithIds.put(R.id.editPanel, 21)
            sViewsWithIds.put(R.id.editArea, 22)
            sViewsWithIds.put(R.id.styleSelect, 24)
            sViewsWithIds.put(R.id.markCurrent, 26)
            sViewsWithIds.put(R.id.scrollView, 27)
            sViewsWithIds.put(R.id.pdfEditToolContainer, 28)
            sViewsWithIds.put(R.id.pdfBottomBarItems, 29)
            sViewsWithIds.put(R.id.titlebarDivider, 30)
            sViewsWithIds.put(R.id.tabForm, 32)
            sViewsWithIds.put(R.id.tabEdit, 33)
            sViewsWithIds.put(R.id.tabAnnot, 34)
            sViewsWithIds.put(R.id.tabReader, 35)
            sViewsWithIds.put(R.id.tabConverter, 36)
            sViewsWithIds.put(R.id.tabAll, 37)
        }
    }
}
