/*
 * Base fragment for reader screens that tells the shared DrawWindow where the root, main bar and
 * secondary bar sit, and tracks the navigation bar height. onViewCreated registers the fragment as
 * a layout listener and calls initViews. Theme listeners are set up at once if a PDF document is
 * already open, and otherwise by a one-shot open listener on DocumentMgr. Each layout change
 * recomputes the three rects. Each configuration change re-reads the navigation bar after a delay
 * and reports it through overridable hooks. onDestroyView removes the layout listener, the theme
 * callback and any pending open listener.
 */
package com.misavan.pdf.reader.shell;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.fragment.BaseFragment;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;
import com.gyf.immersionbar.ImmersionBar;
import com.pelveno.tool.util.DisplayUtil;

public abstract class ShellFragment<T extends ViewDataBinding> extends BaseFragment<T>
    implements View.OnLayoutChangeListener, ThemeViewsMgr.ThemeCallback {

  /**
   * Fragments with a main bar make both system bars transparent and give that bar to titleBar;
   * others keep the base configuration.
   */
  @Override public void configureImmersionBar(ImmersionBar i) {
    if (getMainBarView() != null) {
      i.titleBar(getMainBarView());
      i.fitsSystemWindows(true);
      i.transparentStatusBar();
      i.transparentNavigationBar();
    } else {
      super.configureImmersionBar(i);
    }
  }

  /**
   * Records that a result arrived before any document was loaded; initThemeListeners clears the
   * flag.
   */
  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    DocumentMgr docMgr = DocumentMgr.getInstance();
    if (docMgr.getPdfDocument() == null) {
      isOnActivityResult = true;
    }
  }

  /**
   * Reused for every rect handed to the draw window.
   */
  private final RectF layoutRect = new RectF();

  public View getSecondaryBarView() {
    return null;
  }

  private boolean isOnActivityResult;
  /**
   * Pending one-shot open listener; it is null once it has fired or the view has been destroyed.
   */
  private Runnable openListener;
  /**
   * -1 means not yet measured; updateLayoutRect clamps it with Math.max, so -1 never shrinks the
   * secondary bar.
   */
  int navigationBarHeight = -1;

  public View getMainBarView() {
    return null;
  }

  /**
   * onLayoutReady runs here only while a view still exists, before super tears the view down.
   */
  @Override public final void onDestroyView() {
    if (getView() != null) {
      View viewRoot = getBinding().getRoot();
      viewRoot.removeOnLayoutChangeListener(this);
      onLayoutReady();
    }
    super.onDestroyView();
    ThemeViewsMgr.getInstance().removeThemeCallback(this);
    if (openListener != null) {
      DocumentMgr.getInstance().removeOpenListener(openListener);
      openListener = null;
    }
  }

  /**
   * Skipped when the fragment is detached. The secondary bar's bottom padding is set to 0 before
   * the height is re-read. If the decor view has no navigation bar background view, only
   * onNoNavigationBar runs.
   */
  public final void adjustNavigationBar(Configuration newConfig) {
    int newOrientation = newConfig.orientation;
    if (!isAdded()) {
      return;
    }
    Activity activity = getActivity();
    ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
    View navBar = decorView.findViewById(android.R.id.navigationBarBackground);
    if (navBar != null) {
      View secondaryBarView = getSecondaryBarView();
      if (secondaryBarView != null) {
        secondaryBarView.setPadding(secondaryBarView.getPaddingLeft(),
            secondaryBarView.getPaddingTop(), secondaryBarView.getPaddingRight(), 0);
      }
      updateNavigationBarHeight(navBar, navBar.getVisibility() == View.VISIBLE, newOrientation);
    } else {
      onNoNavigationBar();
    }
  }

  public void onNoNavigationBar() {
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Posted 100 ms later on the root view, so the navigation bar is inspected after the new
    // configuration has had time to lay out.
    getBinding().getRoot().postDelayed(() -> adjustNavigationBar(newConfig), 100L);
  }

  public void onLayoutReady() {
  }

  /**
   * Ids 0, 3 and 4 go unchanged to DrawWindow; id 0 uses the window's root view, not the binding
   * root.
   */
  @Override public final void onLayoutChange(View v, int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom) {
    View viewRoot = getBinding().getRoot();
    updateLayoutRect(0, viewRoot.getRootView());
    updateLayoutRect(3, getMainBarView());
    updateLayoutRect(4, getSecondaryBarView());
  }

  public final void updateLayoutRect(int id, View anchor) {
    // A missing or GONE view sends no rect for its id.
    if (anchor == null || anchor.getVisibility() == View.GONE) {
      return;
    }

    RectF rect = this.layoutRect;
    if (id == 4) {
      // For id 4 the bottom also drops the navigation bar height. Example: bottom 1800, bottom
      // padding 20 and height 120 give 1660; with the unmeasured -1, max(0, -1) is 0, giving 1780.
      rect.set(anchor.getLeft(), anchor.getTop() + anchor.getPaddingTop(), anchor.getRight(),
          anchor.getBottom() - anchor.getPaddingBottom() - Math.max(0, navigationBarHeight));
    } else {
      rect.set(anchor.getLeft(), anchor.getTop() + anchor.getPaddingTop(), anchor.getRight(),
          anchor.getBottom() - anchor.getPaddingBottom());
    }
    DrawWindow.getInstance().setDrawWindowRect(rect, id);
  }

  public abstract void initViews(View view);

  @Override public final void onViewCreated(View view, Bundle bundle) {
    view.addOnLayoutChangeListener(this);
    initViews(view);
    DocumentMgr docMgr = DocumentMgr.getInstance();
    if (docMgr.getPdfDocument() != null) {
      initThemeListeners();
    } else {
      // It removes itself on the first call, so initThemeListeners runs once for each
      // registration.
      openListener = new Runnable() {
        public final void run() {
          DocumentMgr.getInstance().removeOpenListener(this);
          openListener = null;
          initThemeListeners();
        }
      };
      docMgr.addOpenListener(openListener);
    }
  }

  /**
   * Returns early when detached. The height comes from the decor view's navigation bar view only
   * when that view is laid out with positive width and height; otherwise, including when the view
   * is missing, it stays 0.
   */
  public final void updateNavigationBarHeight(View navBarView, boolean shown, int orientation) {
    if (!isAdded()) {
      return;
    }
    if (navBarView != null && shown) {
      int height = 0;
      int defaultHeight = DisplayUtil.getNavigationBarHeight(requireContext());
      Activity activity = getActivity();
      ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
      View navBar = decorView.findViewById(android.R.id.navigationBarBackground);
      if (navBar == null) {
        defaultHeight = 0;
      }
      // Prefer the height of the laid out navigation bar view.
      if (navBar != null) {
        if (navBar.getWidth() > 0 && navBar.getHeight() > 0) {
          height = navBar.getHeight();
        }
      } else {
        height = defaultHeight;
      }
      navigationBarHeight = height;
    } else {
      // If the navigation bar is hidden, its height is 0.
      navigationBarHeight = 0;
    }
    // Landscape goes to onNavigationBarShown and every other orientation to onNavigationBarHidden,
    // whatever the value of shown, which is passed along.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      onNavigationBarShown(navigationBarHeight, shown);
    } else {
      onNavigationBarHidden(navigationBarHeight, shown);
    }
  }

  public void onNavigationBarShown(int navigationBarHeight, boolean shown) {
  }

  public void onNavigationBarHidden(int navigationBarHeight, boolean shown) {
  }

  // Registers for theme changes and makes the bars consume clicks.
  public final void initThemeListeners() {
    // Without a context nothing is registered and the bars keep their clickable state.
    if (getContext() == null) {
      return;
    }
    ThemeViewsMgr themeMgr = ThemeViewsMgr.getInstance();
    themeMgr.addThemeCallback(this);
    themeMgr.notifyThemeChanged();
    View mainBarView = getMainBarView();
    if (mainBarView != null) {
      mainBarView.setClickable(true);
    }
    View secondaryBarView = getSecondaryBarView();
    if (secondaryBarView != null) {
      secondaryBarView.setClickable(true);
    }
    if (isOnActivityResult) {
      isOnActivityResult = false;
    }
  }

  @Override public void onThemeChanged() {
  }
}
