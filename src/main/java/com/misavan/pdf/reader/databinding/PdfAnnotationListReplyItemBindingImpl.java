/*
 * Connects the ivReplyEdit icon of a reply entry to a ChildViewHolder. Its single callback, source
 * id 1, opens the holder's menu anchored to the clicked view. The constructor maps seven views,
 * clears the binding tags and calls invalidateAll, so the first executeBindings attaches the
 * callback. Later holder changes set only bit 1 and leave the listener as it is, because
 * onSourceClick reads the holder at click time.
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
import com.misavan.pdf.reader.shell.annotation.list.holder.ChildViewHolder;

public final class PdfAnnotationListReplyItemBindingImpl
extends PdfAnnotationListReplyItemBinding
implements OnClickListener.Listener {
    /**
     * Maps view ids to boundViews slots 2 to 6 for views found by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 marks a holder change and bit 2 a full rebind. The constructor's invalidateAll
     * overwrites this start value.
     */
    private long mDirtyFlags = -1L;
    private final OnClickListener mCallback48;

    static {
        sViewsWithIds.put(2131363339, 2);
        sViewsWithIds.put(2131362483, 3);
        sViewsWithIds.put(2131363258, 4);
        sViewsWithIds.put(2131363288, 5);
        sViewsWithIds.put(2131363287, 6);
    }

    public PdfAnnotationListReplyItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: the root, the tagged edit icon and the five id-mapped views.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private PdfAnnotationListReplyItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, (ImageView)boundViews[1], (TextView)boundViews[4], (TextView)boundViews[6], (TextView)boundViews[5], (View)boundViews[2]);
        ImageView imageView = (ImageView)boundViews[3];
        // Clears the tags that mapBindings used to find the icon and the root layout.
        this.ivReplyEdit.setTag(null);
        ((LinearLayout)boundViews[0]).setTag(null);
        this.setRootTag(view);
        // There is only one callback, so onSourceClick does not check its source id.
        this.mCallback48 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only a full invalidation attaches the listener. setChildViewHolder sets bit 1, which
        // this check ignores.
        if ((dirtyFlags & 2L) != 0L) {
            ViewAttrAdapter.setClickListenerSafe(this.ivReplyEdit, this.mCallback48);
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
        // Reads the holder when clicked, so a click before any holder is set does nothing.
        ChildViewHolder childViewHolder = this.mChildViewHolder;
        if (childViewHolder != null) {
            childViewHolder.showMenu(view);
        }
    }

    @Override
    public final void setChildViewHolder(ChildViewHolder childViewHolder) {
        // Stored before the dirty bit is set, so the requested rebind sees the new holder.
        this.mChildViewHolder = childViewHolder;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(6);
        this.requestRebind();
    }
}
