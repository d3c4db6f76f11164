package com.pelveno.tool.home.recent;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.Room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * Type 0 launches a coroutine on the main dispatcher. Any other type calls Room.F with a fixed
 * string.
 */
public final class TabRecentSignAction implements Function0 {
    public final TabRecentFragment fragment;
    public final int type;

    public TabRecentSignAction(TabRecentFragment tabRecentFragment, int type) {
        this.type = type;
        this.fragment = tabRecentFragment;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        TabRecentFragment tabRecentFragment = this.fragment;
        switch (type) {
            case 0:
                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                LifecycleCoroutineScopeImpl scope = LifecycleOwnerKt.a(tabRecentFragment);
                int dispatcherState = Dispatchers.a;
                BuildersKt.c(scope, MainDispatcherLoader.dispatcher, new TabRecentFragment$setupView$2$4$1$1(tabRecentFragment, null), 2);
                return Unit.INSTANCE;
            default:
                Room.F(tabRecentFragment.x0(), "pdf.pro.pdfSign");
                return Unit.INSTANCE;
        }
    }
}
