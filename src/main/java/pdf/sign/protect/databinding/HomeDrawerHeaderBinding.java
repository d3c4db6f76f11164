package pdf.sign.protect.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * @noinspection unused
 */
public final class HomeDrawerHeaderBinding {
    public final TextView appNameTv;
    public final View topLine;

    /**
     * Unlike the other bindings, this one keeps no root, and its parameters carry no null
     * annotations.
     */
    public HomeDrawerHeaderBinding(TextView appNameTv, View topLine) {
        this.appNameTv = appNameTv;
        this.topLine = topLine;
    }
}
