/*
 * Binds a search bar layout to a SearchViewModel. Six observable fields on the model drive view
 * visibility, the edit text content and whether the search button is enabled, while clicks and
 * typing flow back into the model. Setters and field-change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * updates only the views whose bits were set. Click callbacks carry a source id that onSourceClick
 * maps to a model action, and typed text reaches the model through both the inverse listener and
 * the text-changed callback.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.R;

public final class PdfSearchLayoutBindingImpl extends PdfSearchLayoutBinding implements com.misavan.pdf.reader.generated.callback.OnClickListener.Listener, com.misavan.pdf.reader.generated.callback.OnTextChanged.Listener {

    /**
     * Maps ids of views with no binding expression to their slots in the bindings array, so
     * mapBindings finds them by id; slots 9, 10 and 11 sit past the tagged views in slots 0 to 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_center_vw, 9);
        sViewsWithIds.put(R.id.search_logo_img, 10);
        sViewsWithIds.put(R.id.back_layout, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Row whose visibility follows isShowBottom.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Container whose visibility follows isShowProgress, hidden with GONE so it gives up its
     * space.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    // listeners
    private final androidx.databinding.InverseBindingListener searchEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the edit text content changes and copies it into mSearch.text, doing nothing
        // when the model or its text field is null. Setting the field notifies slot 3, which marks
        // bit 0x8 and rebinds. The rebind writes the same string back through
        // TextViewBindingAdapter.setText, which leaves the view untouched when the content has not
        // changed, so the round trip stops there.
        @Override
        public void onChange() {
            // Inverse of mSearch.text.get()
            //         is mSearch.text.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = searchEdit.getText().toString();
            // localize variables for thread safety
            com.misavan.pdf.reader.shell.search.SearchViewModel mSearch = PdfSearchLayoutBindingImpl.this.mSearch;
            // mSearch != null
            boolean mSearchJavaLangObjectNull = false;
            // mSearch.text != null
            boolean mSearchTextJavaLangObjectNull = false;
            // mSearch != null
            mSearchJavaLangObjectNull = (mSearch) != (null);
            if (mSearchJavaLangObjectNull) {


                // mSearch.text != null
                mSearchTextJavaLangObjectNull = ((mSearch.text)) != (null);
                if (mSearchTextJavaLangObjectNull) {




                    mSearch.text.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Listeners
    // OnChangeListener
    private final com.misavan.pdf.reader.generated.callback.OnTextChanged mCallback28;
    // OnClickListener
    private final com.misavan.pdf.reader.generated.callback.OnClickListener mCallback30;
    private final com.misavan.pdf.reader.generated.callback.OnClickListener mCallback31;
    private final com.misavan.pdf.reader.generated.callback.OnClickListener mCallback29;
    private final com.misavan.pdf.reader.generated.callback.OnClickListener mCallback32;
    private final com.misavan.pdf.reader.generated.callback.OnClickListener mCallback27;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root into a 12-slot array, tagged views by their binding tag and the
     * sViewsWithIds views by id, and hands it to the private constructor.
     */
    public PdfSearchLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type for the superclass fields, keeps the root and two
     * containers that have no superclass field, and clears the binding tags the views were found
     * by. It then builds the callbacks before invalidateAll schedules the first bind.
     */
    private PdfSearchLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.back.setTag(null);
        this.clear.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.search.setTag(null);
        this.searchEdit.setTag(null);
        this.searchNext.setTag(null);
        this.searchPre.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.misavan.pdf.reader.generated.callback.OnClickListener(this, 1);
        // Each click listener carries the source id that onSourceClick switches on. With
        // mCallback27 above (id 1, back), ids 3, 4, 5 and 6 go to clear, search, searchNext and
        // searchPre once executeBindings attaches them.
        mCallback29 = new com.misavan.pdf.reader.generated.callback.OnClickListener(this, 3);
        mCallback30 = new com.misavan.pdf.reader.generated.callback.OnClickListener(this, 4);
        mCallback28 = new com.misavan.pdf.reader.generated.callback.OnTextChanged(this);
        mCallback32 = new com.misavan.pdf.reader.generated.callback.OnClickListener(this, 6);
        mCallback31 = new com.misavan.pdf.reader.generated.callback.OnClickListener(this, 5);
        // Runs last so the first bind pass, which attaches these callbacks, sees them all
        // assigned.
        invalidateAll();
    }

    /**
     * Schedules a pass that reads every observable and also attaches the listeners, the only work
     * gated on bit 0x80 alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, dropping the all-ones start value and any earlier
                // bits; 0x80 is enough because every mask in executeBindings contains it.
                mDirtyFlags = 0x80L;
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
     * Stores the model and sets bit 0x40, which every read mask in executeBindings contains, so
     * all six fields are re-read and their registrations move to the new model. The listeners are
     * not reattached because they read mSearch at click time.
     */
    @Override
    public void setSearch(@Nullable com.misavan.pdf.reader.shell.search.SearchViewModel Search) {
        this.mSearch = Search;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 13 is the id setSearch notifies for the search view model.
        if (variableId == 13) {
            setSearch((com.misavan.pdf.reader.shell.search.SearchViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Routes a change from registration slot localFieldId, the slot given to updateRegistration in
     * executeBindings, to a handler that sets that slot's bit: slots 0 to 5 map to bits 0x1 to
     * 0x20. A true result makes the base class request a rebind, and an unknown slot returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchIsShowNextBtn(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeSearchIsShowProgress(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 2 :
                return onChangeSearchIsShowClear(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 3 :
                return onChangeSearchText(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 4 :
                return onChangeSearchIsShowBottom(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 5 :
                return onChangeSearchIsShowPreBtn(((androidx.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change an ObservableBoolean sends on set, marks bit 0x1;
     * other field ids are ignored. The handlers below follow the same pattern with bits 0x2, 0x4,
     * 0x8, 0x10 and 0x20.
     */
    private boolean onChangeSearchIsShowNextBtn(androidx.databinding.ObservableBoolean SearchIsShowNextBtn, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSearchIsShowProgress(androidx.databinding.ObservableBoolean SearchIsShowProgress, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSearchIsShowClear(androidx.databinding.ObservableBoolean SearchIsShowClear, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    /**
     * Bit 0x8 re-reads the string for both the edit text and the search button's enabled state.
     */
    private boolean onChangeSearchText(androidx.databinding.ObservableField<java.lang.String> SearchText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSearchIsShowBottom(androidx.databinding.ObservableBoolean SearchIsShowBottom, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSearchIsShowPreBtn(androidx.databinding.ObservableBoolean SearchIsShowPreBtn, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * Takes and clears the pending bits under the lock, so changes arriving during the pass set
     * fresh bits and lead to another pass; the rest works only on the local copy. Each section
     * re-reads one observable when its own bit, 0x40 (new model) or 0x80 (full bind) is set. For
     * example, a change to isShowClear alone gives 0x4, which matches only mask 0xc4, so only the
     * clear button's visibility is rewritten.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean searchIsShowNextBtn = null;
        int SearchIsShowNextBtnViewVISIBLEViewINVISIBLE = 0;
        com.misavan.pdf.reader.shell.search.SearchViewModel search = mSearch;
        androidx.databinding.ObservableBoolean searchIsShowProgress = null;
        int SearchIsShowProgressViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean searchIsShowClear = null;
        int SearchIsShowClearViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> searchText = null;
        java.lang.String searchTextGet = null;
        int searchTextGetLength = 0;
        boolean searchTextNotEmpty = false;
        androidx.databinding.ObservableBoolean searchIsShowBottom = null;
        int SearchIsShowBottomViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableBoolean searchIsShowPreBtn = null;
        int SearchIsShowPreBtnViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0xffL) != 0) {


            // updateRegistration moves the slot 0 observer onto the model's current isShowNextBtn,
            // or drops it when the model or field is null, so later sets mark bit 0x1. A null
            // model or field reads as false and hides the button with INVISIBLE, which keeps its
            // space in the layout.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (search != null) {
                        // read Search.isShowNextBtn
                        searchIsShowNextBtn = search.isShowNextBtn;
                    }
                    updateRegistration(0, searchIsShowNextBtn);


                    boolean searchIsShowNextBtnGet = false;
                    if (searchIsShowNextBtn != null) {
                        // read Search.isShowNextBtn.get()
                        searchIsShowNextBtnGet = searchIsShowNextBtn.get();
                    }
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(searchIsShowNextBtnGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read Search.isShowNextBtn.get() ? View.VISIBLE : View.INVISIBLE
                    SearchIsShowNextBtnViewVISIBLEViewINVISIBLE = ((searchIsShowNextBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Same pattern on slot 1, but a false value maps to GONE instead of INVISIBLE.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (search != null) {
                        // read Search.isShowProgress
                        searchIsShowProgress = search.isShowProgress;
                    }
                    updateRegistration(1, searchIsShowProgress);


                    boolean searchIsShowProgressGet = false;
                    if (searchIsShowProgress != null) {
                        // read Search.isShowProgress.get()
                        searchIsShowProgressGet = searchIsShowProgress.get();
                    }
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(searchIsShowProgressGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read Search.isShowProgress.get() ? View.VISIBLE : View.GONE
                    SearchIsShowProgressViewVISIBLEViewGONE = ((searchIsShowProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 2 tracks isShowClear; a null model or field hides the clear button with
            // INVISIBLE.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (search != null) {
                        // read Search.isShowClear
                        searchIsShowClear = search.isShowClear;
                    }
                    updateRegistration(2, searchIsShowClear);


                    boolean searchIsShowClearGet = false;
                    if (searchIsShowClear != null) {
                        // read Search.isShowClear.get()
                        searchIsShowClearGet = searchIsShowClear.get();
                    }
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(searchIsShowClearGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read Search.isShowClear.get() ? View.VISIBLE : View.INVISIBLE
                    SearchIsShowClearViewVISIBLEViewINVISIBLE = ((searchIsShowClearGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // A null model, field or string counts as length 0, which disables the search button.
            // For example, "pdf" gives length 3 and enables it, while "" or null disables it.
            // searchTextGet itself, null included, goes straight to the edit text.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (search != null) {
                        // read Search.text
                        searchText = search.text;
                    }
                    updateRegistration(3, searchText);


                    if (searchText != null) {
                        // read Search.text.get()
                        searchTextGet = searchText.get();
                    }
                    if (searchTextGet != null) {
                        searchTextGetLength = searchTextGet.length();
                    }


                    // read Search.text.get().length() > 0
                    searchTextNotEmpty = (searchTextGetLength) > (0);
            }
            // Slot 4 tracks isShowBottom, which shows or hides the mboundView5 row.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (search != null) {
                        // read Search.isShowBottom
                        searchIsShowBottom = search.isShowBottom;
                    }
                    updateRegistration(4, searchIsShowBottom);


                    boolean searchIsShowBottomGet = false;
                    if (searchIsShowBottom != null) {
                        // read Search.isShowBottom.get()
                        searchIsShowBottomGet = searchIsShowBottom.get();
                    }
                    if((dirtyFlags & 0xd0L) != 0) {
                        if(searchIsShowBottomGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                    // read Search.isShowBottom.get() ? View.VISIBLE : View.INVISIBLE
                    SearchIsShowBottomViewVISIBLEViewINVISIBLE = ((searchIsShowBottomGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Slot 5 tracks isShowPreBtn for the previous-match button.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (search != null) {
                        // read Search.isShowPreBtn
                        searchIsShowPreBtn = search.isShowPreBtn;
                    }
                    updateRegistration(5, searchIsShowPreBtn);


                    boolean searchIsShowPreBtnGet = false;
                    if (searchIsShowPreBtn != null) {
                        // read Search.isShowPreBtn.get()
                        searchIsShowPreBtnGet = searchIsShowPreBtn.get();
                    }
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(searchIsShowPreBtnGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read Search.isShowPreBtn.get() ? View.VISIBLE : View.INVISIBLE
                    SearchIsShowPreBtnViewVISIBLEViewINVISIBLE = ((searchIsShowPreBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // Listeners are attached only on a full bind; they hold no model reference, so a new
            // model needs no reattachment.
            ViewAttrAdapter.setClickListenerSafe(this.back, mCallback27);
            ViewAttrAdapter.setClickListenerSafe(this.clear, mCallback29);
            ViewAttrAdapter.setClickListenerSafe(this.search, mCallback30);
            // On each text change the watcher calls mCallback28, which updates isShowClear, and
            // then the inverse listener, which copies the text into the model; the before-change
            // and after-change hooks are left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, this.mCallback28, null, searchEditandroidTextAttrChanged);
            ViewAttrAdapter.setClickListenerSafe(this.searchNext, mCallback31);
            ViewAttrAdapter.setClickListenerSafe(this.searchPre, mCallback32);
        }
        // Each view is written under the same mask that computed its value, so no local is applied
        // without having been set in this pass.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.clear.setVisibility(SearchIsShowClearViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mboundView5.setVisibility(SearchIsShowBottomViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.mboundView8.setVisibility(SearchIsShowProgressViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Enabled state and edit text share mask 0xc8, so both follow the same text read.
            ViewAttrAdapter.setViewEnabledWithAlpha(this.search, searchTextNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, searchTextGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.searchNext.setVisibility(SearchIsShowNextBtnViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.searchPre.setVisibility(SearchIsShowPreBtnViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    public final void _internalCallbackOnTextChanged(java.lang.CharSequence callbackArg_0) {
        // localize variables for thread safety
        // search != null
        boolean searchJavaLangObjectNull = false;
        // callbackArg_0 is not empty
        boolean callbackArg_0Length0 = false;
        // callbackArg_0 != null
        boolean callbackArg_0Length0JavaLangObjectNull = false;
        // Called through mCallback28 on every text change. It sets isShowClear to whether the text
        // is non-empty, so typing "a" shows the clear button and deleting the last character hides
        // it. A null sequence counts as empty, and a null model does nothing.
        com.misavan.pdf.reader.shell.search.SearchViewModel search = mSearch;



        searchJavaLangObjectNull = (search) != (null);
        if (searchJavaLangObjectNull) {



            callbackArg_0Length0JavaLangObjectNull = (callbackArg_0) != (null);
            if (callbackArg_0Length0JavaLangObjectNull) {
                callbackArg_0Length0 = ((callbackArg_0.length()) != (0));
            }





            search.isShowClear.set(callbackArg_0Length0);
        }
    }
    /**
     * Reads mSearch once at click time and dispatches on the source id; every case does nothing
     * without a model, and an unknown id does nothing.
     */
    @Override
    public final void onSourceClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // search
        com.misavan.pdf.reader.shell.search.SearchViewModel search = mSearch;
        // search != null
        boolean searchJavaLangObjectNull = false;
        switch(sourceId) {
            case 5: {
                // search != null
                searchJavaLangObjectNull = (search) != (null);
                if (searchJavaLangObjectNull) {

                    search.findNext();
                }
                break;
            }
            // Clear button: sets isShowBottom to false, isShowSoftInput to true and the text to
            // null. The new text reaches the edit text through bit 0x8 on the next pass.
            case 3: {
                // search != null
                searchJavaLangObjectNull = (search) != (null);
                if (searchJavaLangObjectNull) {

                    search.isShowBottom.set(false);
                    search.isShowSoftInput.set(true);
                    search.text.set(null);
                }
                break;
            }
            case 1: {
                // search != null
                searchJavaLangObjectNull = (search) != (null);
                if (searchJavaLangObjectNull) {

                    search.goBack();
                }
                break;
            }
            case 4: {
                // search != null
                searchJavaLangObjectNull = (search) != (null);
                if (searchJavaLangObjectNull) {

                    search.startSearch();
                }
                break;
            }
            case 6: {
                // search != null
                searchJavaLangObjectNull = (search) != (null);
                if (searchJavaLangObjectNull) {

                    search.findPrevious();
                }
                break;
            }
        }
    }
}
