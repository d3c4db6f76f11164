/*
 * Deferred task whose kind picks the call: kind 0 passes value to SideSheetBehavior.t with target
 * as the behaviour, any other kind passes target and value to the static method r.
 */
package app.sidesheet;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                    SideSheetBehavior.t((SideSheetBehavior) this.target, this.value);
                    break;
            default:
                com.applovin.impl.adview.a.r((com.applovin.impl.adview.a) this.target, this.value);
        }
    }

    /**
     * target must match kind, since run casts it only when executed.
     */
    public SideSheetRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
