/*
 * Plain view holder that pairs a root LinearLayout with one EditText. It does no data binding or
 * rebinding, and getRoot returns the stored root.
 */
package com.misavan.pdf.reader.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;

public final class PdfAskDateDialogBinding {
    public final EditText dateInput;
    private final LinearLayout rootView;

    public PdfAskDateDialogBinding(LinearLayout rootView, EditText dateInput) {
        this.rootView = rootView;
        this.dateInput = dateInput;
    }

    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
