/*
 * Shows a dialog with an asset animation that offers two ways to continue a conversion: watching
 * an ad in the reader, or paying. Either path dismisses the dialog and then runs the ConvertAction
 * given at construction, which starts the conversion. The pay path does this only when the payment
 * callback reports confirmation.
 */
package com.misavan.pdf.reader.shell.convert;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.pdf.common.ui.AssetAnimation;
import app.pdf.common.ui.BaseDialog;

import com.misavan.pdf.reader.NewPDFReader;
import com.misavan.pdf.reader.databinding.ConvertMiddDialogBinding;
import com.pelveno.pay.PmUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConvertMiddDialog extends BaseDialog<ConvertMiddDialogBinding> {

    /**
     * Runs after dismissal; the constructor always sets it from the ConvertAction argument, and
     * both helpers still check it for null before invoking it.
     */
    private final Function0<Unit> onDismissCallback;
    private final Activity activity;

    public ConvertMiddDialog(FragmentActivity act, ConvertAction action) {
        super(act, 2132082982);
        this.activity = act;
        this.onDismissCallback = action;
    }

    @Override
    public final int getLayoutResId() {
        return 2131558482;
    }

    @Override
    public final void initViews() {
        AssetAnimation.playAssetAnimation(dataBinding.loadingView, "convert/convert.json");

        dataBinding.toAd.setOnClickListener(view -> showInReader(this));
        dataBinding.toPremium.setOnClickListener(view -> requestPremium(this));
    }

    /**
     * Does something only when the hosting activity is a NewPDFReader; otherwise the click leaves
     * the dialog open. The ad callback's argument is ignored, so the action runs whatever the ad
     * step reports.
     */
    public static void showInReader(ConvertMiddDialog dialog) {
        NewPDFReader reader = null;
        if (dialog.activity instanceof NewPDFReader) {
            reader = ((NewPDFReader)dialog.activity);
        }

        if (reader != null) {
            reader.showAdThen(shown -> dismissAndCallback(dialog), false);
        }
    }

    public static void requestPremium(ConvertMiddDialog dialog) {

        PmUtil.doPay(dialog.activity, "pdf_convert", confirmed -> dismissIfConfirmed(dialog, confirmed));

    }

    public static Unit dismissAndCallback(ConvertMiddDialog dialog) {
        dialog.dismiss();
        if (dialog.onDismissCallback != null) {
            dialog.onDismissCallback.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * A false result leaves the dialog open and the action unrun, so the user can still pick
     * either option.
     */
    public static Unit dismissIfConfirmed(ConvertMiddDialog dialog, boolean confirmed) {
        if (confirmed) {
            dialog.dismiss();
            if (dialog.onDismissCallback != null) {
                dialog.onDismissCallback.invoke();
            }
        }

        return Unit.INSTANCE;
    }
}
