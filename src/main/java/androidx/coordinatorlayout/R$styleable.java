package androidx.coordinatorlayout;

public final class R$styleable {

    /**
     * Reordering these IDs shifts every index that reads this styleable.
     */
    public static final int[] CoordinatorLayout = {
            0x7f0402cc,
            0x7f0404cc
    };

    /**
     * Each position maps to a TypedArray index, so the order must stay fixed.
     */
    public static final int[] CoordinatorLayout_Layout = {
            0x010100b3,
            0x7f0402d8,
            0x7f0402d9,
            0x7f0402da,
            0x7f04030e,
            0x7f040319,
            0x7f04031a
    };

}
