/*
 * Binds the outline side panel to a DrawerVM and turns clicks into changes of its switchStyle
 * flag. The constructor collects 11 views, wraps slots 9 and 10 as ViewStubProxy objects linked to
 * this binding, and creates four click callbacks with source ids 1 to 4. executeBindings installs
 * them on a full invalidate and then runs the pending bindings of any stub that has been inflated.
 * onSourceClick dispatches by id: the two FrameLayout containers pass the click on to a child, and
 * the two ImageView buttons set switchStyle to true or false.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.shell.outline.DrawerVM;

public final class PdfOutlineFragmentBindingImpl extends PdfOutlineFragmentBinding implements OnClickListener.Listener {

    /**
     * Slots 5 to 10 come from this table; slot 0 is the DrawerLayout root and slots 1 to 4 are the
     * clickable views, which have no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131363038, 5);
        sViewsWithIds.put(2131363229, 6);
        sViewsWithIds.put(2131363139, 7);
        sViewsWithIds.put(2131363140, 8);
        sViewsWithIds.put(2131362081, 9);
        sViewsWithIds.put(2131361989, 10);
    }
    /**
     * Clickable container from slot 1, kept only in this class because the superclass has no field
     * for it; mboundView3 does the same for slot 3.
     */
    private final FrameLayout mboundView1;
    private final FrameLayout mboundView3;
    /**
     * mCallback56 has source id 3 for mboundView3, mCallback57 id 4 for bookmarkBt, mCallback54 id
     * 1 for mboundView1 and mCallback55 id 2 for outlineBt.
     */
    private final OnClickListener mCallback56;
    private final OnClickListener mCallback57;
    private final OnClickListener mCallback54;
    private final OnClickListener mCallback55;

    public PdfOutlineFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots: one more than the highest index (10) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private PdfOutlineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 9 and 10 are ViewStub instances and are wrapped in ViewStubProxy; bookmarkStub
        // takes slot 10 and catalogStub slot 9.
        super(bindingComponent, root
            , (ImageView) bindings[4]
            , new ViewStubProxy((ViewStub) bindings[10])
            , new ViewStubProxy((ViewStub) bindings[9])
            , (DrawerLayout) bindings[0]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[7]
            , (AppCompatTextView) bindings[8]
            );
        this.bookmarkBt.setTag(null);
        // Gives each proxy this binding as its parent, which the proxy uses when its stub is
        // inflated.
        this.bookmarkStub.setContainingBinding(this);
        this.catalogStub.setContainingBinding(this);
        this.drawerLayout.setTag(null);
        // Slots 1 and 3 are read here, after super(), because only this class keeps them.
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.outlineBt.setTag(null);
        setRootTag(root);
        mCallback56 = new OnClickListener(this, 3);
        mCallback57 = new OnClickListener(this, 4);
        mCallback54 = new OnClickListener(this, 1);
        mCallback55 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit that leads to listener installation.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setDrawer(DrawerVM Drawer) {
        this.mDrawer = Drawer;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings does not test; the click callbacks read
            // mDrawer when a click arrives, so a new DrawerVM takes effect without installing them
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so a change during the pass sets a new
            // bit and is picked up by the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAttrAdapter.setClickListenerSafe(this.bookmarkBt, mCallback57);
            ViewAttrAdapter.setClickListenerSafe(this.mboundView1, mCallback54);
            ViewAttrAdapter.setClickListenerSafe(this.mboundView3, mCallback56);
            ViewAttrAdapter.setClickListenerSafe(this.outlineBt, mCallback55);
        }
        // getBinding stays null until the stub has been inflated, so a stub binding is only
        // executed once its layout exists; both are refreshed on every pass, whatever the flags.
        if (this.bookmarkStub.getBinding() != null) {
            this.bookmarkStub.getBinding().executePendingBindings();
        }
        if (this.catalogStub.getBinding() != null) {
            this.catalogStub.getBinding().executePendingBindings();
        }
    }

    @Override
    public final void onSourceClick(int sourceId, View view) {
        DrawerVM drawer;

        switch(sourceId) {
            // Ids 1 and 3 come from the two FrameLayout containers. For example, a click on
            // mboundView1 makes its first child run its own click handling, and nothing happens if
            // it has no children or no DrawerVM is set.
            case 1:
            case 3: {
                // forward the click to the first child of the clicked container
                if (mDrawer != null && view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    if (group.getChildCount() > 0) {
                        group.getChildAt(0).performClick();
                    }
                }
                break;
            }
            // Id 2 comes from outlineBt and sets switchStyle to true; it writes only when the
            // value is false, so a second click on the same button changes nothing.
            case 2: {
                drawer = mDrawer;
                if (drawer != null) {
                    ObservableBoolean switchStyle = drawer.switchStyle;
                    if (!switchStyle.get()) {
                        switchStyle.set(true);
                    }
                }
                break;
            }
            // Id 4 comes from bookmarkBt and is the mirror case, taking switchStyle from true to
            // false, so clicking outlineBt and then bookmarkBt leaves it false.
            case 4: {
                drawer = mDrawer;
                if (drawer != null) {
                    ObservableBoolean switchStyle = drawer.switchStyle;
                    if (switchStyle.get()) {
                        switchStyle.set(false);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): drawer
        flag 1 (0x2L): null
        flag mapping end*/

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
