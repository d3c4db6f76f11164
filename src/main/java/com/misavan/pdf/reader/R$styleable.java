package com.misavan.pdf.reader;

/**
 * Each array lists attribute ids for one styleable; an attribute's index is its position.
 */
public final class R$styleable {
    public static final int[] CircleColorView = {2130968802, 2130969247, 2130969257, 2130969578, 2130969708};
    public static final int[] FadingEdgeLayout = {2130969113, 2130969114, 2130969115, 2130969116, 2130969117};
    public static final int[] reader = {2130970060, 2130970061, 2130970062, 2130970063, 2130970064};
}
