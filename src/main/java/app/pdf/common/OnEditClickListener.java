/*
 * Dialog button listener that passes the text of a bound TextInputEditText to onTextEntered on any
 * button press; bindEditText must run before the press, since onClick reads the stored field
 * directly.
 */
package app.pdf.common;

import android.content.DialogInterface;
import android.text.Editable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class OnEditClickListener implements DialogInterface.OnClickListener {
    private TextInputEditText editText;

    public void bindEditText(TextInputLayout inputLayout, TextInputEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onTextEntered(editText.getText());
    }

    public abstract void onTextEntered(Editable text);
}
