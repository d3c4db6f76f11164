package com.pelveno.core.annot;

/**
 * 批注观察者
 */
public abstract class PDFAnnotationObserver {

    /**
     * 创建
     */
    public void onCreated(int page) {

    }

    /**
     * 删除
     */
    public void onDeleted(int page) {

    }

    /**
     * 修改
     */
    public void onModified(int page) {

    }
}
