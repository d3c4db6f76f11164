package com.pelveno.tool;

import androidx.room.Room;

import app.util.CharsetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 passes the "pdf.convert" key and any other kind calls CharsetKt.v. Both return Unit, so
 * invoke() never returns null.
 */
public final class HomeConvertAction implements Function0 {
    public final int kind;
    public final HomeActivity activity;

    public HomeConvertAction(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = HomeActivity.defaultValue;
                Room.F(activity, "pdf.convert");
                return Unit.INSTANCE;
            default:
                int i2 = HomeActivity.defaultValue;
                CharsetKt.v(activity);
                return Unit.INSTANCE;
        }
    }
}
