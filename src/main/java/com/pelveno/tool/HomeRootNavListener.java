/*
 * Bridges bottom navigation selections to HomeRootActivity.selectTab by passing the menu item's
 * id. It returns that method's boolean, which NavigationBarView uses to decide whether the item is
 * shown as selected.
 */
package com.pelveno.tool;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

public final class HomeRootNavListener implements NavigationBarView.OnItemSelectedListener {
    public final HomeRootActivity activity;

    public HomeRootNavListener(HomeRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return activity.selectTab(menuItem.getItemId());
    }
}
