/*
 * Undo-stack entry for a text remark: annotation, page rectangle, text, time stamp, font size and
 * colour, all public; both constructors leave every field at its default.
 */
package com.misavan.pdf.reader.shell.annotation.creator.remark;

import android.graphics.RectF;

import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo;
import com.pelveno.core.annot.TextAnnotation;

/**
 * remark对应的数据定义
 *
 */
public final class RemarkInfo implements IAnnotationStackInfo {
    public TextAnnotation annotation;
    public RectF rect;//标注在Pdf文档页中的位置信息
    public String content;//标注中的文本信息
    public long timeStamp;//标注生成的操作时间
    public int fontSize;
    public int color;//标注的文字颜色

    public RemarkInfo() {
    }

    public RemarkInfo(int unused) {
    }
}
