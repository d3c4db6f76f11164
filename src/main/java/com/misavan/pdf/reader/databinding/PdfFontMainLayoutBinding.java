/*
 * Declares the views of the font-style panel as public final fields and offers a bind entry point
 * that wraps an existing view tree. The constructor tells ViewDataBinding there are 0 local
 * observable fields and stores each view reference, which never changes afterwards.
 * PdfFontMainLayoutBindingImpl supplies the views by looking them up from the given root.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CheckMarkView;

public abstract class PdfFontMainLayoutBinding extends ViewDataBinding {

    /**
     * Matches the 0 passed to the superclass constructor; this binding watches no observable
     * fields.
     */
    public static final int LOCAL_FIELD_COUNT = 0;

    /**
     * Each field is assigned once in the constructor and cannot be reassigned, so a binding always
     * points at the views it was built with.
     */
    public final CheckMarkView color10;
    public final CheckMarkView color11;
    public final CheckMarkView color12;
    public final CheckMarkView color13;
    public final CheckMarkView color9;
    /**
     * Each style option pairs a FrameLayout field with an AppCompatImageView field of the same
     * suffix, such as flTextBold and ivTextBold.
     */
    public final FrameLayout flFontSize;
    public final FrameLayout flTextBold;
    public final FrameLayout flTextDelLine;
    public final FrameLayout flTextItalic;
    public final FrameLayout flTextUnderLine;
    public final AppCompatImageView ivFontSizeDecrease;
    public final AppCompatImageView ivFontSizeIncrease;
    public final AppCompatImageView ivTextBold;
    public final AppCompatImageView ivTextDelLine;
    public final AppCompatImageView ivTextItalic;
    public final AppCompatImageView ivTextUnderLine;
    public final CheckMarkView markBlack;
    public final CheckMarkView markBlue;
    public final CheckMarkView markGray;
    public final CheckMarkView markRed;
    public final CheckMarkView markYellow;
    public final TextView tvFontSize;

    public PdfFontMainLayoutBinding(Object obj, View view, CheckMarkView color10, CheckMarkView color11, CheckMarkView color12, CheckMarkView color13, CheckMarkView color9, FrameLayout flFontSize, FrameLayout flTextBold, FrameLayout flTextDelLine, FrameLayout flTextItalic, FrameLayout flTextUnderLine, AppCompatImageView ivFontSizeDecrease, AppCompatImageView ivFontSizeIncrease, AppCompatImageView ivTextBold, AppCompatImageView ivTextDelLine, AppCompatImageView ivTextItalic, AppCompatImageView ivTextUnderLine, CheckMarkView markBlack, CheckMarkView markBlue, CheckMarkView markGray, CheckMarkView markRed, CheckMarkView markYellow, TextView tvFontSize) {
        // The third argument is the local field count and must stay equal to LOCAL_FIELD_COUNT.
        super(obj, view, 0);
        this.color10 = color10;
        this.color11 = color11;
        this.color12 = color12;
        this.color13 = color13;
        this.color9 = color9;
        this.flFontSize = flFontSize;
        this.flTextBold = flTextBold;
        this.flTextDelLine = flTextDelLine;
        this.flTextItalic = flTextItalic;
        this.flTextUnderLine = flTextUnderLine;
        this.ivFontSizeDecrease = ivFontSizeDecrease;
        this.ivFontSizeIncrease = ivFontSizeIncrease;
        this.ivTextBold = ivTextBold;
        this.ivTextDelLine = ivTextDelLine;
        this.ivTextItalic = ivTextItalic;
        this.ivTextUnderLine = ivTextUnderLine;
        this.markBlack = markBlack;
        this.markBlue = markBlue;
        this.markGray = markGray;
        this.markRed = markRed;
        this.markYellow = markYellow;
        this.tvFontSize = tvFontSize;
    }

    /**
     * Passes a null DataBindingComponent, so the binding is built without a custom component; the
     * given view is the root from which the Impl collects its views.
     */
    public static PdfFontMainLayoutBinding bind(View view) {
        return new PdfFontMainLayoutBindingImpl(null, view);
    }
}
