package com.misavan.pdf.reader.shell.annotation.common;

/**
 * 操作栈中保存的数据Object，内部会根据不同类型的操作，泛型化。
 *
 */
public interface IAnnotationStackInfo {
}
