package com.pelveno.core.util;

/**
 * 绘制、逃出等停止下来的监听
 *
 */
public interface IStopListener {
}
