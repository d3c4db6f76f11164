/*
 * Stops the rate-us dialog's animations when the dialog is dismissed. The view binding is kept so
 * both animated views can be reached.
 */
package app.ui;

import android.content.DialogInterface;

import pdf.sign.protect.databinding.DialogRateUsBinding;

public final class RateUsDismissListener implements DialogInterface.OnDismissListener {
    public final DialogRateUsBinding binding;

    public RateUsDismissListener(DialogRateUsBinding dialogRateUsBinding) {
        this.binding = dialogRateUsBinding;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogRateUsBinding dialogRateUsBinding = this.binding;
        // This runs on every dismissal, whatever closed the dialog, and clears the arrow and jsz
        // views one after the other.
        dialogRateUsBinding.arrow.clearAnimation();
        dialogRateUsBinding.jsz.clearAnimation();
    }
}
