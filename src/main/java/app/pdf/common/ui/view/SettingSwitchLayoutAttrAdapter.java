/*
 * Data-binding helper that forwards every toggle of a SettingSwitchLayout's switch to an
 * inverse-binding listener. It reads switchBtn, so the layout must already be inflated.
 */
package app.pdf.common.ui.view;

import androidx.databinding.InverseBindingListener;

public final class SettingSwitchLayoutAttrAdapter {
    public static void bindCheckListener(SettingSwitchLayout view, final InverseBindingListener listener) {
        if (listener != null) {
            view.switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onChange());
        }
    }
}
