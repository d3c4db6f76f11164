/*
 * Wraps the included flip-vertical view as a plain View, with no cast, unlike the other switch
 * bindings in this package.
 */
package pdf.sign.protect.databinding;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class SwitchFlipVerticalBinding {
	@NotNull
	public final View toggle;

	public SwitchFlipVerticalBinding(@NotNull View toggle) {
		this.toggle = toggle;
	}

	/** The included layout is the switch itself. */
	@NotNull
	public static SwitchFlipVerticalBinding bind(@NotNull View rootView) {
		// Any view type is accepted here, so a caller that needs switch methods must cast toggle
		// itself.
		return new SwitchFlipVerticalBinding(rootView);
	}
}
