/*
 * Focus listener that shows the soft keyboard for the focused view when focus arrives; losing
 * focus does nothing.
 */
package app.pdf.common.file.fileSelect;

import android.view.View;

import com.pelveno.tool.util.SoftKeyboardUtil;

public final class FileSelectFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SoftKeyboardUtil.showKeyboard(v.findFocus());
        }
    }
}
