package com.misavan.pdf.reader.shell.convert;

import app.callbacks2.ResultCallbackFunction;

import app.descriptors.ConversionUiCallback;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.dialog2.ClickActionListener;

import app.pdf.click.ViewClickDispatcher;

import app.pdf.common.ui.BaseDialog;

import com.misavan.pdf.reader.NewPDFReader;
import com.misavan.pdf.reader.databinding.ConvertMiddDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.MathKt;

import kotlinx.io.SegmentKt;

/**
 * Lets the user pick between the ad path and the premium path; both flows finish by dismissing and
 * then running onDismissCallback.
 */
public final class ConvertMiddDialog extends BaseDialog<ConvertMiddDialogBinding> {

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
        SegmentKt.n(dataBinding.loadingView, "convert/convert.json");

        dataBinding.toAd.setOnClickListener(new ViewClickDispatcher(this, 9));
        dataBinding.toPremium.setOnClickListener(new ClickActionListener(this, 8));
    }

    /**
     * Does nothing unless the hosting activity is a NewPDFReader, so in any other host no ad is
     * shown and the callback never runs.
     */
    public static void showInReader(ConvertMiddDialog dialog) {
        NewPDFReader reader = null;
        if (dialog.activity instanceof NewPDFReader) {
            reader = ((NewPDFReader)dialog.activity);
        }

        if (reader != null) {
            ResultCallbackFunction callbackFunction = new ResultCallbackFunction(dialog,4);

            reader.showAdThen(callbackFunction, false);
        }
    }

    public static void requestPremium(ConvertMiddDialog dialog) {

        MathKt.p(dialog.activity, "pdf_convert", new ConversionUiCallback(dialog, 3));

    }

    /**
     * Dismisses before invoking the callback, so the follow-up action starts with the dialog
     * already gone; a null callback only dismisses.
     */
    public static Unit dismissAndCallback(ConvertMiddDialog dialog) {
        dialog.dismiss();
        if (dialog.onDismissCallback != null) {
            dialog.onDismissCallback.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * When confirmed is false the dialog stays open and the callback is skipped.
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
