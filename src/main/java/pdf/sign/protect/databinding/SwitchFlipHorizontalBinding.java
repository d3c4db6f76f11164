package pdf.sign.protect.databinding;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jetbrains.annotations.NotNull;

/**
 * Held by FragmentCropOptionsBinding.flipHorizontal; the included layout is its single switch, exposed as toggle.
 */
public final class SwitchFlipHorizontalBinding {
    @NotNull
    public final SwitchMaterial toggle;

    public SwitchFlipHorizontalBinding(@NotNull SwitchMaterial toggle) {
        this.toggle = toggle;
    }

    @NotNull
    public static SwitchFlipHorizontalBinding bind(@NotNull View rootView) {
        return new SwitchFlipHorizontalBinding((SwitchMaterial) rootView);
    }
}
