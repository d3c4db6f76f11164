/*
 * Base adapter that inflates one data-binding layout for every row and leaves the item count and
 * row filling to subclasses. onCreateViewHolder inflates the layout id given at construction.
 * onBindViewHolder gets the binding back from the row view, lets the subclass fill it, then wires
 * click and long-click handlers that all forward to one listener. These handlers go on the row
 * root and on an optional view the subclass picks. The dispose flag is only set here, for
 * subclasses to read in deferred work.
 */
package com.misavan.pdf.reader.shell.convert2pic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<B extends ViewDataBinding>
        extends RecyclerView.Adapter {

    public static final class BaseViewHolder
            extends RecyclerView.ViewHolder {

        public BaseViewHolder(View viewHolder) {
            super(viewHolder);
        }

    };

    /**
     * Read at bind time and again at click time. Handlers are attached only if a listener is
     * already set when a row binds, so a listener set later reaches only rows bound after that.
     */
    private OnItemClickListener mListener;
    protected boolean mDispose = false;
    private final int mLayoutResId;
    protected final Context context;

    public BaseRecyclerViewAdapter(final Context ctx, int pLayoutResId) {
        super();
        this.context = ctx;
        this.mLayoutResId = pLayoutResId;
    }

    public final void dispose() {
        mDispose = true;
    }

    public abstract int getDataCount();

    /**
     * Returns no extra clickable view by default; a subclass can return a child of the binding to
     * give it its own handlers in addition to the row root.
     */
    public View getClickableView(final B bindView) {
        return null;
    }

    public abstract void bindItem(final B bindView, final int position);

    @Override
    public final int getItemCount() {
        return getDataCount();
    }

    public final void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder pHolder, final int position) {
        // Works because onCreateViewHolder inflates through DataBindingUtil, so the row view
        // carries its binding and the holder needs no reference to it.
        final B bind = (B) DataBindingUtil.getBinding(
                ((BaseViewHolder)pHolder).itemView);
        this.bindItem(bind, position);

        final View clickableView = this.getClickableView(bind);
        if (clickableView != null) {
            if (this.mListener != null) {
                clickableView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound.
                        if (BaseRecyclerViewAdapter.this.mListener != null) {
                            BaseRecyclerViewAdapter.this.mListener.onItemClick(
                                    position, v);
                        }
                    }
                });
            }
            if (this.mListener != null) {
                clickableView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (BaseRecyclerViewAdapter.this.mListener != null) {
                            BaseRecyclerViewAdapter.this.mListener.onItemLongClick(v);
                        }
                        // Returning true consumes the long press, so a click is not also delivered
                        // for it.
                        return true;
                    }
                });
            }
        }

        final View itemView = bind.getRoot();
        if (this.mListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseRecyclerViewAdapter.this.mListener != null) {
                        BaseRecyclerViewAdapter.this.mListener.onItemClick(
                                position, v);
                    }
                }
            });
        }
        if (this.mListener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (BaseRecyclerViewAdapter.this.mListener != null) {
                        BaseRecyclerViewAdapter.this.mListener.onItemLongClick(v);
                    }
                    return true;
                }
            });
        }

        // Applies pending binding changes now rather than on the next frame, so the row draws with
        // this position's data.
        bind.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup pParent, int pViewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        return new BaseViewHolder(
                DataBindingUtil.inflate(
                        LayoutInflater.from(this.context),
                        this.mLayoutResId, pParent, false, null).getRoot());
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
        void onItemLongClick(View view);
    }

}
