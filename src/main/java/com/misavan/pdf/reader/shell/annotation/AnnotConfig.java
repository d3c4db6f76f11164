/*
 * Holds annotation drawing constants: five ink stroke widths, plus a rectangle stroke width,
 * drag-circle radius and ink padding, each multiplied by PDFENV.getDip().
 */
package com.misavan.pdf.reader.shell.annotation;

import com.pelveno.tool.util.PDFENV;

/**
 * 管理注释配置参数
 */
public final class AnnotConfig {
    /**
     * Ink 5个画笔宽度
     */
    public static final float[] INK_PDF_STROKES_WIDTH = new float[]{2f, 6f, 9f, 14f, 20f};

    public static final float RECT_STROKE_WIDTH = 1 * PDFENV.getDip();

    /**
     * 拖拽指示的圆半径
     */
    public static final float DRAG_CIRCLE_RADIUS = 5 * PDFENV.getDip();

    public static final float INK_PADDING = 6 * PDFENV.getDip();
}
