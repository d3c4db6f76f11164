package pdf.sign.protect;

public final class R$styleable
{
    /**
     * Attribute indexes are positions in these arrays, so reordering entries shifts every index
     * after the change.
     */
    public static final int[] ImageTextView = {
        2130969204, 2130969205, 2130969206, 2130969207, 2130969210, 2130969211, 2130969212, 2130969213,
        2130969215, 2130969216, 2130969217, 2130969218, 2130969224, 2130969225, 2130969226, 2130969227
    };
    public static final int[] RatioImageView = {
        2130969184, 2130969256, 2130969259, 2130970049
    };

}
