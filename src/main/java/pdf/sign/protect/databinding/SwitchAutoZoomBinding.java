package pdf.sign.protect.databinding;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jetbrains.annotations.NotNull;

/**
 * Held by FragmentCropOptionsBinding.autoZoom; the included layout is its single switch, exposed as toggle.
 */
public final class SwitchAutoZoomBinding {
    @NotNull
    public final SwitchMaterial toggle;

    public SwitchAutoZoomBinding(@NotNull SwitchMaterial toggle) {
        this.toggle = toggle;
    }

    @NotNull
    public static SwitchAutoZoomBinding bind(@NotNull View rootView) {
        return new SwitchAutoZoomBinding((SwitchMaterial) rootView);
    }
}
