/*
 * Wraps another RecyclerView adapter and lays rows out as header views, then the wrapped adapter's
 * items, then footer views. Header and footer views sit in SparseArrays keyed by the view type
 * they report, so onCreateViewHolder can recognise those types and wrap the stored view, while
 * other positions are shifted by the header count and delegated. setAdapter must be called before
 * the wrapper is used, since item counts, view types and attach callbacks call the wrapped adapter
 * without a null check.
 */
package app.pdf.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HeaderAndFooterWrapper extends RecyclerView.Adapter {
    /**
     * Header view types start here to keep them apart from the wrapped adapter's types; the first
     * header gets 100000, the second 100001.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final SparseArray<View> mHeaderViews;
    private final SparseArray<View> mFooterViews;
    private RecyclerView.Adapter mAdapterImpl = null;

    public HeaderAndFooterWrapper() {
        mHeaderViews = new SparseArray<>();
        mFooterViews = new SparseArray<>();
    }

    public void addHeaderView(View view) {
        // Keys come from the current size, so after clearHeaderViews numbering restarts at 100000.
        mHeaderViews.put(BASE_ITEM_TYPE_HEADER + mHeaderViews.size(), view);
    }

    public void clearHeaderViews() {
        mHeaderViews.clear();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.mAdapterImpl = adapter;
    }

    @Override
    public int getItemCount() {
        return mAdapterImpl.getItemCount() + mHeaderViews.size() + mFooterViews.size();
    }

    @Override
    public long getItemId(int position) {
        if (mAdapterImpl != null && position >= mHeaderViews.size()) {
            int adjPosition = position - mHeaderViews.size();
            if (adjPosition < mAdapterImpl.getItemCount()) {
                return mAdapterImpl.getItemId(adjPosition);
            }
        }
        // Header, footer and out-of-range positions report -1, the RecyclerView.NO_ID value.
        return -1L;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // Keys grow with insertion order and SparseArray keeps them sorted, so with two
            // headers position 1 returns 100001.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            return mFooterViews.keyAt(position - mFooterViews.size() - mAdapterImpl.getItemCount());
        }
        // Shifts past the headers: with two headers, adapter position 2 asks the wrapped adapter
        // for its position 0.
        return mAdapterImpl.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapterImpl.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            // Header and footer holders wrap views supplied ready-made, so binding leaves them as
            // they are.
            return;
        }

        if (isFooterViewPos(position)) {
            return;
        }

        int adjPosition = position - mHeaderViews.size();
        if (mAdapterImpl != null && adjPosition < mAdapterImpl.getItemCount()) {
            mAdapterImpl.onBindViewHolder(holder, adjPosition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header types are checked first, so a wrapped-adapter type equal to a header key would
        // get the header view.
        if (mHeaderViews.get(viewType) != null) {
            return new HeaderFooterViewHolder(mHeaderViews.get(viewType));

        } else if (mFooterViews.get(viewType) != null) {
            return new HeaderFooterViewHolder(mFooterViews.get(viewType));
        }
        return mAdapterImpl.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapterImpl.onDetachedFromRecyclerView(recyclerView);
    }

    private boolean isHeaderViewPos(int position) {
        return position >= 0 && position < mHeaderViews.size();
    }

    private boolean isFooterViewPos(int position) {
        return position >= 0 && position >= mHeaderViews.size() + mAdapterImpl.getItemCount();
    }

    public final class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
