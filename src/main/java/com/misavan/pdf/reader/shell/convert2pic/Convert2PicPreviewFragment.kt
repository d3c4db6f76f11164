package com.misavan.pdf.reader.shell.convert2pic

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.PdfConvertPicPreviewFragmentBinding
import com.misavan.pdf.reader.shell.ShellFragment
import com.misavan.pdf.reader.shell.convert2pic.adapters.Convert2PicRecyclerAdapter
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager
import com.misavan.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM

/**
 * The pages to be written as pictures, one under the other, with the output (one long picture or
 * a picture per page) in the title, the page picker and the share button.
 */
class Convert2PicPreviewFragment : ShellFragment<PdfConvertPicPreviewFragmentBinding>() {

    /** The output the screen opens with; null keeps the one chosen before. */
    private var mPicMode: Boolean? = null

    override fun getLayoutId(): Int = R.layout.pdf_convert_pic_preview_fragment

    override fun getMainBarView(): View? = binding?.previewTitleBar

    override fun getSecondaryBarView(): View? = binding?.previewBottomBar

    fun setPicMode(longPic: Boolean) {
        mPicMode = longPic
    }

    override fun initViews(view: View) {
        val binding = binding ?: return
        val manager = Convert2PicManager.getInstance()
        manager.init(requireContext())
        val info = manager.getConvertPicInfo()!!
        mPicMode?.let { info.setIsLongPicMode(it) }
        if (info.pageIndexList.isNullOrEmpty()) {
            info.setPageIndexList(arrayListOf(manager.getCurrentPageIndex()))
        }
        val vm = Convert2PicPreviewVM(requireActivity())
        vm.mIsConvert2LongPic.set(info.isLongPicMode)
        binding.convert2PicVm = vm
        binding.recyclerContent.layoutManager = LinearLayoutManager(requireContext())
        refreshPages()
    }

    /** Shows the chosen pages again (after the page picker). */
    fun refreshPages() {
        val binding = binding ?: return
        // The picker also closes when the whole reader goes, after this screen has left.
        val context = context ?: return
        val pages = Convert2PicManager.getInstance().getConvertPicInfo()?.pageIndexList ?: emptyList()
        val adapter = Convert2PicRecyclerAdapter(context)
        adapter.addPageIndexes(ArrayList(pages))
        binding.recyclerContent.adapter = adapter
        binding.convert2PicVm?.isShareEnable?.set(pages.isNotEmpty())
    }

    override fun onLayoutReady() {
        Convert2PicManager.getInstance().release()
    }
}
