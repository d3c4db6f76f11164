/*
 * Declares the views of the outline side panel: the root DrawerLayout, two ImageView buttons, two
 * text views, a ConstraintLayout side area and two ViewStubProxy holders. mDrawer holds the
 * DrawerVM that the concrete binding reads when a button is clicked, and setDrawer is the abstract
 * setter through which it is changed.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;

import com.misavan.pdf.reader.shell.outline.DrawerVM;

public abstract class PdfOutlineFragmentBinding extends ViewDataBinding {

    protected DrawerVM mDrawer;
    public final ImageView bookmarkBt;
    /**
     * Wraps a ViewStub; the binding of its inflated layout, if there is one, is reached through
     * getBinding.
     */
    public final ViewStubProxy bookmarkStub;
    public final ViewStubProxy catalogStub;
    public final DrawerLayout drawerLayout;
    public final ImageView outlineBt;
    public final ConstraintLayout sideLayout;
    public final TextView tabLine;
    public final AppCompatTextView tabMoveLine;


    public PdfOutlineFragmentBinding(Object obj, View view, ImageView bookmarkBt, ViewStubProxy bookmarkStub, ViewStubProxy catalogStub, DrawerLayout drawerLayout, ImageView outlineBt, ConstraintLayout sideLayout, TextView tabLine, AppCompatTextView tabMoveLine) {
        super(obj, view, 0);
        this.bookmarkBt = bookmarkBt;
        this.bookmarkStub = bookmarkStub;
        this.catalogStub = catalogStub;
        this.drawerLayout = drawerLayout;
        this.outlineBt = outlineBt;
        this.sideLayout = sideLayout;
        this.tabLine = tabLine;
        this.tabMoveLine = tabMoveLine;
    }


    public abstract void setDrawer(DrawerVM drawerVM);
}
