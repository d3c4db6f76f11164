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

import app.pdf.listeners.AnnotationPermissionConfirm;
import app.pdf.listeners.ReaderMenuAltClickListener;
import app.pdf.listeners.ReaderMenuClickListener;
import app.pdf.listeners.ReaderMenuClickListener2;

import com.misavan.pdf.reader.NewPDFReader;
import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.datacenter.AnnotationStates;
import com.misavan.pdf.reader.menu.AbsContextMenu;
import com.misavan.pdf.reader.menu.MenuPanel;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionBase;
import com.misavan.pdf.reader.shell.annotation.creator.textmarkup.AbstractTextMarkupAnnotation;
import com.misavan.pdf.reader.shell.share.TextShareFragment;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.tool.util.ToastUtils;

import pdf.pro.firebase.FirebaseEvent;

/**
 * The context menu of a text selection: copy, highlight, underline, strike-out, share, translate
 * and explain. Copy (permission 16), the markups and share (8) go through the document's
 * permission check first; translate and explain open the AI chat on the selected text.
 */
public final class NewReaderContextMenu extends AbsContextMenu {

    public static final int ITEM_COPY = 1;
    public static final int ITEM_HIGHLIGHT = 2;
    public static final int ITEM_UNDERLINE = 3;
    public static final int ITEM_STRIKE_OUT = 4;
    public static final int ITEM_SHARE = 5;
    public static final int ITEM_TRANSLATE = 6;
    public static final int ITEM_EXPLAIN = 7;

    /** The text that was selected when clearSelection ended the selection. */
    private String mClearedText;

    public NewReaderContextMenu(PDFRenderView parent) {
        super(parent);
    }

    @Override
    public void onCreateMenu(MenuPanel.MenuBuilder builder) {
        builder.addItem(ITEM_COPY, R.string.menu_copy).addItem(ITEM_HIGHLIGHT, R.string.pdf_annotation_highlight)
                .addItem(ITEM_UNDERLINE, R.string.pdf_annotation_underline)
                .addItem(ITEM_STRIKE_OUT, R.string.pdf_annotation_strikeout).addItem(ITEM_SHARE, R.string.menu_share)
                .addItem(ITEM_TRANSLATE, R.string.ai_mode_translate).addItem(ITEM_EXPLAIN, R.string.ai_mode_explain);
    }

    /** The panel's item views run the menu's click listeners. */
    @Override
    public void onShow(MenuPanel panel) {
        View row = panel.getContentView();
        row.findViewById(ITEM_COPY).setOnClickListener(v -> {
            selectMenuItem(ITEM_COPY);
            dismiss();
        });
        row.findViewById(ITEM_HIGHLIGHT).setOnClickListener(new ReaderMenuClickListener(this, 1));
        row.findViewById(ITEM_UNDERLINE).setOnClickListener(v -> {
            logClick("reader_submenu_underline");
            selectMenuItem(ITEM_UNDERLINE);
            dismiss();
        });
        row.findViewById(ITEM_STRIKE_OUT).setOnClickListener(v -> {
            logClick("reader_submenu_strikethrough");
            selectMenuItem(ITEM_STRIKE_OUT);
            hideMenu();
        });
        row.findViewById(ITEM_SHARE).setOnClickListener(new ReaderMenuClickListener(this, 0));
        row.findViewById(ITEM_TRANSLATE).setOnClickListener(new ReaderMenuClickListener2(this, 0));
        row.findViewById(ITEM_EXPLAIN).setOnClickListener(new ReaderMenuAltClickListener(this, 0));
    }

    private static void logClick(String buttonName) {
        FirebaseEvent.EventBuilder builder = new FirebaseEvent.EventBuilder();
        builder.putParam("button_name", buttonName);
        builder.putParam("comp", "pdf");
        builder.putParam("mode", ReadModeStateMgr.getInstance().isScrollMode() ? "1" : "0");
        FirebaseEvent.logEventWithParams("event_click", builder);
    }

    /** Runs item 1 to 4 (copy, highlight, underline, strike-out) once the permission check allows it. */
    public void selectMenuItem(int item) {
        PermissionMgr permissionMgr = DocumentMgr.getInstance().getPermissionMgr();
        if (permissionMgr == null) {
            return;
        }
        Context context = getAnchorView().getContext();
        switch (item) {
            case ITEM_COPY:
                permissionMgr.checkOrDecrypt(context, this::copy, 16);
                break;
            case ITEM_HIGHLIGHT:
                permissionMgr.checkOrDecrypt(context, new AnnotationPermissionConfirm(this, 1), 8);
                break;
            case ITEM_UNDERLINE:
                permissionMgr.checkOrDecrypt(context, password -> {
                    DocumentMgr.getInstance().updateEncryptPwd(password, true);
                    addMarkupAnnotation(AnnotationStates.getInstance().getColor(AnnotationStates.AnnotationStatesType.Underline), PDFAnnotation.Type.Underline);
                }, 8);
                break;
            case ITEM_STRIKE_OUT:
                permissionMgr.checkOrDecrypt(context, new AnnotationPermissionConfirm(this, 0), 8);
                break;
            default:
                break;
        }
    }

    /** A text markup of the type and colour over the selected words, which the undo can take back. */
    public void addMarkupAnnotation(int color, PDFAnnotation.Type type) {
        AbstractTextMarkupAnnotation.addTextMarkup(getParentView(), type, color);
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
    public void share(String password) {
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

    /** The selection's text; once clearSelection has ended it, the text it held then. */
    public String getSelectedText() {
        SelectionBase selection = getParentView().getSelection();
        return selection == null || !selection.hasRange() ? mClearedText : selection.getSelectedText();
    }

    public View getAnchorView() {
        return getParentView();
    }

    public View getContentView() {
        return getParentView();
    }

    public void clearSelection() {
        mClearedText = getSelectedText();
        getParentView().dismissSelection();
    }

    /** Closes the menu and ends the selection. */
    public void dismiss() {
        hideMenu();
        clearSelection();
    }

    /** What a posted MenuRunnable 0 runs: the menu shows again. */
    public static void showDelayed(NewReaderContextMenu menu) {
        menu.showMenu();
    }

    /** What a posted MenuRunnable 1 runs: the menu hides. */
    public static void hideDelayed(NewReaderContextMenu menu) {
        menu.hideMenu();
    }
}
