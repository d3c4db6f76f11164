/*
 * View holder for a tools-list item. bind takes an already inflated item view, casts it to
 * ConstraintLayout, and looks up the icon, decoration icon and label children through need. It
 * keeps typed references to all three.
 */
package com.misavan.pdf.reader.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.pdf.common.ui.view.AutoAdjustTextView;

import com.misavan.pdf.reader.R;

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

    public final ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * root must be a ConstraintLayout or the cast throws ClassCastException; getRoot returns that
     * same view.
     */
    public static AllToolsItemBinding bind(View root) {
        return new AllToolsItemBinding((ConstraintLayout) root, need(root, R.id.icon), need(root, R.id.iconDecoration),
                need(root, R.id.label));
    }
}
