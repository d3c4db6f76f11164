/*
 * Receives key events that no view in the window consumed and passes each, with the stored view
 * and app bar, to the static BaseBehavior.F, the same route AppBarKeyListener takes for ordinary
 * key events.
 */
package app.appbar;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarUnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final AppBarLayout appBarLayout;
    public final View view;

    public AppBarUnhandledKeyListener(AppBarLayout.BaseBehavior behavior, View view, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.view = view;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View v, KeyEvent event) {
        AppBarLayout.BaseBehavior behavior = this.behavior;
        View view = this.view;
        AppBarLayout appBarLayout = this.appBarLayout;
        // getClass here only forces a NullPointerException when behavior is null.
        behavior.getClass();
        AppBarLayout.BaseBehavior.F(event, view, appBarLayout);
        // False reports the event as still unhandled, so dispatch carries on.
        return false;
    }
}
