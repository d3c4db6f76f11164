/*
 * When invoked, kind 0 opens the convert-to-PDF screen and any other kind asks for a PDF to turn
 * into a long picture, both through the fragment's activity.
 */
package app.pdf.click;

import com.pelveno.tool.util.AppActions;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;


import com.pelveno.tool.home.tools.TabToolsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConvertToPdfAction implements Function0 {

    public final int kind;
    public final TabToolsFragment fragment;

    public ConvertToPdfAction(TabToolsFragment tabToolsFragment, int kind) {
        this.kind = kind;
        this.fragment = tabToolsFragment;
    }

    @Override
    public final Object invoke() {
        Fragment fragment = this.fragment;

        switch (this.kind) {
            case 0:
                Context context = fragment.requireActivity();
                // The target activity is named by a string, so a renamed or unregistered activity
                // still compiles but makes startActivity throw ActivityNotFoundException.
                Intent intent = new Intent().setClassName(context, "app.pdf.common.convert.ConvertToPdfActivity");
                context.startActivity(intent);
                return Unit.INSTANCE;
            default:
                AppActions.pickPdfForTool(this.fragment.requireActivity(), "pdf.pro_pdfLongPic");
                return Unit.INSTANCE;
        }
    }
}
