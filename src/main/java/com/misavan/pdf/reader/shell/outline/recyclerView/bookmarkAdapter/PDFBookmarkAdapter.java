/*
 * Shows the document's bookmarks from PDFOutlineManager and handles tapping, renaming and deleting
 * them. The constructor installs the click handlers and loads the items. A tap jumps to the
 * bookmark's destination through the static jumpToDestination and then calls the outer click
 * listener. A long press opens a two-item float menu, and the chosen item runs handleMenuAction
 * only after a document permission check. Rename and delete both end with reloadBookmarks, which
 * rebuilds the item list from the manager before the adapter is notified about the affected
 * position.
 */
package com.misavan.pdf.reader.shell.outline.recyclerView.bookmarkAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.OnEditClickListener;
import app.pdf.common.adapter.BaseRecyclerAdapter;
import app.pdf.common.ui.PDFAlertDialogUtils;
import app.pdf.common.ui.PDFDialogBuilder;
import app.pdf.common.ui.floatmenu.FloatMenuPopWindow;
import app.pdf.common.ui.view.EmptyRecyclerView;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.databinding.PdfReaderOutlineBookmarkItemLayoutBinding;
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.ReflowJumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.SinglePageJumpParams;
import com.misavan.pdf.reader.shell.outline.model.PDFBookmarkNode;
import com.misavan.pdf.reader.shell.outline.model.PDFOutlineManager;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.common.RenderColorMode;
import com.pelveno.core.outline.PDFDestination;
import com.pelveno.tool.util.ToastUtils;

import java.util.LinkedList;

public final class PDFBookmarkAdapter extends EmptyRecyclerView.EmptyAdapter {

    /**
     * Source of the bookmark list; it is queried again on every reload.
     */
    private final PDFOutlineManager outlineManager;
    /**
     * May be null; when it is set, it is called after a jump with the tapped row's view.
     */
    private final View.OnClickListener clickListener;

    public PDFBookmarkAdapter(Context context,
                              PDFOutlineManager manager,
                              View.OnClickListener clickListener) {
        super(context);
        this.outlineManager = manager;
        this.clickListener = clickListener;

        this.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(Object itemBase, View view, int position) {
                // Every item is a PDFBookmarkNode placed in the list by reloadBookmarks, so this
                // cast holds for each row.
                jumpToDestination(getContext(), ((PDFBookmarkNode) itemBase).getDestination());
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }

            @Override
            public final void onItemLongClick(Object itemBase, View view, int position) {
                final PDFBookmarkNode data = (PDFBookmarkNode) itemBase;
                String rename = view.getResources().getString(R.string.rename);
                String delete = view.getResources().getString(2132018080);

                FloatMenuPopWindow.Builder builder = new FloatMenuPopWindow.Builder();
                builder.setActivity(((Activity) view.getContext()));
                // The menu lists rename first and delete second. handleMenuAction compares the
                // chosen text against these same two strings, so menu items are matched by their
                // displayed text.
                builder.setMenus(new String[]{rename, delete});
                builder.setBgColor(ThemeViewsMgr.getMappedColor(0));
                builder.setTextColor(ThemeViewsMgr.getMappedColor(4));
                builder.setEnableBgColor(ThemeViewsMgr.getThemeDrawableRes());
                builder.setView(view);
                builder.reset();
                builder.setItemClickListener(new FloatMenuPopWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(String menu) {
                        // If the document lacks full permissions, the action stops here and the
                        // user is sent to checkOrDecrypt. The confirm callback is empty, so the
                        // chosen action does not run after confirmation and must be picked again.
                        if (!DocumentMgr.getInstance().getPermissionMgr().checkAllPermissions()) {
                            DocumentMgr.getInstance().getPermissionMgr()
                                    .checkOrDecrypt(getContext(), new PermissionMgr.PermissionConfirm() {
                                        @Override
                                        public void onConfirmed(String password) {
                                        }
                                    }, 8191);
                            return;
                        }
                        // Passes along the two menu strings captured above and the position of the
                        // long-pressed row.
                        handleMenuAction(menu, rename, delete, data, position);
                    }
                });
                builder.build()
                        .showAsDropDown(view);
            }
        });

        // Fills the items during construction, so the list already has data when OBListViewModel
        // requests its first refresh.
        reloadBookmarks();
    }

    /**
     * Maps a bookmark's or outline entry's destination onto the jump params of the current read
     * mode and asks the read manager to jump.
     */
    public static void jumpToDestination(Context context, PDFDestination pdfDestination) {

        // With no destination, only a toast is shown and no jump is made.
        if (pdfDestination == null) {
            ToastUtils.showLong(context, com.misavan.pdf.reader.R.string.no_destination);
        } else {

            JumpParams params = null;
            // The read modes are checked in order: page, then reflow, then scroll. Page mode
            // passes the whole destination, while the other two pass only the page number. If no
            // mode matches, params stays null and no jump happens.
            if (ReadModeStateMgr.getInstance().isPageMode()) {
                PageJumpParams.Builder builder = new PageJumpParams.Builder();
                builder.setDestination(pdfDestination);
                params = builder.build();
            } else if (ReadModeStateMgr.getInstance().isReflowMode()) {
                ReflowJumpParams.Builder builder = new ReflowJumpParams.Builder();
                builder.setPageNum(pdfDestination.getPageNumber());
                params = builder.build();
            } else if (ReadModeStateMgr.getInstance().isScrollMode()) {
                SinglePageJumpParams.Builder builder = new SinglePageJumpParams.Builder();
                builder.setPageNum(pdfDestination.getPageNumber());
                builder.setJumpMode(1);
                // Zoom params are read with index 2 as the scale and indexes 0 and 1 as the
                // offsets. For example, {10, 20, 1.5} gives scale 1.5 and offsets 10 and 20. A
                // null or shorter array leaves the builder's scale and offset unset.
                final float[] coordinates = pdfDestination.getZoomParams();
                // at least three values are needed to set the position
                if (coordinates != null && coordinates.length >= 3) {
                    builder.setScaleAndOffset(coordinates[2], coordinates[0], coordinates[1]);
                }
                params = builder.build();
            }

            if (params != null) {
                ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadManager().startJump(params, null);
            }
        }
    }

    private void handleMenuAction(String action,
                                  String rename,
                                  String delete,
                                  PDFBookmarkNode data, int position) {
        // A string that matches neither menu item does nothing.
        if (action.equals(rename)) {
            // rename
            showRenameDialog(data, position);
        } else if (action.equals(delete)) {
            // delete
            boolean removeable = data.isRemovable();

            // The returned flag picks the toast and whether a removal is notified; the list is
            // reloaded whether or not the removal succeeded.
            if (removeable) {
                ToastUtils.showLong(context, R.string.removeable);
            } else {
                ToastUtils.showLong(context, R.string.cant_removeable);
            }

            // The list is rebuilt even when removal fails, but the removal is announced only when
            // removeFromParent reported success.
            reloadBookmarks();
            if (removeable) {
                notifyItemRemoved(position);
            }

        }
    }

    @Override
    public final void bindItem(ViewDataBinding binding, Object itemBase, int position) {
        PdfReaderOutlineBookmarkItemLayoutBinding viewBinding = (PdfReaderOutlineBookmarkItemLayoutBinding) binding;
        PDFBookmarkNode data = (PDFBookmarkNode) itemBase;
        viewBinding.desc.setText(data.getTitle());
        // A fresh drawable is loaded on every bind and mutated below, so tinting one row does not
        // change the shared state of other rows that use the same resource.
        Drawable drawable = context.getResources().getDrawable(R.drawable.pdf_revision_bookmark_option);
        AppCompatImageView icon = viewBinding.icon;
        icon.setImageDrawable(drawable);

        int titleTextColor = ThemeViewsMgr.getMappedColor(4);
        viewBinding.desc.setTextColor(titleTextColor);

        // tint the icon
        Drawable tintedDrawable = icon.getDrawable().mutate();
        DrawableCompat.setTintList(tintedDrawable, ColorStateList.valueOf(
                icon.getContext().getResources().getColor(R.color.popwindow_more_icon_tint_light)));
        icon.setImageDrawable(tintedDrawable);

        // White and gray reading backgrounds use a fixed separator colour; every other mode takes
        // the separator colour from the theme.
        if (ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadBGMode() == RenderColorMode.BG_MODE_WHITE
                || ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadBGMode() == RenderColorMode.BG_MODE_GRAY) {
            viewBinding.line.setBackgroundColor(getResources()
                    .getColor(R.color.pdf_bottombar_bookmark_line_color_white));
        } else {
            ThemeViewsMgr.setViewsBackgroundColor(ThemeViewsMgr.getMappedColor(3), viewBinding.line);
        }
    }

    @Override
    public final void bindEmptyView(View emptyView) {
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text_view);
        emptyText.setText(R.string.bookmark_empty);

        // In white mode any earlier tint is cleared from the compound drawables. Otherwise they
        // are tinted, unless getMappedColor returns Integer.MIN_VALUE, in which case they are left
        // as they are.
        if (ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadBGMode() == RenderColorMode.BG_MODE_WHITE) {
            // remove the tint from the compound drawables
            for (Drawable drawable : emptyText.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.clearColorFilter();
                }
            }
            emptyText.invalidate();
            emptyText.requestLayout();
        } else {
            int tintColor = ThemeViewsMgr.getMappedColor(1);
            if (tintColor != Integer.MIN_VALUE) {
                for (Drawable drawable : emptyText.getCompoundDrawables()) {
                    if (drawable != null) {
                        DrawableCompat.setTint(drawable, tintColor);
                    }
                }
            }
        }
    }

    /**
     * Shows a dialog for renaming a bookmark
     *
     * @param itemBase data
     */
    public final void showRenameDialog(PDFBookmarkNode itemBase, int position) {
        String title = context.getResources().getString(R.string.rename);

        PDFDialogBuilder builder = PDFAlertDialogUtils.create(context, title, null).getBuilder();

        ThemeViewsMgr.getMappedColor(0);
        ThemeViewsMgr.getMappedColor(4);

        // The input field starts with the bookmark's current title.
        builder.setInputView(itemBase.getTitle());

        // max length 32
        builder.setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        OnEditClickListener rename = new OnEditClickListener() {
            @Override
            public void onTextEntered(Editable editable) {
                // Empty input does nothing: no rename and no toast.
                if (!TextUtils.isEmpty(editable)) {
                    boolean success = itemBase.rename(editable.toString());
                    if (success) {
                        // reload
                        reloadBookmarks();
                        // The position was captured at long press, so it points at the renamed row
                        // only if the reload keeps the bookmarks in the same order.
                        notifyItemChanged(position);

                    } else {
                        // error
                        ToastUtils.showLong(context, R.string.rename_failed);
                    }
                }
            }
        };
        builder.setPositiveEditButton(context.getResources().getString(android.R.string.ok), rename);
        builder.showWithInputHandling();
    }

    public final void reloadBookmarks() {
        // Clear-then-addAll replaces the contents of the adapter's list in place with the
        // manager's current bookmarks; the same list object stays in use.
        getMItems().clear();

        LinkedList<PDFBookmarkNode> items = outlineManager.getBookmarks();
        getMItems().addAll(items);
    }
}
