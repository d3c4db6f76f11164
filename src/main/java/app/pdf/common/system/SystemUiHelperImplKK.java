/*
 * Adds nothing to its parent, reusing its flag values and visibility handling, and is marked for
 * KitKat-level API targeting.
 */
package app.pdf.common.system;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
final class SystemUiHelperImplKK extends SystemUiHelperImplHC {

    public SystemUiHelperImplKK(Activity activity, SystemUiHelper.OnVisibilityChangeListener listener) {
        super(activity, listener);
    }
}
