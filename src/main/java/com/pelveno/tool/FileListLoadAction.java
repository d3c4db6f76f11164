/*
 * Wraps a HomeActivity and a file type as a raw Function0. When invoked, it passes three things to
 * BuildersKt.c: the activity's LifecycleCoroutineScopeImpl, the main dispatcher held by
 * MainDispatcherLoader, and a new HomeActivity$startFileListAtc$1$1 built from the same activity
 * and file type.
 */
package com.pelveno.tool;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class FileListLoadAction implements Function0 {
    public final HomeActivity activity;
    public final String fileType;

    public FileListLoadAction(HomeActivity activity, String str) {
        this.activity = activity;
        this.fileType = str;
    }

    @Override
    public final Object invoke() {
        int i = HomeActivity.defaultValue;
        HomeActivity activity = this.activity;
        LifecycleCoroutineScopeImpl scope = LifecycleOwnerKt.a(activity);
        int i2 = Dispatchers.a;
        BuildersKt.c(scope, MainDispatcherLoader.dispatcher, new HomeActivity$startFileListAtc$1$1(activity, this.fileType, null), 2);
        // Unit.INSTANCE satisfies the raw Function0 return type, so callers get no result from the
        // block.
        return Unit.INSTANCE;
    }
}
