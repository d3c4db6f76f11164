package com.pelveno.tool.splash;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * 启动页回调：参数为true时调用initImmersionBar，否则在主线程协程中继续执行initView的后续逻辑
 */
public final class SplashStartCallback implements Function1 {
    public final SplashActivity splashActivity;

    public SplashStartCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final Object invoke(Object isIntentMain) {
        // This is an unboxing cast, so a null or non-Boolean argument throws. Only the false
        // branch continues the splash flow.
        if ((boolean) isIntentMain) {
            splashActivity.initImmersionBar();
        } else {
            LifecycleCoroutineScopeImpl lifecycleScope =  LifecycleOwnerKt.a(splashActivity);
            BuildersKt.c(lifecycleScope, MainDispatcherLoader.dispatcher, 
                    new SplashActivity$initView$2$1(splashActivity, null), 2);
        }
        // Returns Unit to satisfy the Kotlin Function1 callback contract; the result carries no
        // value.
        return Unit.INSTANCE;
    }
}
