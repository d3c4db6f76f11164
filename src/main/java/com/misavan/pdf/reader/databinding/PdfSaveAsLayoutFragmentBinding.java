/*
 * Abstract base for the save-as fragment binding that exposes the file-name view as a plain View.
 * The EditText constructor reserves three observable fields, and the RelativeLayout one reserves
 * none.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class PdfSaveAsLayoutFragmentBinding extends ViewDataBinding {
    public final View tvFileName;

    public PdfSaveAsLayoutFragmentBinding(Object object, View view, EditText editText) {
        // 3 matches the three local field ids that the Impl's onFieldChange handles.
        super(object, view, 3);
        this.tvFileName = editText;
    }

    public PdfSaveAsLayoutFragmentBinding(Object object, View view, RelativeLayout relativeLayout) {
        super(object, view, 0);
        this.tvFileName = relativeLayout;
    }
}
