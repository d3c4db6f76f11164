/*
 * Holds the picture preview's bindable state and handles its clicks. mIsConvert2LongPic mirrors
 * the ConvertPicInfo's long-picture flag; setLongPicMode changes both and closes the output menu.
 * onShareClick passes the info as it stands to GenerateAndShareTools. The activity is held through
 * a soft reference, so each action first checks that it is still there.
 */
package com.misavan.pdf.reader.shell.convert2pic.vm

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import app.pdf.common.ui.base.BaseFragmentActivity
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.PdfConvertPicOutputPopWindowBinding
import com.misavan.pdf.reader.shell.convert2pic.GenerateAndShareTools
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager
import java.lang.ref.SoftReference

/**
 * The picture preview's state: the output (one long picture of the chosen pages, or a picture per
 * page) and whether there is anything to share; its actions are the preview's buttons and the
 * output menu's rows.
 */
class Convert2PicPreviewVM(activity: FragmentActivity) : AndroidViewModel(activity.application) {

    /**
     * Set by the preview fragment, depending on whether any pages are chosen.
     */
    @JvmField
    val isShareEnable = ObservableBoolean(false)

    @JvmField
    val mIsConvert2LongPic = ObservableBoolean(false)

    private val mActivityRef = SoftReference(activity)
    /**
     * The open output menu, kept so a click on the shade or on a row can close it.
     */
    private var mOutputMenu: PopupWindow? = null

    val activity: BaseFragmentActivity?
        get() = mActivityRef.get() as? BaseFragmentActivity

    fun onBackClick() {
        activity?.onBackPressed()
    }

    /** Opens the output menu over the screen. */
    fun onTitleClick() {
        val activity = activity ?: return
        val view = LayoutInflater.from(activity).inflate(R.layout.pdf_convert_pic_output_pop_window, null)
        // Binds the menu layout to this same VM, so its rows and its shade call the methods below.
        DataBindingUtil.bind<PdfConvertPicOutputPopWindowBinding>(view)!!.setConvert2PicVm(this)
        // Fills the screen and takes focus, so its shade layer catches taps outside the rows.
        val menu = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        mOutputMenu = menu
        // Shown on the decor view, so it covers the whole window from the top.
        menu.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
    }

    fun onLongPicClick() = setLongPicMode(true)

    fun onPagePicsClick() = setLongPicMode(false)

    fun onShadeLayerClick() {
        mOutputMenu?.dismiss()
        // Cleared so the next open creates a fresh menu.
        mOutputMenu = null
    }

    fun onShareClick() {
        val activity = activity ?: return
        val info = Convert2PicManager.getInstance().getConvertPicInfo() ?: return
        // Converts the pages already stored in the info; each click makes a new sharer, which
        // holds the activity weakly.
        GenerateAndShareTools(activity).generateAndShare(info)
    }

    private fun setLongPicMode(longPic: Boolean) {
        // Sets the mode in the info, which the conversion reads, and the bound flag for the title;
        // when there is no info, only the flag changes.
        Convert2PicManager.getInstance().getConvertPicInfo()?.setIsLongPicMode(longPic)
        mIsConvert2LongPic.set(longPic)
        onShadeLayerClick()
    }
}
