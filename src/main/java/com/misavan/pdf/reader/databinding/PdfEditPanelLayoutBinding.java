/*
 * Plain holder for the edit panel's views, not a data-binding subclass. It stores a root
 * FrameLayout, a nested font-settings binding and several controls, all passed in already found,
 * so it performs no lookups or binding passes of its own.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.pdf.common.ui.view.CheckMarkView;

public final class PdfEditPanelLayoutBinding {

    /**
     * Root of the panel, kept private while the child views are public.
     */
    private final FrameLayout rootView;

    public final CheckMarkView ccFontColor;

    public final FrameLayout flFontContent;

    /**
     * Nested binding for an included layout; its views are reached through this object, not as
     * fields here.
     */
    public final PdfFontMainLayoutBinding fontSetting;

    public final AppCompatImageView ivFont;

    public final AppCompatImageView ivFontBold;

    public final AppCompatImageView ivKeyboard;

    public final FrameLayout pdfEditBottom;

    public final LinearLayout styleContent;

    public final TextView title;

    /**
     * Plain View field, so it accepts any view type the caller passes.
     */
    public final View vDivideLine;

    /**
     * Only stores the references it receives. The caller must supply each view already resolved
     * and in this parameter order, since several neighbouring parameters share a type and a swap
     * would still compile.
     */
    public PdfEditPanelLayoutBinding(FrameLayout rootView, CheckMarkView ccFontColor, FrameLayout flFontContent, PdfFontMainLayoutBinding fontSetting, AppCompatImageView ivFont, AppCompatImageView ivFontBold, AppCompatImageView ivStyleFirst, AppCompatImageView ivStyleSecond, AppCompatImageView ivStyleThird, AppCompatImageView ivKeyboard, FrameLayout pdfEditBottom, LinearLayout styleContent, TextView title, View vDivideLine) {
        this.rootView = rootView;
        this.ccFontColor = ccFontColor;
        this.flFontContent = flFontContent;
        this.fontSetting = fontSetting;
        this.ivFont = ivFont;
        this.ivFontBold = ivFontBold;
        this.ivKeyboard = ivKeyboard;
        this.pdfEditBottom = pdfEditBottom;
        this.styleContent = styleContent;
        this.title = title;
        this.vDivideLine = vDivideLine;
    }

}
