package androidx.gridlayout;

public final class R$styleable {

    /**
     * Attribute IDs stay in this order; styleable index constants depend on each position.
     */
    public static final int[] GridLayout = {
            0x7f040035,
            0x7f04012f,
            0x7f040130,
            0x7f0403e9,
            0x7f040457,
            0x7f040458,
            0x7f0405ab
    };


    /**
     * The same ordering rule applies to the per-child layout attributes.
     */
    public static final int[] GridLayout_Layout = {
            0x010100f4,
            0x010100f5,
            0x010100f6,
            0x010100f7,
            0x010100f8,
            0x010100f9,
            0x010100fa,
            0x7f0402dd,
            0x7f0402de,
            0x7f0402df,
            0x7f040318,
            0x7f04031d,
            0x7f04031e,
            0x7f04031f
    };
}
