/*
 * Abstract binding for the search screen. It holds the back, clear, search, next and previous
 * buttons, the search field, the top layout and both bars, along with the SearchViewModel
 * variable. The concrete binding implements setSearch and uses mSearch as the model it reads.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.shell.search.SearchViewModel;

public abstract class PdfSearchLayoutBinding extends ViewDataBinding {
    public final ImageView back;

    public final AppCompatImageView clear;
    public final FrameLayout pdfBottomBar;
    public final FrameLayout pdfTitleBar;
    public final AppCompatImageView search;
    public final EditText searchEdit;
    public final ImageView searchNext;
    public final ImageView searchPre;
    /**
     * Protected so the concrete subclass can store and read the model.
     */
    protected SearchViewModel mSearch;
    public final LinearLayout topLayout;

    public abstract void setSearch(SearchViewModel searchViewModel);

    public PdfSearchLayoutBinding(Object object, View view, ImageView backImageView, AppCompatImageView clearAppCompatImageView, FrameLayout pdfBottomBar, FrameLayout pdfTitleBar, AppCompatImageView search, EditText searchEdit, ImageView searchNextImageView, ImageView searchPreImageView, LinearLayout topLayoutLinearLayout) {
        // Reserves six observable field slots, local ids 0 to 5, for the concrete binding to
        // register.
        super(object, view, 6);
        this.back = backImageView;
        this.clear = clearAppCompatImageView;
        this.pdfBottomBar = pdfBottomBar;
        this.pdfTitleBar = pdfTitleBar;
        this.search = search;
        this.searchEdit = searchEdit;
        this.searchNext = searchNextImageView;
        this.searchPre = searchPreImageView;
        this.topLayout = topLayoutLinearLayout;
    }

}
