/*
 * When invoked, asks the user to pick a PDF for signing when kind is 0, or for annotating with any
 * other kind, passing the matching tool key to AppActions.pickPdfForTool and returning Unit.
 */
package app.pdf.click;

import com.pelveno.tool.util.AppActions;


import com.pelveno.tool.home.tools.TabToolsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SignAnnotationAction implements Function0 {

    public final int kind;
    public final TabToolsFragment fragment;

    public SignAnnotationAction(TabToolsFragment tabToolsFragment, int kind) {
        this.kind = kind;
        this.fragment = tabToolsFragment;
    }

    @Override
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                AppActions.pickPdfForTool(this.fragment.requireActivity(), "pdf.pro.pdfSign");
                return Unit.INSTANCE;
            default:
                AppActions.pickPdfForTool(this.fragment.requireActivity(), "pdf.annotation");
                return Unit.INSTANCE;
        }
    }
}
