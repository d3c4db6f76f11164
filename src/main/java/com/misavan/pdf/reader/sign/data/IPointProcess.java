package com.misavan.pdf.reader.sign.data;

import com.misavan.pdf.reader.common.IDisposable;

public interface IPointProcess extends IDisposable {

    /**
     * 处理点信息去锯齿
     *
     * @param x    x
     * @param y    y
     * @param mx   mx
     * @param my   my
     * @param size size
     */
    void process(float x, float y, float mx, float my, float size, int state);

    /**
     * 清理缓存
     */
    void clear();

    @Override
    void dispose();

    /**
     * Interface fields are implicitly public static final, so implementers and callers share these
     * codes 0 to 3.
     */
    static final int TYPE_START = 0;

    static final int TYPE_MOVE = 1;

    static final int TYPE_FINISH = 2;

    static final int TYPE_SHART = 3;
}
