package com.pelveno.tool;

import androidx.room.Room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * This callback is shared by two home actions. Kind 0 returns whatever markPopAdLoaded returns,
 * and every other kind returns Unit.
 */
public final class HomeCompressAction implements Function0 {
    public final int kind;
    public final HomeActivity activity;

    public HomeCompressAction(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                return HomeActivity.markPopAdLoaded(activity);
            default:
                int i = HomeActivity.defaultValue;
                Room.F(activity, "pdf.pro.pdfCompress");
                return Unit.INSTANCE;
        }
    }
}
