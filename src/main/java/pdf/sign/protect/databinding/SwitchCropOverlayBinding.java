/*
 * Wraps an included layout whose root is a SwitchMaterial and exposes that view as toggle.
 */
package pdf.sign.protect.databinding;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jetbrains.annotations.NotNull;

public final class SwitchCropOverlayBinding {
	@NotNull
	public final SwitchMaterial toggle;

	public SwitchCropOverlayBinding(@NotNull SwitchMaterial toggle) {
		this.toggle = toggle;
	}

	/** The included layout is the switch itself. */
	@NotNull
	public static SwitchCropOverlayBinding bind(@NotNull View rootView) {
		// Throws ClassCastException if the view is not a SwitchMaterial, for example if the layout
		// puts the switch inside a container.
		return new SwitchCropOverlayBinding((SwitchMaterial) rootView);
	}
}
