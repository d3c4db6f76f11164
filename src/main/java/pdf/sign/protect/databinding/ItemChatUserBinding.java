/*
 * Keeps a row root of either ConstraintLayout or LinearLayoutCompat type, plus its message view.
 * The constructor accepts any ViewGroup without checking, so the caller must use the accessor
 * matching the root it passed; the other one throws ClassCastException.
 */
package pdf.sign.protect.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/** @noinspection SuspiciousNameCombination*/
public final class ItemChatUserBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final View messageText;

    public ItemChatUserBinding(ViewGroup root, View messageText) {
        rootView = root;
        this.messageText = messageText;
    }

    @NonNull
    public ConstraintLayout asConstraintLayout() {
        return (ConstraintLayout) rootView;
    }

    @NonNull
    public LinearLayoutCompat asLinearLayoutCompat() {
        return (LinearLayoutCompat) rootView;
    }
}
