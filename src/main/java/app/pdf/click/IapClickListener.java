package app.pdf.click;

import android.view.View;

import com.pelveno.pay.IAPActivity;
import com.pelveno.tool.home.tools.TabToolsFragment;

import kotlinx.io.SourcesKt;

/**
 * Kinds 0 and others go through SourcesKt.d.
 */
public final class IapClickListener implements View.OnClickListener {

    public final int kind;
    public final TabToolsFragment fragment;

    public IapClickListener(TabToolsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TabToolsFragment fragment = this.fragment;

        switch (this.kind) {
            case 0:
                SourcesKt.d(fragment.x0(), new LazyBindingAction(fragment, 0));
                return;
            case 1:
                int i = IAPActivity.zeroIndex;
                // Starts IAPActivity directly, without going through SourcesKt.d.
                IAPActivity.Companion.start(fragment.x0());
                return;
            default:
                SourcesKt.d(fragment.x0(), new SignAnnotationAction(fragment, 0));
        }
    }
}
