package com.pelveno.core.io;

/**
 * Native PDF 保存器封装类
 */
final class PDFNativeSaver {

    public PDFNativeSaver() {
    }

    /**
     * 开始保存到文件 
     * @param handle 原生已分配的保存器句柄
     * @param filePath 文件路径
     * @return 是否成功启动
     */
    final public boolean startSave(long handle, String filePath) {
        try {
            // A Java exception from the native call counts as a failed start.
            return native_start(handle, filePath);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 创建保存器句柄 
     *
     * @return 原生句柄
     *
     * @see #release(long)
     */
    final public long createNative(final long kerHandler, final boolean optimizeStructure)
    {
        // kerHandler is the document handle. The returned saver handle is what startSave,
        // continueSaving, resetDocument and release take.
        return native_new(kerHandler, optimizeStructure);
    }

    /**
     * 继续文件转储到 {@link #startSave(long, String)} 的 filePath 参数
     * @param handle 原生已分配的保存器句柄
     * @return 进度百分比。 进度 == -1 -> 错误 / 进度 == -2 -> 空间错误 / 进度 == 100-> 完成
     */
    final public int continueSaving(long handle) {
        try {
            // Each call works for at most 200 ms, so callers can check for cancellation between
            // calls. Exceptions become -1, the generic error code.
            return native_continue(handle, 200);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 重置文档
     * 
     * @param handle 原生已分配的保存器句柄
     */
    final public void resetDocument(long handle) {
        try {
            native_ResetDocument(handle); // 调用原生方法重置文档
        } catch (Exception ignored) {
            // Native 安全处理，忽略异常
        }
    }
    
    /**
     * 释放保存器句柄
     * 
     * <p>调用原生方法删除对象，捕获异常确保不中断流程</p>
     * 
     * @param handle 原生已分配的保存器句柄
     *
     */
    final public void release(long handle) {
        try {
            // Exceptions are swallowed so the cleanup in doSave always runs to the end.
            native_delete(handle); // 调用原生方法删除对象
        } catch (Exception ignored) {
            // Native 异常，确保不中断流程
        }
    }

    /**
     * 关闭文档解析器
     * 
     * @param handle 文档原生句柄
     * @return 错误代码：0 - 成功，负值 - 失败
     */
    final public int closeParser(long handle) {
        try {
            return native_closeParser(handle); // 调用原生方法关闭解析器
        } catch (Exception ignored) {
            // -1 is negative, so callers treat an exception as a failed close and skip the reopen.
            return -1;
        }
    }

    /**
     * 创建保存器句柄
     * 
     * @param handle 文档原生句柄
     * @param optimizeStructure 是否需要优化文档结构
     * @return 保存器原生句柄
     */
    private native long native_new(long handle, boolean optimizeStructure);

    /**
     * 删除原生句柄
     * 
     * @param handle 原生已分配的保存器句柄
     */
    private native void native_delete(long handle);

    /**
     * 开始保存到文件 
     * 
     * @param handle 原生已分配的保存器句柄
     * @param filePath 目标文件路径
     * @return 成功启动保存返回true，失败返回false
     */
    private native boolean native_start(long handle, String filePath);

    /**
     *
     * 继续保存过程 
     * @param handle          原生已分配的保存器句柄
     * @param maxMilliseconds 最大执行时间（毫秒）
     * @return 进度值：
     *         <ul>
     *           <li>负值：表示错误</li>
     *           <li>0-99：表示进度百分比</li>
     *           <li>100：表示保存完成</li>
     *         </ul>
     */
    private native int native_continue(long handle, int maxMilliseconds);
    
    /**
     * 继续保存过程 
     * @param handle 原生已分配的保存器句柄
     */
    private native int native_continue(long handle);
    
    /**
     * 重置文档
     * 
     * @param handle 原生已分配的保存器句柄
     */
    private native void native_ResetDocument(long handle);
    
    /**
     * 关闭文档解析器
     * 
     * @param handle 文档原生句柄
     * @return 错误代码：0 - 成功，负值 - 失败
     */
    private native int native_closeParser(long handle);

    private native long native_openOptimize(long nativePdf, String filePath);

    private native int native_continueOptimize(long nativePdf, long nativeSaver, int limit);

    private native void native_closeOptimize(long nativePdf, long nativeSaver);
}
