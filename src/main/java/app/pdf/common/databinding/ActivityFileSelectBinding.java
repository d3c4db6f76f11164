/*
 * View holder for activity_file_select. inflate creates the layout detached from any parent, finds
 * each of its eight child views by id through its own private need, and passes them with the
 * ConstraintLayout root to the constructor. Fields are final and public, and getRoot returns the
 * root for the caller to attach.
 */
package app.pdf.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.pdf.common.R;

import com.google.android.material.button.MaterialButton;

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
     * No argument is null-checked; each is stored as passed.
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

    public final ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityFileSelectBinding inflate(LayoutInflater inflater) {
        // Null parent with attachToRoot false; the layout's top view must be a ConstraintLayout or
        // the cast below throws ClassCastException.
        View root = inflater.inflate(R.layout.activity_file_select, null, false);
        // Arguments follow constructor order. A found view whose class differs from its parameter
        // type throws ClassCastException here, because need takes its return type from the call
        // site.
        return new ActivityFileSelectBinding((ConstraintLayout) root, need(root, R.id.back), need(root, R.id.btn_next),
                need(root, R.id.file_recycler_view), need(root, R.id.layout_empty), need(root, R.id.loading),
                need(root, R.id.search_view), need(root, R.id.select_toolbar), need(root, R.id.toolbar));
    }

    /**
     * The unchecked cast is suppressed because the real type check happens only where the result
     * is assigned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T need(View root, int id) {
        // Searches among root's children and returns null when no view has this id.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Fails at once, naming the id's full resource name, so a layout lacking a view is
            // caught at inflate time.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
