/*
 * Deferred task that, when run, passes the stored index, bitmap drawable and button to the static
 * CustomButton.applyDrawable.
 */
package app.button;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixbeto.alldocumentreader.manageui.CustomButton;

public final class CustomButtonTask implements Runnable {
    public final CustomButton button;
    public final Drawable drawable;
    public final int index;

    public CustomButtonTask(int index, BitmapDrawable drawable, CustomButton button) {
        this.index = index;
        this.drawable = drawable;
        this.button = button;
    }

    @Override
    public final void run() {
        // The cast cannot fail because the constructor accepts only a BitmapDrawable.
        CustomButton.applyDrawable(index, (BitmapDrawable) drawable, button);
    }
}
