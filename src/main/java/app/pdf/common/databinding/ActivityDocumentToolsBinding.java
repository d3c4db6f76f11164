/*
 * View holder for a document-tools screen that only stores views. It has no inflate method, so the
 * caller must find all sixteen views itself and pass them in constructor order. Fields are final
 * and public except the root, which is read through getRootView.
 */
package app.pdf.common.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityDocumentToolsBinding {


    /**
     * Private root; unlike the other bindings here, it is read through getRootView and not
     * getRoot.
     */
    private final FrameLayout rootView;
    public final MaterialCardView btnStart;
    public final AppCompatImageView done1;
    public final AppCompatImageView done2;
    public final AppCompatImageView done3;
    public final LinearLayout doneLayout;
    public final LinearLayout failLayout;
    public final AppCompatTextView filePath;
    public final ImageView imgBack;
    /**
     * A separate FrameLayout argument from rootView; nothing in this class requires the two to be
     * the same view or different ones.
     */
    public final FrameLayout main;
    public final CircularProgressIndicator progress1;
    public final CircularProgressIndicator progress2;
    public final CircularProgressIndicator progress3;
    public final LinearLayout stepLayout;
    public final AppCompatTextView tvBtn;
    public final AppCompatImageView vipIcon;


    /**
     * Sixteen parameters; the done and progress views each come in numbered order 1 to 3. No
     * argument is null-checked.
     */
    public ActivityDocumentToolsBinding(FrameLayout rootView,
                                        MaterialCardView btnStart,
                                        AppCompatImageView done1,
                                        AppCompatImageView done2,
                                        AppCompatImageView done3,
                                        LinearLayout doneLayout,
                                        LinearLayout failLayout,
                                        AppCompatTextView filePath,
                                        ImageView imgBack,
                                        FrameLayout main,
                                        CircularProgressIndicator progress1,
                                        CircularProgressIndicator progress2,
                                        CircularProgressIndicator progress3,
                                        LinearLayout stepLayout,
                                        AppCompatTextView tvBtn,
                                        AppCompatImageView vipIcon) {
        // Each argument is stored as passed, so the fields always hold exactly what the caller
        // supplied.
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.done1 = done1;
        this.done2 = done2;
        this.done3 = done3;
        this.doneLayout = doneLayout;
        this.failLayout = failLayout;
        this.filePath = filePath;
        this.imgBack = imgBack;
        this.main = main;
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.stepLayout = stepLayout;
        this.tvBtn = tvBtn;
        this.vipIcon = vipIcon;
    }

    /**
     * Returns the root given at construction.
     */
    public final FrameLayout getRootView() {
        return rootView;
    }
}
