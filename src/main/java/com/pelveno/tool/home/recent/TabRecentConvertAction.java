/*
 * Launches a PDF tool from TabRecentFragment. Type 0 opens ConvertToPdfActivity. Any other type
 * asks AppActions to pick a PDF for the "pdf.protect" tool.
 */
package com.pelveno.tool.home.recent;

import com.pelveno.tool.util.AppActions;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabRecentConvertAction implements Function0 {
    public final TabRecentFragment fragment;
    public final int type;

    public TabRecentConvertAction(TabRecentFragment tabRecentFragment, int type) {
        this.type = type;
        this.fragment = tabRecentFragment;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Fragment fragment = this.fragment;
        switch (type) {
            case 0:
                Context context = fragment.requireActivity();
                // The activity is named by a string in the context's own package, so nothing
                // checks it at compile time. If no such activity is declared, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent().setClassName(context, "app.pdf.common.convert.ConvertToPdfActivity");
                context.startActivity(intent);
                return Unit.INSTANCE;
            default:
                AppActions.pickPdfForTool(fragment.requireActivity(), "pdf.protect");
                return Unit.INSTANCE;
        }
    }
}
