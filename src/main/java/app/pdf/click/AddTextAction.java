/*
 * When invoked from the tools tab, kind 0 starts the image-to-PDF flow for a result, and any other
 * kind asks the user to pick a PDF with the add-text tool key. Both paths return Unit to satisfy
 * Function0.
 */
package app.pdf.click;

import com.pelveno.tool.HomeRootAction;

import com.pelveno.tool.util.AppActions;


import com.pelveno.tool.home.tools.TabToolsFragment;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddTextAction implements Function0 {
    public final int kind;
    public final TabToolsFragment fragment;

    public AddTextAction(TabToolsFragment tabToolsFragment, int kind) {
        this.kind = kind;
        this.fragment = tabToolsFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HomeRootAction.startImage2PdfForResult(this.fragment.requireActivity());
                return Unit.INSTANCE;
            default:
                AppActions.pickPdfForTool(this.fragment.requireActivity(), "pdf.pro.pdfAddText");
                return Unit.INSTANCE;
        }
    }
}
