/*
 * Builds the concrete binding for that dialog: ViewDataBinding.mapBindings collects the inflated
 * views into an 18-slot array using sViewsWithIds, and the private constructor casts each slot and
 * passes it up to CompressDialogBinding. The layout binds no expressions or variables, so the
 * dirty-flag cycle is minimal: the constructor's invalidateAll() sets mDirtyFlags to 1 and
 * requests a rebind, and executeBindings() only sets it back to 0. Every access to mDirtyFlags
 * after construction holds the instance lock.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.RoundRectLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class CompressDialogBindingImpl extends CompressDialogBinding  {

    /**
     * Maps each view id in the layout to its slot in the bindings array; slot 0 is kept for the
     * root, so the seventeen entries fill slots 1 to 17.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362133, 1);
        sViewsWithIds.put(2131362949, 2);
        sViewsWithIds.put(2131362935, 3);
        sViewsWithIds.put(2131362582, 4);
        sViewsWithIds.put(2131362175, 5);
        sViewsWithIds.put(2131362499, 6);
        sViewsWithIds.put(2131363271, 7);
        sViewsWithIds.put(2131362579, 8);
        sViewsWithIds.put(2131363300, 9);
        sViewsWithIds.put(2131363299, 10);
        sViewsWithIds.put(2131363298, 11);
        sViewsWithIds.put(2131363293, 12);
        sViewsWithIds.put(2131362574, 13);
        sViewsWithIds.put(2131362881, 14);
        sViewsWithIds.put(2131361982, 15);
        sViewsWithIds.put(2131363273, 16);
        sViewsWithIds.put(2131363289, 17);
    }

    public CompressDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length, one root slot plus the 17 mapped slots; the null argument means
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    private CompressDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow CompressDialogBinding's parameter order, not slot order: bigFileShow comes
        // from slot 15, close from 1 and rlRoot from slot 0, the root itself. A view of another
        // type throws ClassCastException here.
        super(bindingComponent, root
            , (TextView) bindings[15]
            , (AppCompatImageView) bindings[1]
            , (FrameLayout) bindings[13]
            , (LottieAnimationView) bindings[4]
            , (ProgressBar) bindings[14]
            , (LinearLayoutCompat) bindings[0]
            , (TextView) bindings[7]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            );
        // Views with an id but without a field are still checked for their type.
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[5];
        AppCompatImageView imageView = (AppCompatImageView) bindings[6];
        LinearLayout linearLayout = (LinearLayout) bindings[8];
        ConstraintLayout secondConstraintLayout = (ConstraintLayout) bindings[3];
        RoundRectLayout roundRectLayout = (RoundRectLayout) bindings[2];
        TextView textView = (TextView) bindings[11];
        // rlRoot is the root view, so this clears the root's ordinary tag before setRootTag stores
        // this binding on it.
        this.rlRoot.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, and schedules the rebind in which executeBindings()
        // clears the flag.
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
        // The lock pairs with the writes in invalidateAll() and executeBindings(), so a caller on
        // another thread reads the latest value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Example: right after construction this is 1 and hasPendingBindings() returns
                // true; after executeBindings() it is 0 and it returns false.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    /**
     * Holds all ones only between super() returning and the constructor's invalidateAll(), which
     * overwrites it with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
