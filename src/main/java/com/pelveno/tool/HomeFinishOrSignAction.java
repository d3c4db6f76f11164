package com.pelveno.tool;

import androidx.room.Room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 finishes the activity and kind 1 returns whatever onScanClick returns. Any other kind
 * passes the sign key and returns Unit.
 */
public final class HomeFinishOrSignAction implements Function0 {
    public final int kind;
    public final HomeActivity activity;

    public HomeFinishOrSignAction(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = HomeActivity.defaultValue;
                activity.finish();
                return Unit.INSTANCE;
            case 1:
                return HomeActivity.onScanClick(activity);
            default:
                int i2 = HomeActivity.defaultValue;
                Room.F(activity, "pdf.pro.pdfSign");
                return Unit.INSTANCE;
        }
    }
}
