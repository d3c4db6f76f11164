package app.dialog2;

import android.content.DialogInterface;

/**
 * A dialog button's handler; true when the click was handled.
 */
public interface DialogClickListener {
    boolean onClick(DialogInterface dialog, int which);
}
