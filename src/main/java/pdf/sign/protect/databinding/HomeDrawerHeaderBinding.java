/*
 * Gives typed access to an app-name TextView and a top-line View inside a drawer header that is
 * already inflated. The class has no inflate method and keeps no root, so the caller owns the root
 * view.
 */
package pdf.sign.protect.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import pdf.sign.protect.R;

/**
 * @noinspection unused
 */
public final class HomeDrawerHeaderBinding {
    public final TextView appNameTv;
    public final View topLine;

    public HomeDrawerHeaderBinding(TextView appNameTv, View topLine) {
        this.appNameTv = appNameTv;
        this.topLine = topLine;
    }

    /** Binds the views of layout home_drawer_header under {@code root}. */
    public static HomeDrawerHeaderBinding bind(View root) {
        TextView appNameTv = ViewBindings.findChildViewById(root, R.id.app_name_tv);
        View topLine = ViewBindings.findChildViewById(root, R.id.top_line);
        // findChildViewById returns null when no child has the id. Both results are checked
        // together, so a miss throws instead of returning a half-filled binding.
        if (appNameTv == null || topLine == null) {
            throw new NullPointerException("Missing required view in home_drawer_header");
        }
        return new HomeDrawerHeaderBinding(appNameTv, topLine);
    }
}
