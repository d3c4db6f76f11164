/*
 * Forwards a compound button's checked-state change according to a kind chosen at construction.
 * Kind 0 tells a data-binding inverse listener that the bound value changed. Any other kind hands
 * the new state to the image-to-PDF activity.
 */
package app.listeners;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

import com.pelveno.tool.convert.image2pdf.Image2PdfActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                ((InverseBindingListener) this.target).onChange();
                break;
            default:
                Image2PdfActivity.handleCheckedChange((Image2PdfActivity) this.target, isChecked);
                break;
        }
    }
}
