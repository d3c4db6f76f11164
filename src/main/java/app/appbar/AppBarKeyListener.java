/*
 * Key listener that passes each key event, with the stored view and app bar, to the static
 * BaseBehavior.F.
 */
package app.appbar;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarKeyListener implements View.OnKeyListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final AppBarLayout appBarLayout;
    public final View view;

    public AppBarKeyListener(AppBarLayout.BaseBehavior behavior, View view, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.view = view;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final boolean onKey(View v, int code, KeyEvent event) {
        // Calling getClass serves only as a null check, throwing NullPointerException if behavior
        // is null.
        this.behavior.getClass();
        AppBarLayout.BaseBehavior.F(event, this.view, this.appBarLayout);
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
