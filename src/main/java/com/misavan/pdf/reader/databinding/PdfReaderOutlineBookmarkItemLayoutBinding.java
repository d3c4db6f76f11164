/*
 * Abstract binding for an outline bookmark row that exposes its four views: the desc and line text
 * views, the icon and the warp wrapper. The generated subclass supplies them.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class PdfReaderOutlineBookmarkItemLayoutBinding extends ViewDataBinding {
    public final TextView desc;
    public final AppCompatImageView icon;
    public final TextView line;
    public final RelativeLayout warp;

    public PdfReaderOutlineBookmarkItemLayoutBinding(Object object, View view, TextView descTextView, AppCompatImageView iconImageView, TextView lineTextView, RelativeLayout warpRealtiveLayout) {
        // Zero observable fields, because this layout binds no data.
        super(object, view, 0);
        this.desc = descTextView;
        this.icon = iconImageView;
        this.line = lineTextView;
        this.warp = warpRealtiveLayout;
    }

}
