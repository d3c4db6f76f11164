package app.pdf.common;

/**
 * Each array lists attribute IDs in the order TypedArray indices use, so reordering shifts every
 * index for that view.
 */
public final class R$styleable {

  public static final int[] CHImageView = {
          0x7f040080, 0x7f040081, 0x7f04015a, 0x7f0401dc, 0x7f0402aa
  };

  /**
   * The first three IDs are also shared with CheckMarkView.
   */
  public static final int[] CheckLineView = {
          0x7f0400bc, 0x7f0401b0, 0x7f0402a2, 0x7f04032b, 0x7f04032e
  };

  public static final int[] CheckMarkView = {
          0x7f0400bc, 0x7f0401b0, 0x7f0402a2, 0x7f040356
  };

  public static final int[] CircleColorView = {
          0x7f0400e2, 0x7f04029f, 0x7f0402a9, 0x7f0403ea, 0x7f04046c
  };

  public static final int[] GradientTextView = {
          0x7f0401de, 0x7f0404ba
  };

  public static final int[] ImageTextView = {
          0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f04027a,
          0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f04027f, 0x7f040280,
          0x7f040281, 0x7f040282, 0x7f040288, 0x7f040289, 0x7f04028a,
          0x7f04028b
  };

  public static final int[] PDFLoadProgress = {
          0x7f040068, 0x7f04006a, 0x7f04006b, 0x7f0400e1, 0x7f04021e,
          0x7f04032f, 0x7f04042b, 0x7f04044d, 0x7f04044e, 0x7f0404a9
  };

  public static final int[] RatioImageView = {
          0x7f040260, 0x7f0402a8, 0x7f0402ab, 0x7f0405c1
  };

  public static final int[] SettingSwitchLayout = {
          0x7f0400ba, 0x7f040472, 0x7f040573
  };
}
