package com.pelveno.core.io;

/**
 * PDF 保存回调包装类
 * 
 * <p>
 * 该类实现了{@link PDFFileSaver.FileSaverCallback}接口，用于包装 PDF 文档保存过程中的各个回调事件，
 * 提供了默认的空实现，允许开发者只重写需要关注的回调方法。
 * </p>
 * 
 * <p>
 * 主要用于处理 PDF 文档保存过程中的事件回调，包括开始保存、保存进度更新、保存完成、保存取消以及保存错误等情况。
 * </p>
 */
public class PDFSaverCallbackWrap implements PDFFileSaver.FileSaverCallback {

    /**
     * 处理 PDF 文档保存开始事件
     * 
     * <p>当 PDF 文档开始保存时调用此方法</p>
     * 
     * <p>默认实现为空，允许子类按需重写</p>
     */
    @Override
    public void onStart() {
    }

    /**
     * 处理 PDF 文档保存进度更新事件
     * 
     * <p>当 PDF 文档保存进度更新时调用此方法</p>
     * 
     * <p>默认实现为空，允许子类按需重写</p>
     *
     * @param progress 当前保存进度（0-100）
     */
    @Override
    public void onProgress(float progress) {
    }

    /**
     * 处理 PDF 文档保存完成事件
     * 
     * <p>当 PDF 文档保存成功完成时调用此方法</p>
     *
     * @param path 保存后的文件路径
     */
    @Override
    public void onSaved(String path) {
    }

    /**
     * 处理 PDF 文档保存操作被取消的事件
     * 
     * <p>当 PDF 文档保存操作被取消时调用此方法</p>
     */
  @Override
  public void onCancelled() {}
  /**
   * 处理 PDF 文档保存错误事件
   * 
   * <p>
   * 当 PDF 文档保存过程中发生错误时调用此方法
   * </p>
   * <p>默认实现为空，允许子类按需重写</p>
   * 
   * @param errorType 错误类型
   * @param message 错误信息
   */
  @Override
  public void onError(int errorType, String message) {
  }
}
