package androidx.cardview;

public final class R$styleable {

    /**
     * Attribute IDs are listed in order, and TypedArray indices follow that order.
     */
    public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400aa,
            0x7f0400ab, 0x7f0400ac, 0x7f040143, 0x7f040144, 0x7f040146, 0x7f040147,
            0x7f040149
    };
}
