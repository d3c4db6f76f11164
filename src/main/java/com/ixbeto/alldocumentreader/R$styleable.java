package com.ixbeto.alldocumentreader;

/**
 * Each array lists attribute ids in a fixed order, and styled-attribute reads index them by
 * position, so reordering or removing an entry shifts every later index.
 */
public final class R$styleable {
    public static final int[] ActionImageView = new int[]{2130968614};
    /**
     * This single id is also the last entry of appButtonView.
     */
    public static final int[] AppTextView = new int[]{2130969934};
    public static final int[] ProgressWheel = new int[]{2130968682, 2130968683, 2130968801, 2130969118, 2130969582, 2130969643, 2130969677, 2130969678, 2130969769};
    public static final int[] RoundCornerLayout = new int[]{2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130969683, 2130969685, 2130969809, 2130969810};
    /**
     * RoundImageView declares no attributes, so a lookup with it yields an empty set.
     */
    public static final int[] RoundImageView = new int[0];
    public static final int[] RoundedCornerImageView = new int[]{2130968704, 2130968705, 2130968922, 2130969381, 2130969382, 2130969579, 2130969675, 2130969676};
    public static final int[] ShimmerLayout = new int[]{2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735};
    public static final int[] SymmetricProgressBar = new int[]{2130968878, 2130969038, 2130969249};
    public static final int[] TableView = new int[]{2130968634, 2130968635, 2130968636, 2130968881, 2130968929, 2130969669, 2130969689, 2130969709, 2130969712, 2130969717, 2130969749, 2130969750, 2130970022};
    public static final int[] TooltipIndicator = new int[]{2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959};
    public static final int[] appButtonView = new int[]{2130968623, 2130968700, 2130968916, 2130969051, 2130969054, 2130969177, 2130969203, 2130969684, 2130969715, 2130969786, 2130969916, 2130969932, 2130969934};
    /**
     * These three ids also appear, in the same order, inside appButtonView.
     */
    public static final int[] gradientTextView = new int[]{2130969054, 2130969177, 2130969786};
}
