/*
 * Function0 bound to a HomeActivity whose kind picks one of two edit paths on invoke. Kind 0 hands
 * three things to BuildersKt.c: the activity's LifecycleCoroutineScopeImpl, the main dispatcher
 * from MainDispatcherLoader, and a new HomeActivity$initView$2$1$1$1 for the same activity. Any
 * other kind passes the activity and the edit tool key to Room.F. HomeExportClickListener builds
 * kind 0 and hands it to runWithStoragePermission.
 */
package com.pelveno.tool;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.Room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class HomeEditAction implements Function0 {
    public final int kind;
    public final HomeActivity activity;

    public HomeEditAction(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = HomeActivity.defaultValue;
                LifecycleCoroutineScopeImpl scope = LifecycleOwnerKt.a(activity);
                int i2 = Dispatchers.a;
                BuildersKt.c(scope, MainDispatcherLoader.dispatcher, new HomeActivity$initView$2$1$1$1(activity, null), 2);
                return Unit.INSTANCE;
            default:
                int i3 = HomeActivity.defaultValue;
                Room.F(activity, "pdf.pro.pdfEdit");
                return Unit.INSTANCE;
        }
    }
}
