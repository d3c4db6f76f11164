/*
 * Connects three text views to a GroupViewHolder through numbered callbacks: source id 1 calls
 * replyAnnotation, 2 calls editAnnotation and 3 calls deleteAnnotation. The callbacks are built
 * once in the constructor and attached only when executeBindings sees the full-rebind bit set by
 * invalidateAll. setGroupViewHolder sets bit 1 and requests a rebind but changes no views, because
 * onSourceClick reads the holder at click time.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.shell.annotation.list.holder.GroupViewHolder;

public final class PdfAnnotationListTextEditBindingImpl
extends PdfAnnotationListTextEditBinding
implements OnClickListener.Listener {
    /**
     * Bit 1 marks a holder change and bit 2 a full rebind. The constructor's invalidateAll
     * overwrites this start value.
     */
    private long mDirtyFlags = -1L;
    private final OnClickListener mCallback38;
    private final OnClickListener mCallback36;
    private final OnClickListener mCallback37;

    public PdfAnnotationListTextEditBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Four slots: the root layout and the three tagged action views. There are no id-only
        // views, so the id map is null.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private PdfAnnotationListTextEditBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // Slot 3 becomes tvPdfAnnotationDelete, slot 1 tvPdfAnnotationEdit and slot 2
        // tvPdfAnnotationReply.
        super(dataBindingComponent, view, (TextView)boundViews[3], (TextView)boundViews[1], (TextView)boundViews[2]);
        ((LinearLayout)boundViews[0]).setTag(null);
        this.tvPdfAnnotationDelete.setTag(null);
        this.tvPdfAnnotationEdit.setTag(null);
        this.tvPdfAnnotationReply.setTag(null);
        this.setRootTag(view);
        // Only the source id matters, because it selects the branch in onSourceClick.
        this.mCallback38 = new OnClickListener(this, 3);
        this.mCallback36 = new OnClickListener(this, 1);
        this.mCallback37 = new OnClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // A holder change (bit 1) skips this block. The callbacks stay attached and look up the
        // holder when clicked.
        if ((dirtyFlags & 2L) != 0L) {
            // Pairs each view with a callback: the delete view with id 3, the edit view with id 1
            // and the reply view with id 2. onSourceClick decides what each id does.
            ViewAttrAdapter.setClickListenerSafe(this.tvPdfAnnotationDelete, this.mCallback38);
            ViewAttrAdapter.setClickListenerSafe(this.tvPdfAnnotationEdit, this.mCallback36);
            ViewAttrAdapter.setClickListenerSafe(this.tvPdfAnnotationReply, this.mCallback37);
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
        // Id 1 replies, 2 edits and 3 deletes; any other id falls through. In every branch a null
        // holder turns the click into a no-op.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    GroupViewHolder groupViewHolder = this.mGroupViewHolder;
                    if (groupViewHolder != null) {
                        groupViewHolder.deleteAnnotation();
                    }
                }
            } else {
                GroupViewHolder groupViewHolder = this.mGroupViewHolder;
                if (groupViewHolder != null) {
                    groupViewHolder.editAnnotation();
                }
            }
        } else {
            GroupViewHolder groupViewHolder = this.mGroupViewHolder;
            if (groupViewHolder != null) {
                groupViewHolder.replyAnnotation();
            }
        }
    }

    @Override
    public final void setGroupViewHolder(GroupViewHolder groupViewHolder) {
        // Stored before the dirty bit is set, so the requested rebind sees the new holder.
        this.mGroupViewHolder = groupViewHolder;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }
}
