package com.pelveno.tool.home.recent;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.io.SourcesKt;

/**
 * Type 0 launches a coroutine on the main dispatcher in the fragment's lifecycle scope. Any other
 * type passes TabRecentDatabaseAction of type 0 to SourcesKt.d.
 */
public final class TabRecentLaunchListener implements View.OnClickListener {
    public final TabRecentFragment fragment;
    public final int type;

    public TabRecentLaunchListener(TabRecentFragment tabRecentFragment, int type) {
        this.type = type;
        this.fragment = tabRecentFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        TabRecentFragment tabRecentFragment = this.fragment;
        switch (type) {
            case 0:
                // Work in this scope is cancelled with the fragment's lifecycle and cannot outlive
                // it.
                LifecycleCoroutineScopeImpl scope = LifecycleOwnerKt.a(tabRecentFragment);
                int dispatcherState = Dispatchers.a;
                BuildersKt.c(scope, MainDispatcherLoader.dispatcher, new TabRecentFragment$setupView$2$5$1(tabRecentFragment, null), 2);
                return;
            default:
                SourcesKt.d(tabRecentFragment.x0(), new TabRecentDatabaseAction(tabRecentFragment, 0));
                return;
        }
    }
}
