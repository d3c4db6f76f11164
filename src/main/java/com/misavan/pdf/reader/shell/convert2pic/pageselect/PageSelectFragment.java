/*
 * Shows the document's pages as a horizontal strip that snaps one page at a time, and lets the
 * user pick which pages to convert, with a bottom bar for select-all and sharing. initViews seeds
 * the adapter with the page list already stored in Convert2PicManager's ConvertPicInfo. It wires
 * two observable booleans (current-page toggle and select-all) to the adapter and follows the
 * visible page through a scroll listener, and each change ends in updateSelectionUi. The
 * isSingleSelectBtnClicked flag is shared by both callbacks. onLayoutReady writes the selection
 * back and releases adapter, callbacks and listener, so it must follow initViews and leaves
 * mAdapter null.
 */
package com.misavan.pdf.reader.shell.convert2pic.pageselect;

import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.databinding.PdfConvertPageSelectFragmentBinding;
import com.misavan.pdf.reader.shell.ShellFragment;
import com.misavan.pdf.reader.shell.convert2pic.beans.ConvertPicInfo;
import com.misavan.pdf.reader.shell.convert2pic.beans.PageSelectInfo;
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager;
import com.misavan.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM;

import java.util.ArrayList;
import java.util.List;

public class PageSelectFragment extends ShellFragment<PdfConvertPageSelectFragmentBinding> {

    private PageSelectRecyclerAdapter mAdapter = null;
    /**
     * Set just before a single-page toggle changes mIsAllSelected, so the select-all callback
     * knows the change did not come from the user and skips setAllSelected once.
     */
    private boolean isSingleSelectBtnClicked = false;
    /**
     * Kept, like mAllPageSelectedCb, so onLayoutReady can unregister the same instance it
     * registered.
     */
    private RecyclerView.OnScrollListener mScrollListener = null;
    private Observable.OnPropertyChangedCallback mAllPageSelectedCb = null;

    /**
     * Adapter position of the page shown in the title and toggled by mIsCurPageSelected; it
     * becomes -1 when the idle scroll finds no snap view.
     */
    private int mCurPageIndex = 0;

    @Override
    public final boolean isStateSavingEnabled() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.pdf_convert_page_select_fragment;
    }

    @Override
    public final View getSecondaryBarView() {
        // Both bar views resolve to rlContent, so the navigation-bar padding is applied to that
        // one view.
        return getBinding().rlContent;
    }

    @Override
    public final View getMainBarView() {
        return getBinding().rlContent;
    }

    @Override
    public final void onLayoutReady() {
        final PageSelectInfo info = mAdapter.getInfo();
        if (info != null) {
            // Stores the final selection in the shared ConvertPicInfo, so the next initViews
            // starts from it.
            Convert2PicManager.Companion.getInstance().getConvertPicInfo().setPageIndexList(info.getSelectedPageIndexList());
        }
        mAdapter.dispose();
        mAdapter = null;
        // Callbacks are detached before release so no late notification reaches the now-null
        // adapter.
        getBinding().getBottomBarVM().mIsAllSelected.removeOnPropertyChangedCallback(mAllPageSelectedCb);
        getBinding().getBottomBarVM().setCallback(null);
        getBinding().getBottomBarVM().release();
        getBinding().recyclerContent.removeOnScrollListener(mScrollListener);
        Convert2PicManager.Companion.getInstance().reinit(requireContext().getApplicationContext());
    }

    @Override
    public final void initViews(final View view) {
        if (getArguments() != null) {
            // Falls back to page 0 when the argument is absent.
            mCurPageIndex = getArguments().getInt("convert_pic_page_select_page_index", 0);
        }
        // The adapter gets its own list, which is empty when the manager has none stored.
        final List<Integer> defaultList = new ArrayList<>();
        List<Integer> pageIndexList = Convert2PicManager.Companion.getInstance().getConvertPicInfo().getPageIndexList();
        if (pageIndexList != null) {
            defaultList.addAll(pageIndexList);
        }
        boolean isLongMode = Convert2PicManager.Companion.getInstance().getConvertPicInfo().isLongPicMode();
        PageSelectInfo info = new PageSelectInfo(defaultList, isLongMode);
        mAdapter = new PageSelectRecyclerAdapter(requireContext(), info);
        final PageSelectVM vm = new PageSelectVM(this);
        getBinding().setPagePreviewVM(vm);
        FragmentActivity activity = requireActivity();
        final SelectPicBottomBarVM bottomBarVM = new SelectPicBottomBarVM(activity);
        // Set before the select-all callback is registered, so this initial value does not trigger
        // setAllSelected.
        bottomBarVM.mIsAllSelected.set(mAdapter.isAllSelected());
        getBinding().setBottomBarVM(bottomBarVM);
        bottomBarVM.setCallback(new SelectPicBottomBarVM.Callback() {
            @Override
            public void fillConvertPicInfo(ConvertPicInfo info) {
                // Lets the bottom bar ask for the current selection at the moment it builds its
                // ConvertPicInfo.
                info.setPageIndexList(mAdapter.getSelectedPages());
            }
        });
        // Any change, true or false, flips the current page; the new boolean value itself is never
        // read.
        vm.mIsCurPageSelected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ObservableBoolean) {
                    mAdapter.togglePage(mCurPageIndex);
                    boolean isAllSelected = mAdapter.isAllSelected();
                    // ObservableBoolean only notifies on a real change, so the flag is set only
                    // then; otherwise it would stay set and swallow the next user tap on
                    // select-all. Example: 5 pages, 4 selected, toggling the fifth makes
                    // isAllSelected true, the flag is set, and the callback clears it without
                    // touching the pages.
                    if (getBinding().getBottomBarVM().mIsAllSelected.get() != isAllSelected) {
                        isSingleSelectBtnClicked = true;
                        getBinding().getBottomBarVM().mIsAllSelected.set(isAllSelected);
                    }
                    updateSelectionUi();
                }
            }
        });
        mAllPageSelectedCb = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (sender instanceof ObservableBoolean) {
                    if (isSingleSelectBtnClicked) {
                        isSingleSelectBtnClicked = false;
                    } else {
                        // A real select-all tap: every page takes the new value.
                        boolean isAllSelected = ((ObservableBoolean) sender).get();
                        mAdapter.setAllSelected(isAllSelected);
                    }
                    updateSelectionUi();
                }
            }
        };
        bottomBarVM.mIsAllSelected.addOnPropertyChangedCallback(mAllPageSelectedCb);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        getBinding().recyclerContent.setLayoutManager(layoutManager);
        getBinding().recyclerContent.setHasFixedSize(false);
        getBinding().recyclerContent.setNestedScrollingEnabled(false);
        getBinding().recyclerContent.setAdapter(mAdapter);
        // Positions the list on the starting page before the snap helper is attached.
        getBinding().recyclerContent.getLayoutManager().scrollToPosition(mCurPageIndex);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(getBinding().recyclerContent);
        mScrollListener = new RecyclerView.OnScrollListener() {
            // Lets the idle branch run only after real movement, not on idle events without
            // scrolling.
            boolean mScrolled = false;
            boolean isSlideLeftFromRight = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While settling, the target page is estimated early: after a positive dx the
                // first visible position is used, otherwise the last visible one. The idle branch
                // later corrects it from the snap view.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    final int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int prevSelectedPage = mCurPageIndex;
                    if (isSlideLeftFromRight) {
                        mCurPageIndex = firstVisiblePos;
                    } else {
                        mCurPageIndex = lastVisiblePosition;
                    }
                    if (prevSelectedPage == mCurPageIndex) {
                        return;
                    }
                    updateSelectionUi();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                    mScrolled = false;
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View snapView = pagerSnapHelper.findSnapView(layoutManager);
                    int prevSelectedPage = mCurPageIndex;
                    final RecyclerView.ViewHolder viewHolder = snapView == null ? null : recyclerView.getChildViewHolder(snapView);
                    // With no snap view the index becomes -1, and the title then shows page 0.
                    mCurPageIndex = (viewHolder == null) ? -1 : viewHolder.getAdapterPosition();
                    if (prevSelectedPage == mCurPageIndex) {
                        return;
                    }
                    updateSelectionUi();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a positive dx sets the direction; zero or negative dx clears it.
                if (dx > 0) {
                    isSlideLeftFromRight = true;
                } else if (isSlideLeftFromRight) {
                    isSlideLeftFromRight = false;
                }
                if (dx != 0 || dy != 0) {
                    mScrolled = true;
                }
            }
        };
        getBinding().recyclerContent.addOnScrollListener(mScrollListener);
        updateSelectionUi();
        // Rebinds every item once all listeners and the starting position are in place.
        getBinding().recyclerContent.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onNavigationBarHidden(int height, boolean isTranslucent) {
        // Padding is added to the existing bottom padding, so repeated calls add up.
        if (isTranslucent) {
            getSecondaryBarView().setPadding(getSecondaryBarView().getPaddingLeft(),
                    getSecondaryBarView().getPaddingTop(),
                    getSecondaryBarView().getPaddingRight(),
                    getSecondaryBarView().getPaddingBottom() + height);
        }
    }

    public final void updateSelectionUi() {
        // Sharing is enabled only when at least one page is selected.
        getBinding().getBottomBarVM().isShareEnable.set(!mAdapter.getSelectedPages().isEmpty());
        // The title is 1-based: index 0 shows as page 1.
        getBinding().tvTitle.setText(getResources().getString(R.string.pdf_convert_page_select_title, mCurPageIndex + 1));
        mAdapter.getSelectedPages().contains(mCurPageIndex);
        // The share button shows how many pages are selected.
        getBinding().btnShare.setText(getResources().getString(R.string.pdf_convert_preview_title, mAdapter.getSelectedPages().size()));
    }
}
