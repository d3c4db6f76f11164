/*
 * When invoked, launches a PDF picker through AppActions.pickPdfForTool with a tool key chosen by
 * kind: 0 uses the compress key and any other kind the protect key. requireActivity throws if the
 * fragment is detached at that moment.
 */
package app.pdf.click;

import com.pelveno.tool.util.AppActions;


import com.pelveno.tool.home.tools.TabToolsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CompressProtectAction implements Function0 {

    public final int kind;
    public final TabToolsFragment fragment;

    public CompressProtectAction(TabToolsFragment tabToolsFragment, int kind) {
        this.kind = kind;
        this.fragment = tabToolsFragment;
    }

    @Override
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                AppActions.pickPdfForTool(this.fragment.requireActivity(), "pdf.pro.pdfCompress");
                return Unit.INSTANCE;
            default:
                AppActions.pickPdfForTool(this.fragment.requireActivity(), "pdf.protect");
                return Unit.INSTANCE;
        }
    }
}
