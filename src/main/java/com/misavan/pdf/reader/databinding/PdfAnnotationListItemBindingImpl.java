/*
 * Connects a list row to a GroupViewHolder through two click paths. Clicking the ImageView stored
 * as ivAnnotationEdit sends callback source id 1 to onSourceClick, which opens the holder's menu.
 * Clicking the whole llItem row goes through a reusable OnClickListenerImpl, which opens the
 * holder's edit dialog. setGroupViewHolder sets bit 1 of mDirtyFlags and invalidateAll sets bit 2;
 * executeBindings later takes and clears both bits. The icon callback is fixed, so it is attached
 * only on a full invalidation, while the row listener depends on the holder and is rebuilt
 * whenever either bit is set.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.shell.annotation.list.holder.GroupViewHolder;

public final class PdfAnnotationListItemBindingImpl
extends PdfAnnotationListItemBinding
implements OnClickListener.Listener {
    /**
     * Maps layout view ids to their slots in the boundViews array for views that are found by id
     * rather than by binding tag. Slots 2 to 7 come from here, while slots 0 and 1 are located
     * through their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Cached row-click listener. It is created on the first bind that has a non-null holder, then
     * pointed at each new holder, so rebinding reuses the same object.
     */
    private OnClickListenerImpl mGroupViewHolderOnAnnotationItemAndroidViewViewOnClickListener;
    /**
     * Bit 1 marks a holder change and bit 2 a full rebind. The constructor replaces this start
     * value through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Callback with source id 1, built once so the same instance is reattached on every full
     * rebind.
     */
    private final OnClickListener mCallback49;

    static {
        sViewsWithIds.put(2131363277, 2);
        sViewsWithIds.put(2131363284, 3);
        sViewsWithIds.put(2131362483, 4);
        sViewsWithIds.put(2131363258, 5);
        sViewsWithIds.put(2131363257, 6);
        sViewsWithIds.put(2131363255, 7);
    }

    public PdfAnnotationListItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Eight slots: the root, one more tagged view and the six id-only views listed in
        // sViewsWithIds.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, null, sViewsWithIds));
    }

    private PdfAnnotationListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, (ImageView)boundViews[1], (ImageView)boundViews[4], (LinearLayout)boundViews[0], (TextView)boundViews[7], (TextView)boundViews[6], (TextView)boundViews[5], (TextView)boundViews[2], (View)boundViews[3]);
        // Clears the tags that mapBindings used to locate these two views.
        this.ivAnnotationEdit.setTag(null);
        this.llItem.setTag(null);
        this.setRootTag(view);
        this.mCallback49 = new OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings attaches both click listeners.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a holder change that arrives during
        // the pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        GroupViewHolder groupViewHolder = this.mGroupViewHolder;
        OnClickListenerImpl itemClickListener = null;
        // Nonzero when the holder changed (bit 1) or everything was invalidated (bit 2). For
        // example, flags 1 gives 1 and flags 2 gives 2, and either value rebuilds the row
        // listener.
        long holderDirty = dirtyFlags & 3L;
        if (holderDirty != 0L && groupViewHolder != null) {
            OnClickListenerImpl listener = this.mGroupViewHolderOnAnnotationItemAndroidViewViewOnClickListener;
            if (listener == null) {
                listener = new OnClickListenerImpl();
                this.mGroupViewHolderOnAnnotationItemAndroidViewViewOnClickListener = listener;
            }
            // bind stores the holder and returns the listener itself, so itemClickListener stays
            // null only when the holder is null or neither bit is set.
            itemClickListener = listener.bind(groupViewHolder);
        }
        // Only a full invalidation reattaches the icon callback, because that callback reads the
        // holder at click time and does not need to change when the holder does.
        if ((2L & dirtyFlags) != 0L) {
            ViewAttrAdapter.setClickListenerSafe(this.ivAnnotationEdit, this.mCallback49);
        }
        if (holderDirty != 0L) {
            // When the holder is null, this passes a null listener for the row.
            ViewAttrAdapter.setClickListenerSafe(this.llItem, itemClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = this.mDirtyFlags != 0L;
            return pending;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void onSourceClick(int sourceId, View view) {
        // Reads the holder at click time, so a click before any holder is set does nothing. There
        // is one callback here, so sourceId is not checked.
        GroupViewHolder groupViewHolder = this.mGroupViewHolder;
        if (groupViewHolder != null) {
            groupViewHolder.showMenu(view);
        }
    }

    @Override
    public final void setGroupViewHolder(GroupViewHolder groupViewHolder) {
        // The field is written before the dirty bit is set, so the rebind requested below sees the
        // new holder.
        this.mGroupViewHolder = groupViewHolder;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }

    /**
     * Row click listener that forwards to the bound holder's edit dialog. Each binding keeps one
     * instance and updates it in place through bind.
     */
    public static final class OnClickListenerImpl
    implements View.OnClickListener {
        private GroupViewHolder value;

        public final OnClickListenerImpl bind(GroupViewHolder groupViewHolder) {
            this.value = groupViewHolder;
            // Returning null for a null holder means no listener without a holder is handed out
            // for attachment.
            return groupViewHolder == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.value.showEditDialog();
        }
    }

}
