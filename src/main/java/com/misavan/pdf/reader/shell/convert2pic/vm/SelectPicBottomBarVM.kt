/*
 * Backs a page picker's bottom bar: mIsAllSelected is the select-all flag that the picker
 * observes, and isShareEnable gates the share button. On share, the callback first fills the
 * ConvertPicInfo with the picker's pages, then GenerateAndShareTools converts and shares it.
 * release drops the activity and the callback, after which share does nothing.
 */
package com.misavan.pdf.reader.shell.convert2pic.vm

import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import app.pdf.common.ui.base.BaseFragmentActivity
import com.misavan.pdf.reader.shell.convert2pic.GenerateAndShareTools
import com.misavan.pdf.reader.shell.convert2pic.beans.ConvertPicInfo
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager
import java.lang.ref.SoftReference

/**
 * The bottom bar of a page picker: select all, and share the chosen pages as pictures.
 */
class SelectPicBottomBarVM(activity: FragmentActivity) : AndroidViewModel(activity.application) {

    /** Puts the picker's chosen pages into the info that is converted. */
    interface Callback {
        fun fillConvertPicInfo(info: ConvertPicInfo)
    }

    @JvmField
    val mIsAllSelected = ObservableBoolean(false)

    @JvmField
    val isShareEnable = ObservableBoolean(false)

    private var mActivityRef: SoftReference<FragmentActivity>? = SoftReference(activity)
    private var mCallback: Callback? = null

    val activity: BaseFragmentActivity?
        get() = mActivityRef?.get() as? BaseFragmentActivity

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    fun toggleSelectAll() {
        // Only flips the flag; the observers of mIsAllSelected do the selecting.
        mIsAllSelected.set(!mIsAllSelected.get())
    }

    fun share() {
        val activity = activity ?: return
        val info = Convert2PicManager.getInstance().getConvertPicInfo() ?: return
        // Without a callback, the page list already in the info is converted.
        mCallback?.fillConvertPicInfo(info)
        GenerateAndShareTools(activity).generateAndShare(info)
    }

    fun release() {
        // After this, activity reads null, so share returns early.
        mActivityRef = null
        mCallback = null
    }
}
