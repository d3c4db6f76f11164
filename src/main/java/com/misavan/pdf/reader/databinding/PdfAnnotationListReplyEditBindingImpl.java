/*
 * Connects two text views to a ChildViewHolder: source id 1 replies to the annotation and source
 * id 2 deletes it. Both callbacks are fixed objects, attached only when executeBindings sees the
 * full-rebind bit 2. onSourceClick dispatches on the id and reads the holder at click time.
 * Setting the holder sets only bit 1, which changes no views here, so the listeners do not need
 * rewiring.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.shell.annotation.list.holder.ChildViewHolder;

public final class PdfAnnotationListReplyEditBindingImpl
extends PdfAnnotationListReplyEditBinding
implements OnClickListener.Listener {
    /**
     * Bit 1 marks a holder change and bit 2 a full rebind. invalidateAll in the constructor
     * replaces this start value.
     */
    private long mDirtyFlags = -1L;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final OnClickListener mCallback50;
    private final OnClickListener mCallback51;

    public PdfAnnotationListReplyEditBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Three slots: the root layout and two tagged text views. There are no id-only views, so
        // the id map is null.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, null, null));
    }

    private PdfAnnotationListReplyEditBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, 0);
        ((LinearLayout)boundViews[0]).setTag(null);
        this.mboundView1 = (TextView)boundViews[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView)boundViews[2];
        this.mboundView2.setTag(null);
        this.setRootTag(view);
        // Source ids 1 and 2 select the reply and delete branches in onSourceClick.
        this.mCallback50 = new OnClickListener(this, 1);
        this.mCallback51 = new OnClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // A holder-only change (flags 1) skips this block, because the callbacks look up the
        // holder when they are clicked.
        if ((dirtyFlags & 2L) != 0L) {
            ViewAttrAdapter.setClickListenerSafe(this.mboundView1, this.mCallback50);
            ViewAttrAdapter.setClickListenerSafe(this.mboundView2, this.mCallback51);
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
        // Id 1 replies, id 2 deletes and any other id is ignored. In each branch a null holder
        // makes the click a no-op.
        if (sourceId != 1) {
            if (sourceId == 2) {
                ChildViewHolder childViewHolder = this.mChildViewHolder;
                if (childViewHolder != null) {
                    childViewHolder.deleteAnnotation();
                }
            }
        } else {
            ChildViewHolder childViewHolder = this.mChildViewHolder;
            if (childViewHolder != null) {
                childViewHolder.replyAnnotation();
            }
        }
    }

    @Override
    public final void setChildViewHolder(ChildViewHolder childViewHolder) {
        // The field is written before the dirty bit is set, so the rebind that follows sees the
        // new holder.
        this.mChildViewHolder = childViewHolder;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(6);
        this.requestRebind();
    }
}
