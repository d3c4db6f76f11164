package pdf.sign.protect.databinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jetbrains.annotations.NotNull;

/**
 * Held by FragmentCropOptionsBinding.cropOverlay; exposes its single switch as toggle.
 */
public final class SwitchCropOverlayBinding {
	@NotNull
	public final SwitchMaterial toggle;

	public SwitchCropOverlayBinding(@NotNull SwitchMaterial toggle) {
		this.toggle = toggle;
	}
}
