/*
 * Base adapter that inflates one data-binding layout per row and renders items from an observable
 * list, leaving subclasses to fill each binding in bindItem. The list-change callback is
 * registered when the adapter attaches to a RecyclerView and removed when it detaches, so edits to
 * getMItems() reach the view only while attached. Each callback stores the sender as mItems and
 * issues the matching notify call. Row clicks and long clicks go to the optional
 * OnItemClickListener.
 */
package app.pdf.common.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VM, B extends ViewDataBinding> extends RecyclerView.Adapter {

    private OnItemClickListener<VM> listener;
    protected final Context context;
    private final int layoutId;

    private ObservableArrayList<VM> mItems = new ObservableArrayList<>();
    /**
     * One shared instance, so the callback removed in onDetachedFromRecyclerView is the same
     * object added in onAttachedToRecyclerView.
     */
    private final ObservableList.OnListChangedCallback<ObservableArrayList<VM>> itemsChangeCallback = new ItemChangeListener();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        // Every subclass inflates this same fixed layout resource; the constructor takes no layout
        // argument.
        this.layoutId = 2131558720;
    }

    public final Context getContext() {
        return context;
    }

    public final ObservableArrayList<VM> getMItems() {
        return mItems;
    }

    public final Resources getResources() {
        return context.getResources();
    }

    @Override
    public final int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public abstract void bindItem(B binding, VM item, int position);

    public final void setListener(OnItemClickListener<VM> listener) {
        this.listener = listener;
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mItems.addOnListChangedCallback(itemsChangeCallback);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Recovers the binding that onCreateViewHolder inflated for this itemView; bindItem is
        // called even if it is null, but listeners and pending bindings are skipped then.
        B binding = (B) DataBindingUtil.getBinding(((BaseViewHolder) holder).itemView);
        final VM vm = mItems.get(position);
        bindItem(binding, vm, position);
        if (binding != null) {
            // Listeners are replaced on each bind so the captured vm and position match the
            // current row; the listener field is read at click time, so a later setListener still
            // takes effect.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(vm, v, position);
                    }
                }
            });
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(vm, v, position);
                    }
                    // Returning true consumes the long press even with no listener, so the click
                    // listener does not also fire.
                    return true;
                }
            });
            // Applies the binding now rather than on the next frame, so the row is fully bound
            // before it is measured.
            binding.executePendingBindings();
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false, null);
        return new BaseViewHolder(binding.getRoot());
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mItems.removeOnListChangedCallback(itemsChangeCallback);
    }

    public static final class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class ItemChangeListener extends ObservableList.OnListChangedCallback<ObservableArrayList<VM>> {
        @Override
        public void onChanged(ObservableArrayList<VM> sender) {
            mItems = sender;
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableArrayList<VM> sender, int positionStart, int itemCount) {
            mItems = sender;
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableArrayList<VM> sender, int positionStart, int itemCount) {
            mItems = sender;
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableArrayList<VM> sender, int fromPosition, int toPosition, int itemCount) {
            // Moves are reported as a full refresh rather than as per-item moves.
            mItems = sender;
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableArrayList<VM> sender, int positionStart, int itemCount) {
            mItems = sender;
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * Receives the item, the row's root view and the position captured when the row was bound.
     */
    public interface OnItemClickListener<VM> {
        void onItemClick(VM item, View view, int position);

        void onItemLongClick(VM item, View view, int position);
    }
}
