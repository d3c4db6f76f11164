/*
 * Builds and shows a focusable drop-down PopupWindow around a content view. PopupWindowBuilder
 * fills the private fields of one CHPopWindow through the static helpers, and build() must run
 * first, because dismiss and showAsDropDown do nothing while mPopupWindow is null. A width or
 * height of 0 means wrap content, and after creation that size is replaced by the measured one.
 * Each time the popup is shown, its height is reset to the space below the anchor.
 */
package com.misavan.pdf.reader.shell;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class CHPopWindow {

  private PopupWindow mPopupWindow;

  private final Context mContext;
  /**
   * -1 marks that no layout is chosen; setContentView on the builder puts it back to -1, and the
   * layout is inflated only when no content view is set.
   */
  private int mResLayoutId = -1;
  /**
   * 0 in either dimension makes createPopupWindow use WRAP_CONTENT for both, then store the
   * measured size here.
   */
  private int          mWidth;
  private int          mHeight;
  private View         mContentView;

  public CHPopWindow(Context context) {
    this.mContext = context;
  }

  /**
   * Before build() this does nothing.
   */
  public final void dismiss() {
    if (mPopupWindow != null) {
      mPopupWindow.dismiss();
    }
  }

  /**
   * Example: on a display 2000 px tall, with the anchor's visible bottom at 300, the popup gets a
   * height of 1700, which replaces the height chosen at creation.
   */
  public final void showAsDropDown(View anchorView) {
    if (mPopupWindow != null) {
      Rect rect = new Rect();
      // The anchor's visible bottom edge, in the root view's coordinates, is where the available
      // space starts.
      anchorView.getGlobalVisibleRect(rect);
      int height = anchorView.getResources().getDisplayMetrics().heightPixels;
      // The popup may fill the space between the anchor and the bottom of the screen.
      int maxHeight = height - rect.bottom;
      mPopupWindow.setHeight(maxHeight);
      mPopupWindow.showAsDropDown(anchorView, 0, 0);
    }
  }

  public static void setContentView(CHPopWindow p, View contentView) {
    p.mContentView = contentView;
  }

  public static void resetResLayoutId(CHPopWindow p) {
    p.mResLayoutId = -1;
  }

  public static void resetWidth(CHPopWindow p) {
    // After resetSize both sizes are nonzero, so the popup is created to match its parent.
    p.mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
  }

  public static void resetHeight(CHPopWindow p) {
    p.mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
  }

  public static void createPopupWindow(CHPopWindow p) {
    if (p.mContentView == null) {
      p.mContentView = LayoutInflater.from(p.mContext).inflate(p.mResLayoutId, null);
    }
    // Both sizes must be nonzero; if only one is set, the popup wraps content in both directions.
    if (p.mWidth != 0 && p.mHeight != 0) {
      p.mPopupWindow = new PopupWindow(p.mContentView, p.mWidth, p.mHeight);
    } else {
      p.mPopupWindow = new PopupWindow(p.mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    PopupWindow popWindow = p.mPopupWindow;
    popWindow.setClippingEnabled(true);
    popWindow.setTouchable(true);
    popWindow.setFocusable(true);
    popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    popWindow.setOutsideTouchable(false);
    if (p.mWidth == 0 || p.mHeight == 0) {
      View contentView = p.mPopupWindow.getContentView();
      // measure(0, 0) passes an UNSPECIFIED spec with size 0 on both axes, so the content reports
      // its natural size.
      contentView.measure(0, 0);
      p.mWidth = contentView.getMeasuredWidth();
      p.mHeight = contentView.getMeasuredHeight();
    }
    // update() applies the settings made after the window was constructed.
    p.mPopupWindow.update();
  }

  public static final class PopupWindowBuilder {

    private final CHPopWindow mKPopWindow;

    public PopupWindowBuilder(Context context) {
      mKPopWindow = new CHPopWindow(context);
    }

    public final CHPopWindow build() {
      CHPopWindow popWindow = mKPopWindow;
      CHPopWindow.createPopupWindow(popWindow);
      return popWindow;
    }

    /**
     * Clearing the layout id makes createPopupWindow use this view instead of inflating one.
     */
    public final void setContentView(View contentView) {
      CHPopWindow f = mKPopWindow;
      CHPopWindow.setContentView(f, contentView);
      CHPopWindow.resetResLayoutId(f);
    }

    public final void resetSize() {
      CHPopWindow f = mKPopWindow;
      CHPopWindow.resetWidth(f);CHPopWindow.resetHeight(f);
    }
  }
}
