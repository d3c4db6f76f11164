/*
 * Adapts SplashActivity to a Kotlin one-argument function that picks between its two startup steps
 * from a boolean flag and returns Unit.
 */
package com.pelveno.tool.splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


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
        // The raw argument is cast and unboxed, so null or a non-Boolean throws.
        if ((boolean) isIntentMain) {
            splashActivity.initImmersionBar();
        } else {
            splashActivity.continueInitView();
        }
        return Unit.INSTANCE;
    }
}
