package com.misavan.pdf.reader.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.pdf.common.ui.view.AutoAdjustTextView;

/**
 * Plain holder for the tools item views; it has no binding variables.
 */
public final class AllToolsItemBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView icon;
    public final AppCompatImageView iconDecoration;
    public final AutoAdjustTextView label;

    public AllToolsItemBinding(final ConstraintLayout rootView, final AppCompatImageView icon,
            final AppCompatImageView iconDecoration, final AutoAdjustTextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.iconDecoration = iconDecoration;
        this.label = label;
    }

    /**
     * The root is private, so this is its only accessor.
     */
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
