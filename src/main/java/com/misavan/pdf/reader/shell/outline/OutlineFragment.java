/*
 * Hosts the outline and bookmark drawer. initViews builds a DrawerVM over the binding, pads the
 * side panel for the navigation bar, opens the drawer from a posted runnable, and pops this
 * fragment off the back stack once the drawer settles fully closed. Slide events pass the panel's
 * width to DrawerVM so it can place its tab underline. onThemeChanged recolours the panel and tab
 * line from the reader's background mode.
 */
package com.misavan.pdf.reader.shell.outline;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.misavan.pdf.reader.databinding.PdfOutlineFragmentBinding;
import com.misavan.pdf.reader.shell.ShellThemeFragment;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.tool.util.DisplayUtil;

/**
 * 目录
 */
public class OutlineFragment extends ShellThemeFragment<PdfOutlineFragmentBinding> {

    private DrawerVM mDrawerVM;
    /**
     * Latest slide offset from the drawer listener; 0, its starting value, means fully closed.
     */
    private float sOffset = 0f;

    @Override
    public final int getLayoutId() {
        return 2131558713;
    }

    @Override
    public final void initViews(final View mRootView) {
        mDrawerVM = new DrawerVM(requireActivity().getApplication(), getBinding());
        getBinding().setDrawer(mDrawerVM);
        FragmentActivity activity = requireActivity();
        int nativeNavigationBarHeight;
        try {
            nativeNavigationBarHeight = DisplayUtil.getNavigationBarHeight(activity.getApplicationContext());
        } catch (final Exception e) {
            e.printStackTrace();
            // -1 marks the lookup as failed, so the decor view's navigation bar background height
            // is tried instead.
            nativeNavigationBarHeight = -1;
        }

        if (nativeNavigationBarHeight < 0) {
            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
            View contentChild = content.findViewById(android.R.id.navigationBarBackground);
            if (contentChild != null) {
                // If this view is not laid out yet its height is 0, and no padding is added.
                nativeNavigationBarHeight = contentChild.getHeight();
            }
        }
        if (nativeNavigationBarHeight > 0) {
            // Adds the bar height less dp2px of 6 to the top padding; e.g. a 126 pixel bar with
            // dp2px returning 18 adds 108.
            getBinding().sideLayout.setPadding(
                    getBinding().sideLayout.getPaddingLeft(),
                    getBinding().sideLayout.getPaddingTop() + nativeNavigationBarHeight - DisplayUtil.dp2px(activity, 6),
                    getBinding().sideLayout.getPaddingRight(),
                    getBinding().sideLayout.getPaddingBottom());
        }

        getBinding().drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {
                // 抽屉空闲且完全关闭时移除本页
                if (newState == 0) {
                    // State 0 is DrawerLayout's idle state; together with a zero offset it means
                    // the drawer has finished closing, rather than being open or mid-drag.
                    if (sOffset == 0) {
                        FragmentManager fragmentManager = getParentFragmentManager();
                        if (null != fragmentManager) {
                            // Popping after the state is saved would throw, so the pop is skipped
                            // in that case.
                            if (!fragmentManager.isStateSaved()) {
                                fragmentManager.popBackStack();
                            }
                        }
                    }
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                sOffset = slideOffset;
                if (mDrawerVM != null) {
                    // The panel has a real width once it slides, and initVisibleWidth acts only on
                    // the first non-negative width.
                    mDrawerVM.initVisibleWidth(getBinding().sideLayout.getWidth());
                }
            }
        });
        // Posted so the drawer opens after initViews returns and the views are attached.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                getBinding().drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    @Override
    public final void onThemeChanged() {
        ThemeViewsMgr.setViewsBackgroundColor(ThemeViewsMgr.getMappedColor(0), getBinding().sideLayout);
        // White and gray reading backgrounds use a fixed resource colour for the tab line; other
        // modes use theme mapped colour 3.
        if (ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadBGMode() == RenderColorMode.BG_MODE_WHITE
                || ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadBGMode() == RenderColorMode.BG_MODE_GRAY) {
            getBinding().tabLine.setBackgroundColor(getResources().getColor(2131100529));
        } else {
            ThemeViewsMgr.setViewsBackgroundColor(ThemeViewsMgr.getMappedColor(3), getBinding().tabLine);
        }
    }
}
