/*
 * Concrete binding for the sign screen: it locates its views through mapBindings and wires the
 * back, clear and save buttons to SignMainVM click handlers. setSignMain and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock. If either bit was set, it rebinds three reusable listener objects to the current view
 * model, or passes null listeners when there is none.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.shell.sign.SignMainVM;
import com.misavan.pdf.reader.shell.sign.view.CircleColorView;
import com.misavan.pdf.reader.shell.sign.view.SignGestureLayout;

public final class ActivitySignMainBindingImpl extends ActivitySignMainBinding  {

    /**
     * Maps each view id to the index in the bindings array that the constructor reads it from; for
     * example, the entry with value 8 is passed on as fontColorBlack.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363197, 4);
        sViewsWithIds.put(2131363067, 5);
        sViewsWithIds.put(2131363046, 6);
        sViewsWithIds.put(2131362000, 7);
        sViewsWithIds.put(2131362350, 8);
        sViewsWithIds.put(2131362352, 9);
        sViewsWithIds.put(2131362351, 10);
        sViewsWithIds.put(2131362358, 11);
        sViewsWithIds.put(2131362357, 12);
        sViewsWithIds.put(2131362356, 13);
    }

    /**
     * Each listener is created lazily in executeBindings and reused across rebinds; bind only
     * swaps the view model it calls into.
     */
    private OnClickListenerImpl mSignMainTitleButtonAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mSignMainClickRightTextAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mSignMainLeftBackAndroidViewViewOnClickListener;

    /**
     * Starts with all bits set, and the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = -1L;

    public ActivitySignMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // An array size of 14 covers indices 0 to 13, the highest value in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ActivitySignMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (CircleColorView) bindings[8]
            , (CircleColorView) bindings[10]
            , (CircleColorView) bindings[9]
            , (ImageView) bindings[13]
            , (ImageView) bindings[12]
            , (ImageView) bindings[11]
            , (AppCompatTextView) bindings[3]
            , (SignGestureLayout) bindings[6]
            , (View) bindings[5]
            );
        // Resets the tags on the bound buttons and the root layout before setRootTag attaches this
        // binding to the root; invalidateAll then schedules the first pass.
        this.backSkip.setTag(null);
        this.clear.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.save.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Bit 0x2 alone is enough to make executeBindings rebind the listeners, because its mask
        // 0x3 includes it.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit means a binding pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Always false, because no observable fields are registered (the local field count is 0).
        return false;
    }


    @Override
    public final void setSignMain(SignMainVM SignMain) {
        // The field is written before the flag is set, so the requested rebind reads the new
        // model; for example, 0x2 right after construction becomes 0x3 here.
        this.mSignMain = SignMain;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and reset inside the lock, so a setSignMain arriving during this pass
        // sets a fresh bit and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignMainVM signMain = mSignMain;
        OnClickListenerImpl2 signMainLeftBackAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 signMainClickRightTextAndroidViewViewOnClickListener = null;
        OnClickListenerImpl signMainTitleButtonAndroidViewViewOnClickListener = null;

        // With a non-null view model, each listener is created once and then rebound to it; bind
        // returns the listener itself.
        if (((dirtyFlags & 0x3L) != 0) && (signMain != null)) {
            // read signMain.titleButton(android.view.View)
            if (this.mSignMainTitleButtonAndroidViewViewOnClickListener == null) {
                this.mSignMainTitleButtonAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            signMainTitleButtonAndroidViewViewOnClickListener = this.mSignMainTitleButtonAndroidViewViewOnClickListener.bind(signMain);
            // read signMain.clickRightText(android.view.View)
            if (this.mSignMainClickRightTextAndroidViewViewOnClickListener == null) {
                this.mSignMainClickRightTextAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            signMainClickRightTextAndroidViewViewOnClickListener = this.mSignMainClickRightTextAndroidViewViewOnClickListener.bind(signMain);
            // read signMain.leftBack(android.view.View)
            if (this.mSignMainLeftBackAndroidViewViewOnClickListener == null) {
                this.mSignMainLeftBackAndroidViewViewOnClickListener = new OnClickListenerImpl2();
            }
            signMainLeftBackAndroidViewViewOnClickListener = this.mSignMainLeftBackAndroidViewViewOnClickListener.bind(signMain);
        }
        // This step runs even when signMain is null, so the buttons then receive null listeners.
        // backSkip goes to leftBack, clear to titleButton and save to clickRightText.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAttrAdapter.setClickListenerSafe(this.backSkip, signMainLeftBackAndroidViewViewOnClickListener);
            ViewAttrAdapter.setClickListenerSafe(this.clear, signMainTitleButtonAndroidViewViewOnClickListener);
            ViewAttrAdapter.setClickListenerSafe(this.save, signMainClickRightTextAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards clicks to SignMainVM.titleButton. bind returns null for a null model, so the
     * instance is only handed out while a model is set.
     */
    public static final class OnClickListenerImpl implements View.OnClickListener{
        private SignMainVM value;
        public final OnClickListenerImpl bind(SignMainVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public final void onClick(View arg0) {
            this.value.titleButton(arg0); 
        }
    }
    /**
     * Follows the same pattern but forwards to clickRightText; it is attached to the save button.
     */
    public static final class OnClickListenerImpl1 implements View.OnClickListener{
        private SignMainVM value;
        public final OnClickListenerImpl1 bind(SignMainVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public final void onClick(View arg0) {
            this.value.clickRightText(arg0); 
        }
    }
    /**
     * Follows the same pattern but forwards to leftBack; it is attached to the back button.
     */
    public static final class OnClickListenerImpl2 implements View.OnClickListener{
        private SignMainVM value;
        public final OnClickListenerImpl2 bind(SignMainVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public final void onClick(View arg0) {
            this.value.leftBack(arg0); 
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (variable instanceof SignMainVM) {
            setSignMain((SignMainVM) variable);
            return true;
        }
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): signMain
        flag 1 (0x2L): null
    flag mapping end*/
}
