package pdf.sign.protect.databinding;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jetbrains.annotations.NotNull;

/**
 * Held by FragmentCropOptionsBinding.centerMoveEnabled; the included layout is its single switch, exposed as toggle.
 */
public final class SwitchCenterMoveBinding {
    @NotNull
    public final SwitchMaterial toggle;

    public SwitchCenterMoveBinding(@NotNull SwitchMaterial toggle) {
        this.toggle = toggle;
    }

    @NotNull
    public static SwitchCenterMoveBinding bind(@NotNull View rootView) {
        return new SwitchCenterMoveBinding((SwitchMaterial) rootView);
    }
}
