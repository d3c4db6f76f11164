/*
 * Wraps an included layout whose root is a SwitchMaterial and exposes it as toggle, for the
 * progressBar entry in FragmentCropOptionsBinding.
 */
package pdf.sign.protect.databinding;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jetbrains.annotations.NotNull;

public final class SwitchProgressBarBinding {
    @NotNull
    public final SwitchMaterial toggle;

    public SwitchProgressBarBinding(@NotNull SwitchMaterial toggle) {
        this.toggle = toggle;
    }

    /** The included layout is the switch itself. */
    @NotNull
    public static SwitchProgressBarBinding bind(@NotNull View rootView) {
        // The cast throws ClassCastException if the id progressBar resolves to anything other than
        // a SwitchMaterial.
        return new SwitchProgressBarBinding((SwitchMaterial) rootView);
    }
}
