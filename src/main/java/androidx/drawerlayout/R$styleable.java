package androidx.drawerlayout;

public final class R$styleable {
    /**
     * A single attribute; its TypedArray index is always 0.
     */
    public static final int[] DrawerLayout = {
            0x7f0401d4
    };
}
