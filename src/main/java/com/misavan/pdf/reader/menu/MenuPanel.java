package com.misavan.pdf.reader.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misavan.pdf.reader.reader.PDFRenderView;

import java.util.ArrayList;

/**
 * The context menu's panel over the render view: a row of the owner's items in a popup, placed
 * where the owner says. One panel serves every menu owner in turn (see MenuHelper).
 */
public final class MenuPanel {

    /** A menu shown in the panel. */
    public interface IMenuOwner {
        void onCreateMenu(MenuBuilder builder);

        void onMenuItemClick(int itemId);

        /** Sets point to the panel's top left in the window, for a panel of size size; false shows none. */
        boolean computePosition(Rect size, Point point);

        void onHidden();

        /** The panel that shows this owner's menu, so that the owner can show its sub-menus in it. */
        default void setMenuPanel(MenuPanel panel) {
        }

        /** The panel is up. */
        default void onShow(MenuPanel panel) {
        }
    }

    /** The items of a menu, in order: an id and a title each; or a view of the owner's own. */
    public static final class MenuBuilder {
        private final ArrayList<int[]> mItems = new ArrayList<>();
        private View mContent;

        public MenuBuilder addItem(int itemId, int titleResId) {
            mItems.add(new int[]{itemId, titleResId});
            return this;
        }

        /** Shown instead of the items. */
        public void setContentView(View content) {
            mContent = content;
        }

        public void clear() {
            mItems.clear();
            mContent = null;
        }
    }

    private final Context mContext;
    private final PDFRenderView mParent;
    private IMenuOwner mOwner;
    private PopupWindow mPopup;
    private View mContentView;

    public MenuPanel(Context context, PDFRenderView parent) {
        mContext = context;
        mParent = parent;
    }

    public IMenuOwner getOwner() {
        return mOwner;
    }

    public void setOwner(IMenuOwner owner) {
        if (mOwner != owner && isShowing()) {
            hide();
        }
        mOwner = owner;
        if (owner != null) {
            owner.setMenuPanel(this);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    /** Builds the owner's items and shows them where it places the panel. */
    public void show() {
        if (mOwner == null) {
            return;
        }
        MenuBuilder builder = new MenuBuilder();
        mOwner.onCreateMenu(builder);
        showMenu(builder, false);
    }

    /**
     * Shows the builder's view, or its items in a row, where the owner places the panel; a
     * sub-menu replaces the menu shown.
     */
    public void showMenu(MenuBuilder builder, boolean subMenu) {
        if (mOwner == null) {
            return;
        }
        View content;
        if (builder.mContent != null) {
            if (builder.mContent.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.mContent.getParent()).removeView(builder.mContent);
            }
            content = builder.mContent;
        } else {
            content = itemRow(builder);
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Point point = new Point();
        if (!mOwner.computePosition(new Rect(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight()), point)) {
            hide();
            return;
        }
        mContentView = content;
        if (mPopup != null) {
            mPopup.dismiss();
        }
        mPopup = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the render view keeps the touches around the panel.
        mPopup.setFocusable(false);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.showAtLocation(mParent, Gravity.NO_GRAVITY, point.x, point.y);
        mOwner.onShow(this);
    }

    private View itemRow(MenuBuilder builder) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(0xFF333333);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (int[] item : builder.mItems) {
            final int itemId = item[0];
            TextView itemView = new TextView(mContext);
            itemView.setId(itemId);
            itemView.setText(item[1]);
            itemView.setTextColor(Color.WHITE);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(v -> {
                if (mOwner != null) {
                    mOwner.onMenuItemClick(itemId);
                }
            });
            row.addView(itemView);
        }
        // A row wider than the screen scrolls.
        HorizontalScrollView scroll = new HorizontalScrollView(mContext);
        scroll.addView(row);
        return scroll;
    }

    /** Moves the panel to where its owner places it now. */
    public void update() {
        if (!isShowing() || mOwner == null) {
            return;
        }
        Point point = new Point();
        if (mOwner.computePosition(new Rect(0, 0, mContentView.getWidth(), mContentView.getHeight()), point)) {
            mPopup.update(point.x, point.y, -1, -1);
        }
    }

    public void hide() {
        if (isShowing()) {
            mPopup.dismiss();
            if (mOwner != null) {
                mOwner.onHidden();
            }
        }
    }

    public void destroy() {
        hide();
        mPopup = null;
        mContentView = null;
        mOwner = null;
    }
}
