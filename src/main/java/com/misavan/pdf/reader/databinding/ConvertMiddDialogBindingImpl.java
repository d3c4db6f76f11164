/*
 * Creates the concrete binding for that dialog: mapBindings collects the inflated views into an
 * 8-slot array, the constructor casts four of them into ConvertMiddDialogBinding's fields, then
 * registers the binding on the root and marks it dirty. With no expressions or variables,
 * executeBindings() only resets mDirtyFlags to 0, so the rebind that invalidateAll() requests does
 * no view work. Flag access after construction holds the instance lock.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.RoundRectLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

public final class ConvertMiddDialogBindingImpl extends ConvertMiddDialogBinding  {

    /**
     * Keys are view ids, values slots in the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362949, 1);
        sViewsWithIds.put(2131362582, 2);
        sViewsWithIds.put(2131363211, 3);
        sViewsWithIds.put(2131363273, 4);
        sViewsWithIds.put(2131363303, 5);
        sViewsWithIds.put(2131363208, 6);
        sViewsWithIds.put(2131361896, 7);
    }

    public ConvertMiddDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, the root plus seven mapped views; null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ConvertMiddDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: loadingView from slot 2, rlRoot from the
        // root slot 0, toAd from 6 and toPremium from 3.
        super(bindingComponent, root
            , (LottieAnimationView) bindings[2]
            , (LinearLayoutCompat) bindings[0]
            , (MaterialCardView) bindings[6]
            , (LinearLayoutCompat) bindings[3]
            );
        // Views with an id but without a field are still checked for their type.
        TextView adTextView = (TextView) bindings[7];
        RoundRectLayout roundRectLayout = (RoundRectLayout) bindings[1];
        TextView firstTextView = (TextView) bindings[4];
        TextView secondTextView = (TextView) bindings[5];
        // rlRoot is bindings[0], the root, so this clears the root's plain tag before setRootTag
        // stores the binding there.
        this.rlRoot.setTag(null);
        setRootTag(root);
        // Called after all fields are set; leaves mDirtyFlags at 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll() has run since the last executeBindings(); the lock
            // gives a consistent read across threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since no observable field is registered with this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id; the layout has none.
        return false;
    }

    /**
     * The all-ones start value is replaced with 1 by the constructor's invalidateAll().
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
