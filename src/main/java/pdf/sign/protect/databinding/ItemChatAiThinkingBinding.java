/*
 * Puts one of two root layouts behind the same three fields. A LinearLayout root has an ImageView
 * as dot2 and a SeekBar as dot3; a ConstraintLayout root has three TextViews. Which accessor works
 * depends on the constructor used. getRoot casts to LinearLayout and asConstraintLayout casts to
 * ConstraintLayout; the accessor that does not match throws ClassCastException.
 */
package pdf.sign.protect.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

/**
 * @noinspection SuspiciousNameCombination
 */
public final class ItemChatAiThinkingBinding {
    @NotNull
    private final ViewGroup rootView;

    /**
     * Typed as View so it can hold either an ImageView or a TextView; a caller that needs the
     * concrete type must cast.
     */
    @NotNull
    public final View dot2;

    @NotNull
    public final View dot3;

    @NotNull
    public final TextView dot1;

    public ItemChatAiThinkingBinding(LinearLayout root, ImageView dot2, SeekBar dot3, TextView dot1) {
        this.rootView = root;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.dot1 = dot1;
    }

    public ItemChatAiThinkingBinding(ConstraintLayout root, TextView dot1, TextView dot2, TextView dot3) {
        this.rootView = root;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
    }

    @NotNull
    public LinearLayout getRoot() {
        return (LinearLayout) rootView;
    }

    @NotNull
    public ConstraintLayout asConstraintLayout() {
        return (ConstraintLayout) rootView;
    }
}
