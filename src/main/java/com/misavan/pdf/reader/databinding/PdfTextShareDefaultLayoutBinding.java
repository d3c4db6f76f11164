/*
 * Holds the views of the default text-share card (day, month, quote text, author, scroll content
 * and inner layout) plus the TSViewModel they are bound from. A subclass supplies setVm and all
 * binding logic.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

public abstract class PdfTextShareDefaultLayoutBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.TextView textShareDay;
    @androidx.annotation.NonNull
    public final android.widget.ScrollView textShareDefaultContent;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout textShareDefaultLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView textShareMonth;
    @androidx.annotation.NonNull
    public final android.widget.TextView textShareText;
    @androidx.annotation.NonNull
    public final android.widget.TextView textShareTextAuthor;
    /**
     * Model last passed to setVm; may be null.
     */
    protected com.misavan.pdf.reader.shell.share.children.TSViewModel mVm;

    public PdfTextShareDefaultLayoutBinding(Object _bindingComponent, View _root
        , android.widget.TextView textShareDay
        , android.widget.ScrollView textShareDefaultContent
        , android.widget.LinearLayout textShareDefaultLayout
        , android.widget.TextView textShareMonth
        , android.widget.TextView textShareText
        , android.widget.TextView textShareTextAuthor
        ) {
        // Reserves 4 observer slots, the ones the subclass registers for the model's share text,
        // month, author and day fields.
        super(_bindingComponent, _root, 4);
        this.textShareDay = textShareDay;
        this.textShareDefaultContent = textShareDefaultContent;
        this.textShareDefaultLayout = textShareDefaultLayout;
        this.textShareMonth = textShareMonth;
        this.textShareText = textShareText;
        this.textShareTextAuthor = textShareTextAuthor;
    }
    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setVm(@androidx.annotation.Nullable com.misavan.pdf.reader.shell.share.children.TSViewModel Vm);
}
