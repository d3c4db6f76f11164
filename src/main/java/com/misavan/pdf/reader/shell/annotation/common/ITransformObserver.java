/*
 * Receives transform gesture callbacks: move offsets, resize offsets with bound width and height,
 * and finish; INotify separately signals start and end.
 */
package com.misavan.pdf.reader.shell.annotation.common;

/**
 * 变换动作（移动、缩放、结束）的观察者
 */

public interface ITransformObserver {

    void onMove(float offsetX, float offsetY);

    void onResize(float offsetX, float offsetY, float boundW, float boundH);

    void onFinish();

    interface INotify {
        void onNotifyStart();

        void onNotifyEnd();
    }
}
