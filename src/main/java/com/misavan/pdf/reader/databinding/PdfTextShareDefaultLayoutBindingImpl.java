/*
 * Fills the default text-share card from a TSViewModel: four observable string fields supply the
 * quote text, month, day and author, and an empty author hides the author row. setVm and
 * field-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits under the lock and re-reads each field whose own bit, the model bit 0x10
 * or the full-bind bit 0x20 is set. It then writes only the matching views.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misavan.pdf.reader.R;

public final class PdfTextShareDefaultLayoutBindingImpl extends PdfTextShareDefaultLayoutBinding  {

    /**
     * Ids without binding expressions, mapped to slots 6 to 8 so mapBindings finds them by id;
     * slot 8 is mapped but kept in no field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_share_default_content, 6);
        sViewsWithIds.put(R.id.text_share_default_layout, 7);
        sViewsWithIds.put(R.id.text_share_default_warm, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Row holding the author, shown only when the author text is non-empty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    /**
     * mapBindings fills a 9-slot array, with tagged views in slots 0 to 5 and the id-mapped views
     * in 6 to 8.
     */
    public PdfTextShareDefaultLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    /**
     * Passes the typed slots to the superclass, keeps the root and the author row, and clears the
     * binding tags of the tagged views; the id-mapped slots are left as they are.
     */
    private PdfTextShareDefaultLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.textShareDay.setTag(null);
        this.textShareMonth.setTag(null);
        this.textShareText.setTag(null);
        this.textShareTextAuthor.setTag(null);
        setRootTag(root);
        // Schedules the first full bind once every field is assigned.
        invalidateAll();
    }

    /**
     * Sets only bit 0x20, overwriting the all-ones start value. Every mask in executeBindings
     * contains it, so the next pass reads and registers all four fields.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True from any change until executeBindings takes the pending bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model and sets bit 0x10, which every read mask also contains, so all four fields
     * are re-read and their observer registrations move to the new model.
     */
    @Override
    public void setVm(@Nullable com.misavan.pdf.reader.shell.share.children.TSViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 19 is the id setVm notifies for the view model.
        if (variableId == 19) {
            setVm((com.misavan.pdf.reader.shell.share.children.TSViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Maps registration slots 0 to 3, as given to updateRegistration, to handlers that set bits
     * 0x1 to 0x8. A true result makes the base class request a rebind, and unknown slots return
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmShareTextContent(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 1 :
                return onChangeVmDefaultMonth(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 2 :
                return onChangeVmAuthor(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 3 :
                return onChangeVmDefaultDay(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change an ObservableField sends on set, marks the bit; the
     * other three handlers follow this pattern.
     */
    private boolean onChangeVmShareTextContent(androidx.databinding.ObservableField<java.lang.String> VmShareTextContent, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeVmDefaultMonth(androidx.databinding.ObservableField<java.lang.String> VmDefaultMonth, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeVmAuthor(androidx.databinding.ObservableField<java.lang.String> VmAuthor, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeVmDefaultDay(androidx.databinding.ObservableField<java.lang.String> VmDefaultDay, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Takes and clears the pending bits under the lock, so changes during the pass schedule a new
     * one. Each field section runs on its own bit, 0x10 or 0x20. For example, a new month string
     * sets 0x2, which matches only mask 0x32, so only the month view is rewritten.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmShareTextContentGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmAuthor = null;
        int VmAuthorTextUtilsIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String vmDefaultDayGet = null;
        boolean vmAuthorTextUtilsIsEmpty = false;
        com.misavan.pdf.reader.shell.share.children.TSViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmDefaultDay = null;
        androidx.databinding.ObservableField<java.lang.String> vmDefaultMonth = null;
        java.lang.String vmAuthorGet = null;
        java.lang.String vmDefaultMonthGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmShareTextContent = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // A null model or field leaves the string null, and null is what the text view
                    // receives.
                    if (vm != null) {
                        // read Vm.shareTextContent
                        vmShareTextContent = vm.shareTextContent;
                    }
                    // updateRegistration moves slot 0's observer onto the current field, or drops
                    // it when the field is null.
                    updateRegistration(0, vmShareTextContent);


                    if (vmShareTextContent != null) {
                        // read Vm.shareTextContent.get()
                        vmShareTextContentGet = vmShareTextContent.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read Vm.defaultMonth
                        vmDefaultMonth = vm.defaultMonth;
                    }
                    updateRegistration(1, vmDefaultMonth);


                    if (vmDefaultMonth != null) {
                        // read Vm.defaultMonth.get()
                        vmDefaultMonthGet = vmDefaultMonth.get();
                    }
            }
            // TextUtils.isEmpty treats null and "" alike, so a missing model, field or author
            // hides the row with GONE, while a non-empty author such as "x" shows it.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read Vm.author
                        vmAuthor = vm.author;
                    }
                    updateRegistration(2, vmAuthor);


                    if (vmAuthor != null) {
                        // read Vm.author.get()
                        vmAuthorGet = vmAuthor.get();
                    }


                    // read TextUtils.isEmpty(Vm.author.get())
                    vmAuthorTextUtilsIsEmpty = android.text.TextUtils.isEmpty(vmAuthorGet);
                if((dirtyFlags & 0x34L) != 0) {
                    if(vmAuthorTextUtilsIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read TextUtils.isEmpty(Vm.author.get()) ? View.GONE : View.VISIBLE
                    VmAuthorTextUtilsIsEmptyViewGONEViewVISIBLE = ((vmAuthorTextUtilsIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read Vm.defaultDay
                        vmDefaultDay = vm.defaultDay;
                    }
                    updateRegistration(3, vmDefaultDay);


                    if (vmDefaultDay != null) {
                        // read Vm.defaultDay.get()
                        vmDefaultDayGet = vmDefaultDay.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Row visibility and author text share mask 0x34, so they always change together.
            this.mboundView4.setVisibility(VmAuthorTextUtilsIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textShareTextAuthor, vmAuthorGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textShareDay, vmDefaultDayGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textShareMonth, vmDefaultMonthGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textShareText, vmShareTextContentGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.shareTextContent
        flag 1 (0x2L): vm.defaultMonth
        flag 2 (0x4L): vm.author
        flag 3 (0x8L): vm.defaultDay
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
        flag 6 (0x40L): TextUtils.isEmpty(vm.author)?View.GONE:View.VISIBLE
        flag 7 (0x80L): TextUtils.isEmpty(vm.author)?View.GONE:View.VISIBLE
    flag mapping end*/
}
