package androidx.recyclerview;

public final class R$styleable {
    /**
     * TypedArray indices follow this order, so entries must not move.
     */
    public static final int[] RecyclerView = {
            0x010100c4, 0x010100eb, 0x010100f1, 0x7f040214, 0x7f040215, 0x7f040216,
            0x7f040217, 0x7f040218, 0x7f0402d7, 0x7f040444, 0x7f0404a7, 0x7f0404b8
    };
}
