package com.misavan.pdf.reader.controller.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.misavan.pdf.reader.NewPDFReader;
import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr;
import com.misavan.pdf.reader.menu.AbsContextMenu;
import com.misavan.pdf.reader.menu.MenuPanel;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionBase;
import com.misavan.pdf.reader.shell.share.TextShareFragment;
import com.pelveno.tool.util.ToastUtils;

/**
 * The context menu of a text selection: copy the text to the clipboard, or share it. Both go
 * through the document's permission check first (copying needs permission 16, sharing 8).
 */
public final class NewReaderContextMenu extends AbsContextMenu {

    public static final int ITEM_COPY = 1;
    public static final int ITEM_SHARE = 2;

    public NewReaderContextMenu(PDFRenderView parent) {
        super(parent);
    }

    @Override
    public void onCreateMenu(MenuPanel.MenuBuilder builder) {
        builder.addItem(ITEM_COPY, R.string.menu_copy).addItem(ITEM_SHARE, R.string.menu_share);
    }

    @Override
    public void onMenuItemClick(int itemId) {
        PermissionMgr permissionMgr = DocumentMgr.getInstance().getPermissionMgr();
        if (permissionMgr == null) {
            return;
        }
        switch (itemId) {
            case ITEM_COPY:
                permissionMgr.checkOrDecrypt(getAnchorView().getContext(), this::copy, 16);
                dismiss();
                break;
            case ITEM_SHARE:
                hideMenu();
                permissionMgr.checkOrDecrypt(getAnchorView().getContext(), this::share, 8);
                clearSelection();
                break;
            default:
                break;
        }
    }

    /** Copies the selected text; the confirmed password is kept on the document. */
    private void copy(String password) {
        DocumentMgr.getInstance().updateEncryptPwd(password, true);
        String text = getSelectedText();
        // A null or empty selection skips the clipboard and the toast.
        if (!TextUtils.isEmpty(text)) {
            Context context = getAnchorView().getContext();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", text));
            ToastUtils.showShort(context, R.string.s_copy_text_success);
        }
    }

    /** Opens the text-share screen on the selected text; the confirmed password is kept. */
    private void share(String password) {
        DocumentMgr.getInstance().updateEncryptPwd(password, true);
        String text = getSelectedText();
        // A null or empty selection opens nothing.
        if (!TextUtils.isEmpty(text)) {
            NewPDFReader reader = (NewPDFReader) getContentView().getContext();
            // An open share screen is reused before a new one is made.
            Fragment fragment = reader.findFragment(TextShareFragment.class);
            if (fragment == null) {
                fragment = new TextShareFragment();
            }
            // The selected text travels under the key "_share".
            Bundle bundle = new Bundle();
            bundle.putString("_share", text);
            fragment.setArguments(bundle);
            reader.showFragment(R.id.pdfShellContent, fragment);
        }
    }

    /** Above the selection's first line, or below its last one when there is no room above. */
    @Override
    public boolean computePosition(Rect size, Point point) {
        SelectionBase selection = getParentView().getSelection();
        RectF start = selection == null ? null : selection.getStartPageRect();
        RectF end = selection == null ? null : selection.getEndPageRect();
        if (start == null || end == null) {
            return super.computePosition(size, point);
        }
        int[] location = new int[2];
        getParentView().getLocationInWindow(location);
        int gap = size.height() / 2;
        int x = (int) start.left;
        int y = (int) start.top - size.height() - gap;
        if (y < 0) {
            y = (int) end.bottom + gap;
        }
        x = Math.max(0, Math.min(x, getParentView().getWidth() - size.width()));
        point.set(location[0] + x, location[1] + y);
        return true;
    }

    public String getSelectedText() {
        SelectionBase selection = getParentView().getSelection();
        return selection == null ? null : selection.getSelectedText();
    }

    public View getAnchorView() {
        return getParentView();
    }

    public View getContentView() {
        return getParentView();
    }

    public void clearSelection() {
        getParentView().dismissSelection();
    }

    /** Closes the menu and ends the selection. */
    public void dismiss() {
        hideMenu();
        clearSelection();
    }
}
