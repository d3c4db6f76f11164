package app.pdf.click;

import androidx.room.Room;

import com.pelveno.tool.home.tools.TabToolsFragment;

import app.util.CharsetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 calls CharsetKt.v with the fragment's x0(). Every other kind calls Room.F with the
 * add-text key. Both return Unit.
 */
public final class AddTextAction implements Function0 {
    public final int kind;
    public final TabToolsFragment fragment;

    public AddTextAction(TabToolsFragment tabToolsFragment, int i) {
        this.kind = i;
        this.fragment = tabToolsFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CharsetKt.v(this.fragment.x0());
                return Unit.INSTANCE;
            default:
                Room.F(this.fragment.x0(), "pdf.pro.pdfAddText");
                return Unit.INSTANCE;
        }
    }
}
