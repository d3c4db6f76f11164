package app.pdf.common.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the file selection screen's views. All fields are final and fixed at construction.
 */
public final class ActivityFileSelectBinding {

    private final ConstraintLayout rootView;

    public final FrameLayout back;
    public final MaterialButton btnNext;
    public final RecyclerView fileRecyclerView;
    public final FrameLayout layoutEmpty;
    public final FrameLayout loading;
    public final SearchView searchView;
    public final LinearLayout selectToolbar;
    public final FrameLayout toolbar;

    /**
     * Arguments bind by position. back, layoutEmpty, loading and toolbar are all FrameLayout, so
     * swapping them compiles silently but wires the wrong view.
     */
    public ActivityFileSelectBinding(ConstraintLayout rootView,
                                     FrameLayout back,
                                     MaterialButton btnNext,
                                     RecyclerView fileRecyclerView,
                                     FrameLayout layoutEmpty,
                                     FrameLayout loading,
                                     SearchView searchView,
                                     LinearLayout selectToolbar,
                                     FrameLayout toolbar) {
        this.rootView = rootView;
        this.back = back;
        this.btnNext = btnNext;
        this.fileRecyclerView = fileRecyclerView;
        this.layoutEmpty = layoutEmpty;
        this.loading = loading;
        this.searchView = searchView;
        this.selectToolbar = selectToolbar;
        this.toolbar = toolbar;
    }

    public final ConstraintLayout getRootView() {
        return rootView;
    }
}
