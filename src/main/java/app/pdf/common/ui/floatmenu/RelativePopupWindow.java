package app.pdf.common.ui.floatmenu;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup window shown beside the view it is anchored to.
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow(Context context) {
        super(context);
    }
}
