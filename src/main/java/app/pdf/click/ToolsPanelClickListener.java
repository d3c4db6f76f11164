package app.pdf.click;

import android.view.View;

import com.pelveno.tool.home.tools.TabToolsFragment;

import kotlinx.io.SourcesKt;

/**
 * Kind 0 uses AddTextAction kind 0 and kind 1 uses TabToolsBindingInflater kind 0. Any other kind
 * uses AddTextAction kind 1, each passed to SourcesKt.d.
 */
public final class ToolsPanelClickListener implements View.OnClickListener {

    public final int kind;
    public final TabToolsFragment fragment;

    public ToolsPanelClickListener(TabToolsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                TabToolsFragment fragment = this.fragment;
                SourcesKt.d(fragment.x0(), new AddTextAction(fragment, 0));
                return;
            case 1:
                TabToolsFragment fragment1 = this.fragment;
                SourcesKt.d(fragment1.x0(), new TabToolsBindingInflater(fragment1, 0));
                return;
            default:
                TabToolsFragment fragment2 = this.fragment;
                SourcesKt.d(fragment2.x0(), new AddTextAction(fragment2, 1));
        }
    }
}
