/*
 * Keeps the annotation text edit dialog in sync with an AnnotationInfoEditVM in both directions.
 * executeBindings() reads the view model's content, title and enableSave, registers each as an
 * observed field in slots 0 to 2, and pushes them into the edit text, the title and the save
 * button. Typing flows back through an inverse listener into content and through
 * onEditorTextChanged() into enableSave. The dirty bits are 0x1 content, 0x2 title, 0x4
 * enableSave, 0x8 view model and 0x10 full refresh; onFieldChange(), setViewModel() and
 * invalidateAll() set them, and executeBindings() consumes them. Clicks on back, clear and save
 * come back through onSourceClick().
 */
package com.misavan.pdf.reader.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.generated.callback.AfterTextChanged;
import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationInfoEditVM;

public final class PdfAnnotationInfoEditDialogBindingImpl extends PdfAnnotationInfoEditDialogBinding implements OnClickListener.Listener, AfterTextChanged.Listener {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final InverseBindingListener etAnnotationInfoContentandroidTextAttrChanged;
    /**
     * mCallback60 is the after-change text callback, while mCallback58 (id 1) goes on ivBack,
     * mCallback59 (id 2) on tvAnnotationInfoClear and mCallback61 (id 4) on the save button.
     */
    private final AfterTextChanged mCallback60;
    private final OnClickListener mCallback59;
    private final OnClickListener mCallback58;
    private final OnClickListener mCallback61;
    /**
     * All bits are set here; the constructor's final invalidateAll() replaces them with 0x10.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(2131362942, 6);
    }

    public PdfAnnotationInfoEditDialogBindingImpl(DataBindingComponent _bindingComponent, View root) {
        // Seven slots: 0 is the LinearLayout root; 1 to 5 are the back icon, title, clear text,
        // edit text and save button; 6 is the ConstraintLayout.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 7, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout, indexed as in sViewsWithIds.
    private PdfAnnotationInfoEditDialogBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, (TextView) bindings[5], (EditText) bindings[4], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        // The layout at index 6 has no field; the cast still checks its type.
        ConstraintLayout layout = (ConstraintLayout) bindings[6];
        // Writes the edited text back into the view model's content.
        etAnnotationInfoContentandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public final void onChange() {
                // Runs when the edit text changes, and a missing view model or content field drops
                // the value. The write reaches onFieldChange() for slot 0, which marks 0x1 so the
                // next bind pushes that text back into the edit text.
                PdfAnnotationInfoEditDialogBinding binding = PdfAnnotationInfoEditDialogBindingImpl.this;
                String variableValue = binding.etAnnotationInfoContent.getText().toString();
                AnnotationInfoEditVM viewModelValue = binding.mAnnotationInfoEditVM;
                if (viewModelValue != null) {
                    ObservableField<String> content = viewModelValue.content;
                    if (content != null) {
                        content.set(variableValue);
                    }
                }
            }
        };
        btAnnotationInfoSave.setTag((String)null);
        etAnnotationInfoContent.setTag((String)null);
        ivBack.setTag((String)null);
        ((LinearLayout) bindings[0]).setTag((String)null);
        tvAnnotationInfoClear.setTag((String)null);
        tvTitle.setTag((String)null);
        setRootTag(root);
        // The click listeners and the text watcher are built before invalidateAll() so that the
        // first bind can attach them.
        mCallback58 = new OnClickListener(this, 1);
        mCallback59 = new OnClickListener(this, 2);
        mCallback61 = new OnClickListener(this, 4);
        mCallback60 = new AfterTextChanged(this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of every mask in executeBindings() (0x19, 0x1a, 0x1c), so this one bit
            // refreshes all three values and attaches the listeners.
            mDirtyFlags = 0x10;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration() in executeBindings(): 0
        // content, 1 title, 2 enableSave.
        // Only fieldId 0 marks the slot dirty; any other id returns false without marking.
        switch (localFieldId) {
            case 2: {
                ObservableBoolean enableSave = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x4;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                ObservableField<?> title = (ObservableField<?>) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2;
                    }
                    return true;
                }
                return false;
            }
            case 0: {
                ObservableField<?> content = (ObservableField<?>) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(AnnotationInfoEditVM VM) {
        mAnnotationInfoEditVM = VM;
        synchronized(this) {
            // 0x8 lies in the masks 0x19, 0x1a and 0x1c, so a new view model refreshes content,
            // title and enableSave but leaves the listeners attached earlier in place.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, and every value below comes from this snapshot; each value
        // stays null or false when the view model or its field is null.
        AnnotationInfoEditVM viewModelValue = mAnnotationInfoEditVM;
        String content = null;
        String title = null;
        boolean enableSaveValue = false;
        // Example: dirtyFlags 0x1 (content edited) passes 0x1f and 0x19 but not 0x1a or 0x1c, so
        // only content is re-read and only the edit text is set; 0x8 passes all three.
        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                ObservableField<String> contentField = null;
                if (viewModelValue != null) {
                    contentField = viewModelValue.content;
                }
                // Points slot 0 at the current content field, so later changes to that field call
                // onFieldChange() with localFieldId 0.
                updateRegistration(0, contentField);
                if (contentField != null) {
                    content = contentField.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                ObservableField<String> titleField = null;
                if (viewModelValue != null) {
                    titleField = viewModelValue.title;
                }
                updateRegistration(1, titleField);
                if (titleField != null) {
                    title = titleField.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                ObservableBoolean enableSave = null;
                if (viewModelValue != null) {
                    enableSave = viewModelValue.enableSave;
                }
                updateRegistration(2, enableSave);
                if (enableSave != null) {
                    enableSaveValue = enableSave.get();
                }
            }
        }
        // Only 0x10, set by invalidateAll(), attaches the three click listeners and the text
        // watcher with its inverse listener.
        if ((dirtyFlags & 0x10L) != 0L) {
            ViewAttrAdapter.setClickListenerSafe(btAnnotationInfoSave, mCallback61);
            // The watcher carries mCallback60 as its after-change callback and the inverse
            // listener that writes the text back into content.
            TextViewBindingAdapter.setTextWatcher(etAnnotationInfoContent, null, null, mCallback60, etAnnotationInfoContentandroidTextAttrChanged);
            ViewAttrAdapter.setClickListenerSafe(ivBack, mCallback58);
            ViewAttrAdapter.setClickListenerSafe(tvAnnotationInfoClear, mCallback59);
        }
        // The save button is enabled only when enableSave is true; with no view model it stays
        // disabled, because enableSaveValue keeps its false default.
        if ((dirtyFlags & 0x1cL) != 0L) {
            btAnnotationInfoSave.setEnabled(enableSaveValue);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            TextViewBindingAdapter.setText(etAnnotationInfoContent, content);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(tvTitle, title);
        }
    }

    @Override
    public final void onSourceClick(int sourceId, View source) {
        // Id 1 calls onBackPressed2(), id 2 onDismiss() and id 4 onSave(); any other id, or a null
        // view model, does nothing.
        switch (sourceId) {
            case 1: {
                AnnotationInfoEditVM viewModelValue = mAnnotationInfoEditVM;
                // viewModel != null
                if( viewModelValue != null ) {
                    viewModelValue.onBackPressed2();
                }
                return;
            }
            case 2: {
                AnnotationInfoEditVM viewModelValue = mAnnotationInfoEditVM;
                // viewModel != null
                if( viewModelValue != null ) {
                    viewModelValue.onDismiss();
                }
                return;
            }
            case 4: {
                AnnotationInfoEditVM viewModelValue = mAnnotationInfoEditVM;
                // viewModel != null
                if( viewModelValue != null ) {
                    viewModelValue.onSave();
                }
                return;
            }
        }
    }

    // Enables saving only while the edited text is not empty.
    public final void onEditorTextChanged(Editable editable) {
        AnnotationInfoEditVM viewModelValue = mAnnotationInfoEditVM;
        if( viewModelValue != null ) {
            // TextUtils.isEmpty treats null and a length of zero alike, so "" gives false and "a"
            // gives true. The set() reaches onFieldChange() for slot 2, bit 0x4, and the next bind
            // updates the save button.
            boolean hasText = !TextUtils.isEmpty(editable);
            viewModelValue.enableSave.set(hasText);
        }
    }
}
