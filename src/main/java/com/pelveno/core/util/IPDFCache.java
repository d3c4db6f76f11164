package com.pelveno.core.util;

/**
 * 描述：PDF相关的缓存
 */
public interface IPDFCache<E> {
    /**
     * 描述：当释放PDFDoc/PDFPage/Bitmap时，监听
     */
    interface ICloser<E> {
    }

}
