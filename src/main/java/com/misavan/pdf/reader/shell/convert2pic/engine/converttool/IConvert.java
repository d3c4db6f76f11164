package com.misavan.pdf.reader.shell.convert2pic.engine.converttool;

import java.util.ArrayList;

/**
 * IConvert.java
 *
 * @param <T> the image file
 */
public interface IConvert <T> {

    /**
     * 生成图片
     *
     */
    ArrayList generate() throws InterruptedException;

    /**
     * 取消转换
     */
    void cancel();
}
