/*
 * Holds one ink stroke: a Path and Paint for drawing on the view, plus page, colour, width and
 * point list for the annotation. fromAnnotation reads one trace of an ink annotation, and copyFrom
 * duplicates another instance.
 */
package com.misavan.pdf.reader.shell.annotation.creator.ink;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.pelveno.core.annot.PDFAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 画笔数据
 */
public final class PenData {
    public Path path;                   // 涂写轨迹（用于View绘制最终状态）
    public Paint paint;                 // 涂写画笔（用于View绘制最终状态）
    public int pageNum;                 // 画笔对应页码
    public int color;                   // 画笔对应颜色
    public float strokeWidth;           // 画笔对应宽度
    public List<PointF> inkTrace;       // 涂写轨迹（用于Annotation）

    public static PenData fromAnnotation(PDFAnnotation inkAnnotation, int index, int pageNum) {
        // A null annotation, a negative index or a page below 1 yields null; path and paint stay
        // null in the result.
        if (inkAnnotation == null || index < 0 || pageNum < 1) {
            return null;
        }
        PenData data = new PenData();
        data.pageNum = pageNum;
        data.strokeWidth = inkAnnotation.getStrokeWidth();
        data.color = inkAnnotation.getColor();
        // Arrays.asList gives a fixed-size list over the returned array, so adding points to it
        // throws.
        data.inkTrace = Arrays.asList(inkAnnotation.getInkTrace(index));
        return data;
    }

    /**
     * 对象拷贝
     *
     * @param srcPenData          拷贝源
     * @param isCopyAnnotationVal 是否同步拷贝涂写轨迹
     */
    public final void copyFrom(PenData srcPenData, boolean isCopyAnnotationVal) {
        // Path and paint are copied only when the source has them; otherwise this instance keeps
        // its previous values.
        if (srcPenData.path != null) {
            this.path = new Path(srcPenData.path);
        }

        if (srcPenData.paint != null) {
            this.paint = new Paint(srcPenData.paint);
        }
        this.color = srcPenData.color;
        this.strokeWidth = srcPenData.strokeWidth;
        this.pageNum = srcPenData.pageNum;

        // Points are copied one by one, so the two traces share no PointF; without the flag the
        // trace becomes an empty list.
        if (isCopyAnnotationVal) {
            this.inkTrace = new ArrayList<>(srcPenData.inkTrace.size());
            for (PointF pointF : srcPenData.inkTrace) {
                this.inkTrace.add(new PointF(pointF.x, pointF.y));
            }
        } else {
            this.inkTrace = new ArrayList<>();
        }
    }
}
