/*
 * Builds the page picker from a copy of the ConvertPicInfo's page list, so the picks stay local
 * until onLayoutReady writes them back. Taps go to the adapter, and the bottom bar's select-all
 * flag is kept equal to the adapter's all-selected state. mAllSelectedCallback turns a change of
 * that flag into selecting or clearing every page, except when the change came from a single tap,
 * which isSingleSelectBtnClicked marks. updateSelectionUi refreshes the share button and the grid
 * after each change, and refreshLayout rebuilds the grid when the column count toggles.
 */
package com.misavan.pdf.reader.shell.convert2pic.thumbnail.select

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.GridLayoutManager
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.PdfThumbnailSelectFragmentBinding
import com.misavan.pdf.reader.shell.ShellFragment
import com.misavan.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment
import com.misavan.pdf.reader.shell.convert2pic.adapters.BaseRecyclerViewAdapter
import com.misavan.pdf.reader.shell.convert2pic.beans.ConvertPicInfo
import com.misavan.pdf.reader.shell.convert2pic.beans.PageSelectInfo
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.ThumbnailColumnHelper
import com.misavan.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM
import com.misavan.pdf.reader.utils.GridSpacingItemDecoration

/**
 * The page picker of the picture preview: every page as a thumbnail in a grid of 2 or 3 columns; a
 * tap chooses or drops a page, the bottom bar chooses all, previews or shares the chosen pages.
 */
class ThumbnailSelectFragment : ShellFragment<PdfThumbnailSelectFragmentBinding>() {

    /**
     * Null before initViews and after onLayoutReady, which is why the methods below check it
     * first.
     */
    private var mAdapter: ThumbnailSelectAdapter? = null
    private var mColumnHelper: ThumbnailColumnHelper? = null
    /**
     * Kept so refreshLayout can remove the old spacing before it adds the one for the new column
     * count.
     */
    private var mItemDecoration: GridSpacingItemDecoration? = null

    /** Set while a tap on one page changes the select-all box, so that change is not applied to every page. */
    private var isSingleSelectBtnClicked = false

    private val mAllSelectedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // A change set by onItemClick only mirrors what the tap did, so the flag is reset and
            // the pages are left as they are.
            if (isSingleSelectBtnClicked) {
                isSingleSelectBtnClicked = false
            } else {
                // A change that comes from the bar's own button selects or clears every page.
                mAdapter?.setAllSelected((sender as ObservableBoolean).get())
            }
            updateSelectionUi()
        }
    }

    override fun getLayoutId(): Int = R.layout.pdf_thumbnail_select_fragment

    override fun getMainBarView(): View? = binding?.previewTitleBar

    override fun getSecondaryBarView(): View? = binding?.previewBottomBar

    override fun initViews(view: View) {
        val binding = binding ?: return
        val info = Convert2PicManager.getInstance().getConvertPicInfo()!!
        // Copies the page list, so picking doesn't touch the info until onLayoutReady; a null list
        // starts with no page chosen.
        val selectInfo = PageSelectInfo(ArrayList(info.pageIndexList ?: emptyList()), info.isLongPicMode)
        // The grid starts with 2 columns.
        val adapter = ThumbnailSelectAdapter(requireContext(), selectInfo, 2)
        mAdapter = adapter
        adapter.setListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                adapter.toggleSelection(position)
                val allSelected = adapter.isAllSelected
                val bottomBarVM = binding.bottomBarVM
                // The flag is set only when it really changes: ObservableBoolean notifies only
                // when its value changes, so setting the same value would leave
                // isSingleSelectBtnClicked set, and the next select-all press would be swallowed.
                if (bottomBarVM != null && bottomBarVM.mIsAllSelected.get() != allSelected) {
                    isSingleSelectBtnClicked = true
                    bottomBarVM.mIsAllSelected.set(allSelected)
                }
                updateSelectionUi()
            }

            override fun onItemLongClick(view: View) {
            }
        })
        val thumbnailVM = ThumbnailSelectVM(requireActivity())
        thumbnailVM.setColumnChangedListener { onColumnChanged(this) }
        binding.thumbnailVM = thumbnailVM
        val bottomBarVM = SelectPicBottomBarVM(requireActivity())
        // Set before the callback is added, so the starting value doesn't trigger a select-all.
        bottomBarVM.mIsAllSelected.set(adapter.isAllSelected)
        bottomBarVM.setCallback(object : SelectPicBottomBarVM.Callback {
            override fun fillConvertPicInfo(info: ConvertPicInfo) {
                // At share time the picker's current picks, not the stored list, are converted.
                info.setPageIndexList(ArrayList(adapter.selectedPages))
            }
        })
        bottomBarVM.mIsAllSelected.addOnPropertyChangedCallback(mAllSelectedCallback)
        binding.bottomBarVM = bottomBarVM
        binding.recyclerContent.setHasFixedSize(false)
        binding.recyclerContent.adapter = adapter
        mColumnHelper = ThumbnailColumnHelper(requireContext())
        refreshLayout()
        updateSelectionUi()
    }

    /** Grid of the adapter's column count, with its spacing. */
    fun refreshLayout() {
        val binding = binding ?: return
        val adapter = mAdapter ?: return
        // A new GridLayoutManager is needed because the column count may have changed.
        binding.recyclerContent.layoutManager = GridLayoutManager(requireContext(), adapter.columnCount)
        // Removes the previous decoration first; otherwise the spacings would pile up on each
        // toggle.
        mItemDecoration?.let { binding.recyclerContent.removeItemDecoration(it) }
        mItemDecoration = mColumnHelper?.getItemDecoration(adapter.columnCount)?.also {
            binding.recyclerContent.addItemDecoration(it)
        }
        binding.recyclerContent.adapter?.notifyDataSetChanged()
    }

    fun updateSelectionUi() {
        val adapter = mAdapter ?: return
        // Share is enabled only while at least one page is chosen.
        binding?.bottomBarVM?.isShareEnable?.set(adapter.selectedPages.isNotEmpty())
        binding?.recyclerContent?.adapter?.notifyDataSetChanged()
    }

    /** The chosen pages go to the preview, which shows them again. */
    override fun onLayoutReady() {
        val adapter = mAdapter ?: return
        // Writes the picks back to the info as a copy of the adapter's list.
        Convert2PicManager.getInstance().getConvertPicInfo()?.setPageIndexList(ArrayList(adapter.selectedPages))
        binding?.bottomBarVM?.let {
            // The callback is removed before release, so no later flag change reaches the disposed
            // adapter.
            it.mIsAllSelected.removeOnPropertyChangedCallback(mAllSelectedCallback)
            it.release()
        }
        adapter.dispose()
        // Set to null so the methods above return early from now on.
        mAdapter = null
        (activity as? app.pdf.common.ui.base.BaseFragmentActivity)
            ?.findFragment(Convert2PicPreviewFragment::class.java)?.refreshPages()
    }

    companion object {
        /** Two columns become three and back. */
        @JvmStatic
        fun onColumnChanged(fragment: ThumbnailSelectFragment) {
            // The adapter's column count is toggled first, because refreshLayout reads it.
            fragment.mAdapter?.toggleColumns()
            fragment.refreshLayout()
        }
    }
}
