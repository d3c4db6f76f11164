/*
 * Keeps eight filter check boxes in two-way sync with eight ObservableBoolean fields of an
 * AnnotationListVM. setListViewModel and the per-field change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits, re-reads
 * only the flagged observables, re-registers listeners on them and pushes their values into the
 * matching boxes. In the other direction, the InverseBindingListener fields copy a box's checked
 * state back into the model when the user taps it. Bits 0 to 7 mark single observables, bit 8 a
 * new model and bit 9 a full rebind.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import com.misavan.pdf.reader.shell.annotation.list.AnnotationListVM;

/**
 * Binding for a LinearLayout root at binding index 0 with check boxes at indices 1 to 8; no view
 * is reached by id alone.
 */
public final class PdfAnnotationListFilterBindingImpl extends PdfAnnotationListFilterBinding  {

    // views
    private final android.widget.CheckBox mboundView1;
    /**
     * Boxes and the model fields they show and write: mboundView1 isShowAll, mboundView2
     * isShowReply, mboundView3 isShowPopupText, mboundView4 isShowHighlight, mboundView5
     * isShowUnderline, mboundView6 isShowStrikeOut, mboundView7 isShowTypeWriter, mboundView8
     * isShowInk. The dirty-bit order differs from the box order, so trace a box by the mask used
     * in executeBindings, not by its index.
     */
    private final android.widget.CheckBox mboundView2;
    private final android.widget.CheckBox mboundView3;
    private final android.widget.CheckBox mboundView4;
    private final android.widget.CheckBox mboundView5;
    private final android.widget.CheckBox mboundView6;
    private final android.widget.CheckBox mboundView7;
    private final android.widget.CheckBox mboundView8;

    public PdfAnnotationListFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills a nine-slot array with the tagged views;
        // the two null arguments mean there are no included layouts and no views kept only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }
    private PdfAnnotationListFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 tells the base class how many observable local fields this binding tracks; it must
        // match the slot ids 0 to 7 used by onFieldChange and by updateRegistration in
        // executeBindings.
        super(bindingComponent, root, 8
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.CheckBox) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.CheckBox) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.CheckBox) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.CheckBox) bindings[8];
        this.mboundView8.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Runs after every box field is assigned, so the first scheduled pass never sees an unset
        // view. It replaces the all-ones starting value of mDirtyFlags with bit 9 alone.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 9 by itself is enough for a full pass. Every mask tested in executeBindings
                // includes 0x200 (0x301, 0x302 and so on), so all eight observables are re-read
                // and all boxes are set. The inverse listeners are attached only when this bit is
                // set. The plain assignment also drops any single-field bits that were already
                // pending, since the full pass covers them.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings for a later frame rather than running it here, so several
        // changes in a row are merged into one pass.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a full-rebind bit that no pass has consumed
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setListViewModel(AnnotationListVM ListViewModel) {
        // The model is stored before the flag is set, so a pass that sees bit 8 also sees the new
        // reference. Bit 8 is in every per-observable mask, so the next pass re-reads all eight
        // fields from the new model and moves each listener registration to the new observables. A
        // null model leaves every box unchecked.
        this.mListVM = ListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Observers of this binding are told the variable changed before the rebind is requested.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so these case
        // numbers must stay in step with those calls. An unknown slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeListViewModelIsShowInk((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeListViewModelIsShowTypeWriter((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeListViewModelIsShowPopupText((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeListViewModelIsShowUnderline((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeListViewModelIsShowReply((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeListViewModelIsShowStrikeOut((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeListViewModelIsShowAll((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeListViewModelIsShowHighlight((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is answered with false, so the model can only be supplied through
        // setListViewModel.
        return false;
    }
    /**
     * Only fieldId 0, which an ObservableBoolean reports when its value is set, marks isShowInk
     * dirty with bit 0 (0x1). The true result asks the base class to schedule a rebind; any other
     * fieldId is ignored and returns false.
     */
    private boolean onChangeListViewModelIsShowInk(androidx.databinding.ObservableBoolean ListViewModelIsShowInk, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for isShowTypeWriter, setting bit 1 (0x2).
     */
    private boolean onChangeListViewModelIsShowTypeWriter(androidx.databinding.ObservableBoolean ListViewModelIsShowTypeWriter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for isShowPopupText, setting bit 2 (0x4).
     */
    private boolean onChangeListViewModelIsShowPopupText(androidx.databinding.ObservableBoolean ListViewModelIsShowPopupText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for isShowUnderline, setting bit 3 (0x8).
     */
    private boolean onChangeListViewModelIsShowUnderline(androidx.databinding.ObservableBoolean ListViewModelIsShowUnderline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for isShowReply, setting bit 4 (0x10).
     */
    private boolean onChangeListViewModelIsShowReply(androidx.databinding.ObservableBoolean ListViewModelIsShowReply, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for isShowStrikeOut, setting bit 5 (0x20).
     */
    private boolean onChangeListViewModelIsShowStrikeOut(androidx.databinding.ObservableBoolean ListViewModelIsShowStrikeOut, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for isShowAll, setting bit 6 (0x40).
     */
    private boolean onChangeListViewModelIsShowAll(androidx.databinding.ObservableBoolean ListViewModelIsShowAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for isShowHighlight, setting bit 7 (0x80).
     */
    private boolean onChangeListViewModelIsShowHighlight(androidx.databinding.ObservableBoolean ListViewModelIsShowHighlight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while the
        // views are being updated therefore sets a fresh bit and gets its own later pass instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as false and every observable as null. A missing model or a missing
        // field therefore leaves its box unchecked and drops its listener registration.
        boolean listViewModelIsShowInkGet = false;
        boolean listViewModelIsShowTypeWriterGet = false;
        boolean listViewModelIsShowPopupTextGet = false;
        boolean listViewModelIsShowUnderlineGet = false;
        boolean listViewModelIsShowReplyGet = false;
        boolean listViewModelIsShowStrikeOutGet = false;
        boolean listViewModelIsShowAllGet = false;
        AnnotationListVM listViewModel = mListVM;
        boolean listViewModelIsShowHighlightGet = false;
        androidx.databinding.ObservableBoolean listViewModelIsShowInk = null;
        androidx.databinding.ObservableBoolean listViewModelIsShowTypeWriter = null;
        androidx.databinding.ObservableBoolean listViewModelIsShowPopupText = null;
        androidx.databinding.ObservableBoolean listViewModelIsShowUnderline = null;
        androidx.databinding.ObservableBoolean listViewModelIsShowReply = null;
        androidx.databinding.ObservableBoolean listViewModelIsShowStrikeOut = null;
        androidx.databinding.ObservableBoolean listViewModelIsShowAll = null;
        androidx.databinding.ObservableBoolean listViewModelIsShowHighlight = null;

        // 0x3ff covers all ten bits; inside, each observable is re-read only if its own mask hits.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Mask 0x301 is isShowInk's bit 0 plus bit 8 (new model) and bit 9 (full rebind).
            // Example: the ink observable is set, onFieldChange adds 0x1, and dirtyFlags here is
            // 0x1. Only this branch and the mboundView8 update below run, and the other seven
            // boxes are left alone.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (listViewModel != null) {
                        // read listViewModel.isShowInk
                        listViewModelIsShowInk = listViewModel.isShowInk;
                    }
                    // Points slot 0's listener at the observable just read, replacing the one held
                    // for an earlier model; passing null removes it.
                    updateRegistration(0, listViewModelIsShowInk);


                    if (listViewModelIsShowInk != null) {
                        // read listViewModel.isShowInk.get()
                        listViewModelIsShowInkGet = listViewModelIsShowInk.get();
                    }
            }
            // Same pattern for isShowTypeWriter in slot 1, with mask 0x302.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (listViewModel != null) {
                        // read listViewModel.isShowTypeWriter
                        listViewModelIsShowTypeWriter = listViewModel.isShowTypeWriter;
                    }
                    updateRegistration(1, listViewModelIsShowTypeWriter);


                    if (listViewModelIsShowTypeWriter != null) {
                        // read listViewModel.isShowTypeWriter.get()
                        listViewModelIsShowTypeWriterGet = listViewModelIsShowTypeWriter.get();
                    }
            }
            // Same pattern for isShowPopupText in slot 2, with mask 0x304.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (listViewModel != null) {
                        // read listViewModel.isShowPopupText
                        listViewModelIsShowPopupText = listViewModel.isShowPopupText;
                    }
                    updateRegistration(2, listViewModelIsShowPopupText);


                    if (listViewModelIsShowPopupText != null) {
                        // read listViewModel.isShowPopupText.get()
                        listViewModelIsShowPopupTextGet = listViewModelIsShowPopupText.get();
                    }
            }
            // Same pattern for isShowUnderline in slot 3, with mask 0x308.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (listViewModel != null) {
                        // read listViewModel.isShowUnderline
                        listViewModelIsShowUnderline = listViewModel.isShowUnderline;
                    }
                    updateRegistration(3, listViewModelIsShowUnderline);


                    if (listViewModelIsShowUnderline != null) {
                        // read listViewModel.isShowUnderline.get()
                        listViewModelIsShowUnderlineGet = listViewModelIsShowUnderline.get();
                    }
            }
            // Same pattern for isShowReply in slot 4, with mask 0x310.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (listViewModel != null) {
                        // read listViewModel.isShowReply
                        listViewModelIsShowReply = listViewModel.isShowReply;
                    }
                    updateRegistration(4, listViewModelIsShowReply);


                    if (listViewModelIsShowReply != null) {
                        // read listViewModel.isShowReply.get()
                        listViewModelIsShowReplyGet = listViewModelIsShowReply.get();
                    }
            }
            // Same pattern for isShowStrikeOut in slot 5, with mask 0x320.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (listViewModel != null) {
                        // read listViewModel.isShowStrikeOut
                        listViewModelIsShowStrikeOut = listViewModel.isShowStrikeOut;
                    }
                    updateRegistration(5, listViewModelIsShowStrikeOut);


                    if (listViewModelIsShowStrikeOut != null) {
                        // read listViewModel.isShowStrikeOut.get()
                        listViewModelIsShowStrikeOutGet = listViewModelIsShowStrikeOut.get();
                    }
            }
            // Same pattern for isShowAll in slot 6, with mask 0x340.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (listViewModel != null) {
                        // read listViewModel.isShowAll
                        listViewModelIsShowAll = listViewModel.isShowAll;
                    }
                    updateRegistration(6, listViewModelIsShowAll);


                    if (listViewModelIsShowAll != null) {
                        // read listViewModel.isShowAll.get()
                        listViewModelIsShowAllGet = listViewModelIsShowAll.get();
                    }
            }
            // Same pattern for isShowHighlight in slot 7, with mask 0x380.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (listViewModel != null) {
                        // read listViewModel.isShowHighlight
                        listViewModelIsShowHighlight = listViewModel.isShowHighlight;
                    }
                    updateRegistration(7, listViewModelIsShowHighlight);


                    if (listViewModelIsShowHighlight != null) {
                        // read listViewModel.isShowHighlight.get()
                        listViewModelIsShowHighlightGet = listViewModelIsShowHighlight.get();
                    }
            }
        }
        // Views are written only after all reads. Each setChecked is guarded by the same mask as
        // its read, so a box is never set from the default false of an observable that was not
        // read. When changing a mask, change both places together.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, listViewModelIsShowAllGet);
        }
        // Listeners are attached only on the full-rebind bit, not on bit 8, because each inverse
        // listener looks up mListVM when it fires, so a new model needs no re-attach. The null
        // first argument means no plain OnCheckedChangeListener is installed alongside.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView5, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView5androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView6androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView7androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView8androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, listViewModelIsShowReplyGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, listViewModelIsShowPopupTextGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, listViewModelIsShowHighlightGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView5, listViewModelIsShowUnderlineGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, listViewModelIsShowStrikeOutGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, listViewModelIsShowTypeWriterGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, listViewModelIsShowInkGet);
        }
    }
    /**
     * Fires when mboundView1 is toggled and copies its checked state into isShowAll of the current
     * model. With no model or no isShowAll field, the tap changes only the box. The set calls
     * onFieldChange, which adds bit 6 and a rebind. That rebind calls setChecked with the value
     * the box already has; the adapter skips equal values, so the round trip stops there.
     */
    private final androidx.databinding.InverseBindingListener mboundView1androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of ListViewModel.isShowAll.get()
            //         is ListViewModel.isShowAll.set(mboundView1.isChecked())
            boolean isChecked = mboundView1.isChecked();
            // localize variables for thread safety
            // ListViewModel != null
            boolean listViewModelJavaLangObjectNull = false;
            // ListViewModel
            AnnotationListVM listViewModel = mListVM;
            // ListViewModel.isShowAll != null
            boolean listViewModelIsShowAllJavaLangObjectNull = false;
            // ListViewModel.isShowAll
            androidx.databinding.ObservableBoolean listViewModelIsShowAll = null;



            listViewModelJavaLangObjectNull = (listViewModel) != (null);
            if (listViewModelJavaLangObjectNull) {


                listViewModelIsShowAll = listViewModel.isShowAll;
                listViewModelIsShowAllJavaLangObjectNull = (listViewModelIsShowAll) != (null);
                if (listViewModelIsShowAllJavaLangObjectNull) {




                    listViewModelIsShowAll.set(((boolean) (isChecked)));
                }
            }
        }
    };
    /**
     * Same round trip for mboundView2 and isShowReply, coming back through bit 4.
     */
    private final androidx.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of ListViewModel.isShowReply.get()
            //         is ListViewModel.isShowReply.set(mboundView2.isChecked())
            boolean isChecked = mboundView2.isChecked();
            // localize variables for thread safety
            // ListViewModel != null
            boolean listViewModelJavaLangObjectNull = false;
            // ListViewModel
            AnnotationListVM listViewModel = mListVM;
            // ListViewModel.isShowReply != null
            boolean listViewModelIsShowReplyJavaLangObjectNull = false;
            // ListViewModel.isShowReply
            androidx.databinding.ObservableBoolean listViewModelIsShowReply = null;



            listViewModelJavaLangObjectNull = (listViewModel) != (null);
            if (listViewModelJavaLangObjectNull) {


                listViewModelIsShowReply = listViewModel.isShowReply;
                listViewModelIsShowReplyJavaLangObjectNull = (listViewModelIsShowReply) != (null);
                if (listViewModelIsShowReplyJavaLangObjectNull) {




                    listViewModelIsShowReply.set(((boolean) (isChecked)));
                }
            }
        }
    };
    /**
     * Same round trip for mboundView3 and isShowPopupText, coming back through bit 2.
     */
    private final androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of ListViewModel.isShowPopupText.get()
            //         is ListViewModel.isShowPopupText.set(mboundView3.isChecked())
            boolean isChecked = mboundView3.isChecked();
            // localize variables for thread safety
            // ListViewModel != null
            boolean listViewModelJavaLangObjectNull = false;
            // ListViewModel
            AnnotationListVM listViewModel = mListVM;
            // ListViewModel.isShowPopupText != null
            boolean listViewModelIsShowPopupTextJavaLangObjectNull = false;
            // ListViewModel.isShowPopupText
            androidx.databinding.ObservableBoolean listViewModelIsShowPopupText = null;



            listViewModelJavaLangObjectNull = (listViewModel) != (null);
            if (listViewModelJavaLangObjectNull) {


                listViewModelIsShowPopupText = listViewModel.isShowPopupText;
                listViewModelIsShowPopupTextJavaLangObjectNull = (listViewModelIsShowPopupText) != (null);
                if (listViewModelIsShowPopupTextJavaLangObjectNull) {




                    listViewModelIsShowPopupText.set(((boolean) (isChecked)));
                }
            }
        }
    };
    /**
     * Same round trip for mboundView4 and isShowHighlight, coming back through bit 7.
     */
    private final androidx.databinding.InverseBindingListener mboundView4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of ListViewModel.isShowHighlight.get()
            //         is ListViewModel.isShowHighlight.set(mboundView4.isChecked())
            boolean isChecked = mboundView4.isChecked();
            // localize variables for thread safety
            // ListViewModel != null
            boolean listViewModelJavaLangObjectNull = false;
            // ListViewModel
            AnnotationListVM listViewModel = mListVM;
            // ListViewModel.isShowHighlight != null
            boolean listViewModelIsShowHighlightJavaLangObjectNull = false;
            // ListViewModel.isShowHighlight
            androidx.databinding.ObservableBoolean listViewModelIsShowHighlight = null;



            listViewModelJavaLangObjectNull = (listViewModel) != (null);
            if (listViewModelJavaLangObjectNull) {


                listViewModelIsShowHighlight = listViewModel.isShowHighlight;
                listViewModelIsShowHighlightJavaLangObjectNull = (listViewModelIsShowHighlight) != (null);
                if (listViewModelIsShowHighlightJavaLangObjectNull) {




                    listViewModelIsShowHighlight.set(((boolean) (isChecked)));
                }
            }
        }
    };
    /**
     * Same round trip for mboundView5 and isShowUnderline, coming back through bit 3.
     */
    private final androidx.databinding.InverseBindingListener mboundView5androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of ListViewModel.isShowUnderline.get()
            //         is ListViewModel.isShowUnderline.set(mboundView5.isChecked())
            boolean isChecked = mboundView5.isChecked();
            // localize variables for thread safety
            // ListViewModel != null
            boolean listViewModelJavaLangObjectNull = false;
            // ListViewModel
            AnnotationListVM listViewModel = mListVM;
            // ListViewModel.isShowUnderline != null
            boolean listViewModelIsShowUnderlineJavaLangObjectNull = false;
            // ListViewModel.isShowUnderline
            androidx.databinding.ObservableBoolean listViewModelIsShowUnderline = null;



            listViewModelJavaLangObjectNull = (listViewModel) != (null);
            if (listViewModelJavaLangObjectNull) {


                listViewModelIsShowUnderline = listViewModel.isShowUnderline;
                listViewModelIsShowUnderlineJavaLangObjectNull = (listViewModelIsShowUnderline) != (null);
                if (listViewModelIsShowUnderlineJavaLangObjectNull) {




                    listViewModelIsShowUnderline.set(((boolean) (isChecked)));
                }
            }
        }
    };
    /**
     * Same round trip for mboundView6 and isShowStrikeOut, coming back through bit 5.
     */
    private final androidx.databinding.InverseBindingListener mboundView6androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of ListViewModel.isShowStrikeOut.get()
            //         is ListViewModel.isShowStrikeOut.set(mboundView6.isChecked())
            boolean isChecked = mboundView6.isChecked();
            // localize variables for thread safety
            // ListViewModel != null
            boolean listViewModelJavaLangObjectNull = false;
            // ListViewModel
            AnnotationListVM listViewModel = mListVM;
            // ListViewModel.isShowStrikeOut != null
            boolean listViewModelIsShowStrikeOutJavaLangObjectNull = false;
            // ListViewModel.isShowStrikeOut
            androidx.databinding.ObservableBoolean listViewModelIsShowStrikeOut = null;



            listViewModelJavaLangObjectNull = (listViewModel) != (null);
            if (listViewModelJavaLangObjectNull) {


                listViewModelIsShowStrikeOut = listViewModel.isShowStrikeOut;
                listViewModelIsShowStrikeOutJavaLangObjectNull = (listViewModelIsShowStrikeOut) != (null);
                if (listViewModelIsShowStrikeOutJavaLangObjectNull) {




                    listViewModelIsShowStrikeOut.set(((boolean) (isChecked)));
                }
            }
        }
    };
    /**
     * Same round trip for mboundView7 and isShowTypeWriter, coming back through bit 1.
     */
    private final androidx.databinding.InverseBindingListener mboundView7androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of ListViewModel.isShowTypeWriter.get()
            //         is ListViewModel.isShowTypeWriter.set(mboundView7.isChecked())
            boolean isChecked = mboundView7.isChecked();
            // localize variables for thread safety
            // ListViewModel != null
            boolean listViewModelJavaLangObjectNull = false;
            // ListViewModel
            AnnotationListVM listViewModel = mListVM;
            // ListViewModel.isShowTypeWriter != null
            boolean listViewModelIsShowTypeWriterJavaLangObjectNull = false;
            // ListViewModel.isShowTypeWriter
            androidx.databinding.ObservableBoolean listViewModelIsShowTypeWriter = null;



            listViewModelJavaLangObjectNull = (listViewModel) != (null);
            if (listViewModelJavaLangObjectNull) {


                listViewModelIsShowTypeWriter = listViewModel.isShowTypeWriter;
                listViewModelIsShowTypeWriterJavaLangObjectNull = (listViewModelIsShowTypeWriter) != (null);
                if (listViewModelIsShowTypeWriterJavaLangObjectNull) {




                    listViewModelIsShowTypeWriter.set(((boolean) (isChecked)));
                }
            }
        }
    };
    /**
     * Same round trip for mboundView8 and isShowInk, coming back through bit 0.
     */
    private final androidx.databinding.InverseBindingListener mboundView8androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of ListViewModel.isShowInk.get()
            //         is ListViewModel.isShowInk.set(mboundView8.isChecked())
            boolean isChecked = mboundView8.isChecked();
            // localize variables for thread safety
            // ListViewModel != null
            boolean listViewModelJavaLangObjectNull = false;
            // ListViewModel
            AnnotationListVM listViewModel = mListVM;
            // ListViewModel.isShowInk != null
            boolean listViewModelIsShowInkJavaLangObjectNull = false;
            // ListViewModel.isShowInk
            androidx.databinding.ObservableBoolean listViewModelIsShowInk = null;



            listViewModelJavaLangObjectNull = (listViewModel) != (null);
            if (listViewModelJavaLangObjectNull) {


                listViewModelIsShowInk = listViewModel.isShowInk;
                listViewModelIsShowInkJavaLangObjectNull = (listViewModelIsShowInk) != (null);
                if (listViewModelIsShowInkJavaLangObjectNull) {




                    listViewModelIsShowInk.set(((boolean) (isChecked)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listViewModel.isShowInk
        flag 1 (0x2L): listViewModel.isShowTypeWriter
        flag 2 (0x4L): listViewModel.isShowPopupText
        flag 3 (0x8L): listViewModel.isShowUnderline
        flag 4 (0x10L): listViewModel.isShowReply
        flag 5 (0x20L): listViewModel.isShowStrikeOut
        flag 6 (0x40L): listViewModel.isShowAll
        flag 7 (0x80L): listViewModel.isShowHighlight
        flag 8 (0x100L): listViewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
