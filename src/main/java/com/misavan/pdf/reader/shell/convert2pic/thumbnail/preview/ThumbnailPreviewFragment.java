/*
 * Full-screen grid of the document's page thumbnails that lets the user pick a page to jump to.
 * initViews initialises the Convert2PicManager singleton, wires the view model's column callback
 * to toggleColumn and installs the adapter. refreshLayout then builds the grid for the current
 * column count, and it runs again after each toggle and each configuration change. Tapping a
 * thumbnail backs out of the screen and, 500 ms later, asks the reader to jump to that page.
 * onLayoutReady removes the decoration, clears the callbacks and releases the manager.
 */
package com.misavan.pdf.reader.shell.convert2pic.thumbnail.preview;

import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.BaseReader;
import com.misavan.pdf.reader.databinding.PdfThumbnailPreviewFragmentBinding;
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams;
import com.misavan.pdf.reader.viewmanager.KViewMgrBase;
import com.misavan.pdf.reader.shell.ShellFragment;
import com.misavan.pdf.reader.shell.convert2pic.adapters.BaseRecyclerViewAdapter;
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager;
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.ThumbnailColumnHelper;
import com.misavan.pdf.reader.utils.GridSpacingItemDecoration;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;

/**
 * 预览缩略图界面
 */

public class ThumbnailPreviewFragment extends ShellFragment<PdfThumbnailPreviewFragmentBinding> {

    private ThumbnailPreviewAdapter mAdapter = null;
    private ThumbnailColumnHelper mColumnHelper = null;
    private GridSpacingItemDecoration mItemDecoration = null;


    @Override
    public final boolean isStateSavingEnabled() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.pdf_thumbnail_preview_fragment;
    }

    @Override
    public final View getSecondaryBarView() {
        return getBinding().llMainContent;
    }

    @Override
    public final View getMainBarView() {
        return getBinding().llMainContent;
    }

    /**
     * Needs initViews to have run, because mAdapter is created there. The adapter toggles first so
     * that refreshLayout reads the new count.
     */
    public static void toggleColumn(ThumbnailPreviewFragment thumbnailPreviewFragment) {
        thumbnailPreviewFragment.mAdapter.toggleColumns();
        thumbnailPreviewFragment.refreshLayout();
    }

    @Override
    public final void onLayoutReady() {
        if (mAdapter != null) {
            if (mAdapter.getColumnCount() != 2) {
                mAdapter.getColumnCount();
            }
        }
        if (mItemDecoration != null) {
            getBinding().recyclerContent.removeItemDecoration(mItemDecoration);
        }
        if (getBinding() != null) {
            getBinding().getThumbnailVM().setCallback(null);
        }
        if (mAdapter != null) {
            mAdapter.setListener(null);
        }
        // Pairs with the init call in initViews.
        Convert2PicManager.Companion.getInstance().release();

    }

    @Override
    public final void initViews(View view) {
        // Runs first because the adapter's getDataCount and bindItem read page data from this
        // singleton.
        Convert2PicManager.Companion.getInstance().init(requireContext());
        final ThumbnailPreviewVM viewModel = new ThumbnailPreviewVM(requireActivity());
        getBinding().setThumbnailVM(viewModel);
        viewModel.setCallback(() -> toggleColumn(this));
        mAdapter = new ThumbnailPreviewAdapter(requireContext(), R.layout.pdf_thumbnail_recycler_item);
        mAdapter.setListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Leaves the screen first. The jump with the 0-based position is posted on
                // HandlerUtil's handler to run 500 ms later.
                requireActivity().onBackPressed();
                HandlerUtil.getInstance().postDelayed(() -> jumpToPage(position), 500L);
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
        getBinding().recyclerContent.setHasFixedSize(false);
        getBinding().recyclerContent.setNestedScrollingEnabled(false);
        getBinding().recyclerContent.setAdapter(mAdapter);
        mColumnHelper = new ThumbnailColumnHelper(requireContext());
        // The grid has no layout manager or decoration until this call.
        refreshLayout();
    }

    @Override
    public final void onNavigationBarHidden(int navigationBarHeight, boolean visible) {
        // Adds the bar height to the existing bottom padding of llMainContent; nothing changes
        // when visible is false.
        if (visible) {
            getSecondaryBarView().setPadding(getSecondaryBarView().getPaddingLeft(), getSecondaryBarView().getPaddingTop(), getSecondaryBarView().getPaddingRight(), getSecondaryBarView().getPaddingBottom() + navigationBarHeight);
        }
    }

    /**
     * Rebuilds everything that depends on the column count: the toggle icon (shown for 2 and 3,
     * invisible but still taking space for 4), a new GridLayoutManager with that span count, the
     * matching decoration, the scroll position and the bound items.
     */
    public final void refreshLayout() {
        if (mAdapter.getColumnCount() == 2) {
            getBinding().ivColumn.setVisibility(View.VISIBLE);
            getBinding().ivColumn.setImageResource(R.drawable.pdf_thumbnail_column_two);
        } else if (mAdapter.getColumnCount() == 3) {
            getBinding().ivColumn.setVisibility(View.VISIBLE);
            getBinding().ivColumn.setImageResource(R.drawable.pdf_thumbnail_column_three);
        } else {
            getBinding().ivColumn.setVisibility(View.INVISIBLE);
        }
        getBinding().recyclerContent.setLayoutManager(new GridLayoutManager(requireContext(), mAdapter.getColumnCount()));
        // The old decoration must be removed before the new one is added, or both spacings would
        // apply at once.
        if (mItemDecoration != null) {
            getBinding().recyclerContent.removeItemDecoration(mItemDecoration);
        }

        mItemDecoration = mColumnHelper.getItemDecoration(mAdapter.getColumnCount());
        getBinding().recyclerContent.addItemDecoration(mItemDecoration);
        int mCurrentIndex = Convert2PicManager.Companion.getInstance().getCurrentPageIndex();
        // Scrolls to the reader's current page so it is in view after the grid is rebuilt.
        getBinding().recyclerContent.getLayoutManager().scrollToPosition(mCurrentIndex);
        // Rebinds all items so that bindItem recomputes cell sizes for the new column count.
        getBinding().recyclerContent.getAdapter().notifyDataSetChanged();
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAdapter != null) {
            // Landscape makes the adapter report 4 columns; portrait returns to the stored 2 or 3.
            mAdapter.setOrientation(newConfig.orientation);
            refreshLayout();
        }
    }

    /** Shows the page at the 0-based index in the reader. */
    private static void jumpToPage(int index) {
        KViewMgrBase viewMgr = BaseReader.getViewMgr();
        // If any link in the reader view chain is null, the tap has no effect.
        if (viewMgr != null && viewMgr.getRenderView() != null && viewMgr.getRenderView().getReadManager() != null) {
            viewMgr.getRenderView().getReadManager().startJump(new PageJumpParams.Builder().setPageNum(index + 1).build(), null);
        }
    }
}
