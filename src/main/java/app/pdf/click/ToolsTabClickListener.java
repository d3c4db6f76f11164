package app.pdf.click;

import android.view.View;

import com.pelveno.tool.home.tools.TabToolsFragment;

import kotlinx.io.SourcesKt;

/**
 * Kind 0 hands CompressProtectAction kind 1 to SourcesKt.d with the fragment's x0(). Every other
 * kind hands ConvertToPdfAction kind 1.
 */
public final class ToolsTabClickListener implements View.OnClickListener {
    public final int kind;
    public final TabToolsFragment fragment;

    public ToolsTabClickListener(TabToolsFragment tabToolsFragment, int i) {
        this.kind = i;
        this.fragment = tabToolsFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                TabToolsFragment tabToolsFragment = this.fragment;
                SourcesKt.d(tabToolsFragment.x0(), new CompressProtectAction(tabToolsFragment, 1));
                return;
            default:
                TabToolsFragment tabToolsFragment2 = this.fragment;
                SourcesKt.d(tabToolsFragment2.x0(), new ConvertToPdfAction(tabToolsFragment2, 1));
        }
    }
}
