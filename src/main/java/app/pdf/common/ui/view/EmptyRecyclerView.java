/*
 * A RecyclerView that shows an empty-state view from a ViewStub whenever its adapter reports no
 * items. setAdapter moves one shared observer from the old adapter to the new one. Every change
 * callback runs updateEmptyView, which inflates the stub on first use, shows or hides it, and lets
 * an EmptyAdapter bind the inflated view. Nothing is shown unless setEmptyView(ViewStub) has been
 * called.
 */
package app.pdf.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.adapter.BaseRecyclerAdapter;

public final class EmptyRecyclerView extends RecyclerView {
    private View mEmptyView;
    private ViewStub mEmptyStub;

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    /**
     * Every kind of notification, including moves that leave the count unchanged, triggers the
     * same recount.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateEmptyView(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            updateEmptyView(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateEmptyView(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView(EmptyRecyclerView.this);
        }
    };

    /**
     * Static and given the view so the observer can call it; with a null adapter nothing changes.
     * The stub has a parent only until its first inflate, so it is inflated once and mEmptyView
     * keeps the result. Later visibility changes on the stub apply to that inflated view.
     */
    public static void updateEmptyView(EmptyRecyclerView recyclerView) {
        Adapter adapter = recyclerView.getAdapter();

        if (adapter != null) {
            int size = adapter.getItemCount();
            if (size == 0) {
                if (recyclerView.mEmptyStub != null) {
                    if (recyclerView.mEmptyStub.getParent() != null) {
                        recyclerView.mEmptyView = recyclerView.mEmptyStub.inflate();
                    }
                    recyclerView.mEmptyStub.setVisibility(VISIBLE);
                    if (recyclerView.getAdapter() instanceof EmptyAdapter) {
                        ((EmptyAdapter<?, ?>) recyclerView.getAdapter()).bindEmptyView(recyclerView.mEmptyView);
                    }
                }
            } else {
                if (recyclerView.mEmptyStub != null) {
                    recyclerView.mEmptyStub.setVisibility(GONE);
                }
            }
        }
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * Only stores the view; showing and hiding is driven through the stub.
     */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
    }

    public void setEmptyView(ViewStub emptyStub) {
        mEmptyStub = emptyStub;
    }

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnShowListener(EmptyShowListener listener) {
    }

    public interface EmptyShowListener {
    }

    /**
     * Adapters that extend this receive the empty view in bindEmptyView each time the list is
     * found empty while a stub is set.
     */
    public abstract static class EmptyAdapter<VM, B extends ViewDataBinding> extends BaseRecyclerAdapter<VM, B> {
        public abstract void bindEmptyView(View view);

        public EmptyAdapter(Context context) {
            super(context);
        }
    }
}
