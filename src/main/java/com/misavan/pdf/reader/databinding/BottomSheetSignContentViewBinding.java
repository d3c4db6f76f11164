/*
 * Abstract binding for the signature bottom sheet. It holds typed references to the close button,
 * the date and new-signature entries, and the signature and initials ink views with their delete
 * buttons. inflate inflates the layout and returns BottomSheetSignContentViewBindingImpl, which
 * fills these fields from its bindings array.
 */
package com.misavan.pdf.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.sign.InkDisplayView;

public abstract class BottomSheetSignContentViewBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final ImageView close;

    public final LinearLayout dateSign;

    public final ImageView initialsSignDeleteButton;

    public final InkDisplayView initialsSignInk;

    public final FrameLayout initialsSignLayout;

    public final LinearLayout newInitialsSignText;

    public final LinearLayout newSignText;

    public final ScrollView signBottomLayout;

    public final ImageView signDeleteButton;

    public final InkDisplayView signInk;

    public final FrameLayout signLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public BottomSheetSignContentViewBinding(Object _bindingComponent, View _root, ImageView close,
            LinearLayout dateSign, ImageView initialsSignDeleteButton,
            InkDisplayView initialsSignInk, FrameLayout initialsSignLayout,
            LinearLayout newInitialsSignText, LinearLayout newSignText,
            ScrollView signBottomLayout, ImageView signDeleteButton, InkDisplayView signInk,
            FrameLayout signLayout) {
        // Passes a local field count of 0, since this sheet tracks no observable fields.
        super(_bindingComponent, _root, 0);
        this.close = close;
        this.dateSign = dateSign;
        this.initialsSignDeleteButton = initialsSignDeleteButton;
        this.initialsSignInk = initialsSignInk;
        this.initialsSignLayout = initialsSignLayout;
        this.newInitialsSignText = newInitialsSignText;
        this.newSignText = newSignText;
        this.signBottomLayout = signBottomLayout;
        this.signDeleteButton = signDeleteButton;
        this.signInk = signInk;
        this.signLayout = signLayout;
    }

    /** The sheet's layout, bound; added to parent when attachToParent. */
    public static BottomSheetSignContentViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root instead of parent, which
        // is what the binding needs, while parent still supplies layout params; attaching is then
        // done by hand.
        View root = inflater.inflate(R.layout.bottom_sheet_sign_content_view, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return new BottomSheetSignContentViewBindingImpl(null, root);
    }
}
