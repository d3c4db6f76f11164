/*
 * Runs one save of a PDFDocument: doSave gets a work file from the file manager, writes the
 * document into it through repeated native steps, commits it over the target, and can then reopen
 * the document from the saved path. State is shared across calls: isSaving rejects overlapping
 * saves and is cleared by finish, isInterrupt is set by cancel during a save and stops the step
 * loop, and isSavingTempFile, set around saveToTempFile, suppresses every callback. Most outcomes
 * end in finish, which reports a numeric code through onError, including 0 for success.
 */
package com.pelveno.core.io;

import com.misavan.pdf.reader.save.SaveFileManager;
import com.pelveno.core.std.PDFDocument;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * PDF文件保存器实现类，负责管理PDF文档的保存逻辑，<br>支持进度回调、错误处理和临时文件保存功能
 * 
 * <p>该类实现了{@link PDFFileSaver}接口，通过原生库进行核心的PDF保存操作</p>
 * <p>支持中断保存过程和临时文件保存模式</p>
 */
public final class PDFFileSaveImpl implements PDFFileSaver
{
  /** 表示当前是否正在保存操作的原子标志*/
  private final AtomicBoolean isSaving = new AtomicBoolean(false);
  
  /** 表示是否需要中断当前保存操作的原子标志*/
  private final AtomicBoolean isInterrupt = new AtomicBoolean(false);
  
  /** 当前PDF文档对象*/
  private final PDFDocument document;
  
  /** 原生PDF保存器实例*/
  private final PDFNativeSaver mSaver;
  
  /** 文件保存管理器，处理文件系统相关操作*/
  private final IPDFSaveFileManager mSaveFileManager;
  
  /** 保存过程的回调接口，用于通知保存状态变化*/
  private PDFFileSaver.FileSaverCallback callback;
  
  /** 是否正在保存临时文件的标志*/
  private boolean isSavingTempFile = false;

  /**
   * The given SaveFileManager is stored as the IPDFSaveFileManager, so it must implement that
   * interface; each instance owns its own PDFNativeSaver.
   */
  public PDFFileSaveImpl(PDFDocument document, SaveFileManager saveFileManager) {
    this.document = document;
    this.mSaver = new PDFNativeSaver();
    this.mSaveFileManager = saveFileManager;
  }

  /**
   * During a save this only raises the flag, and doSave's loop notices it between native steps and
   * reports the cancellation itself; otherwise onCancelled and finish(8) fire at once, even when
   * nothing was being saved.
   */
  public final void cancel() {
    // 如果保存操作正在进行中，设置中断标志
    if (isSaving.get()) {
      isInterrupt.set(true);
      return;
    }
    // 调用取消回调通知
    if (!isSavingTempFile) {
      PDFFileSaver.FileSaverCallback cb = this.callback;
      if (cb != null) {
        cb.onCancelled();
      }
    }
    // 结束保存过程
    finish(8, "interrupted");
  }

  public final boolean isSaving() {
    return isSaving.get();
  }

  /**
   * 完成保存操作，处理成功或失败情况
   * @param errorCode 错误代码，0表示成功
   * @param message 相关消息描述
   */
  public final void finish(final int errorCode, final String message) {
    // 调用结果回调
    if (!isSavingTempFile) {
      // Success also arrives here as code 0, so a listener must check errorCode to tell success
      // from failure.
      PDFFileSaver.FileSaverCallback cb = this.callback;
      if (cb != null) {
        cb.onError(errorCode, message);
      }
    }
    // 重置保存状态
    this.isSaving.set(false);
  }

  /**
   * 保存文档到临时文件
   * @param filePath 临时文件路径
   * @return 保存操作是否成功发起
   */
  public final boolean saveToTempFile(final String filePath) {

    // 检查文档是否已修改，若无修改则返回false
    if (!document.isModified()) {
      // An unmodified document is not written, and the caller gets false with no callback.
      return false;
    }

    // doSave runs synchronously, so every callback it would send during this call is suppressed
    // before the flag is cleared again.
    this.isSavingTempFile = true;
    // 执行保存操作，不重新打开文档
    final boolean result = doSave(filePath, false, false);
    this.isSavingTempFile = false;

    return result;
  }

  /**
   * 保存文档并重新打开
   * @param filePath 文件保存路径
   * @return 保存操作是否成功发起
   */
  public final boolean saveAndReopen(final String filePath) {
    // 重置内容管理器状态
    this.document.getContentManager().reset();

    // 执行保存操作，完成后重新打开文档
    return doSave(filePath, false, true);
  }

  /**
   * 文档保存核心逻辑
   * @param targetPath           保存路径
   * @param optimizeStructure    是否优化 PDF 结构
   * @param reopenAfterSave      保存后是否重新打开文档
   * @return 是否成功启动保存流程
   */
  public final boolean doSave(final String targetPath,
                              final boolean optimizeStructure,
                              final boolean reopenAfterSave) {

    // 避免重复保存
    if (this.isSaving.get()) {
      // A second call while a save is running returns without finish, so no callback fires and
      // isSaving stays set for the running save.
      return false;
    }

    // 校验文档有效性
    if (this.document == null || !this.document.isValid() || this.mSaveFileManager == null) {
      // Reported before isSaving is set, so the saver stays idle.
      this.finish(1, "Document is not valid or saveFileManager is null");
      return false;
    }

    // 初始化状态
    this.isInterrupt.set(false);
    // The interrupt flag is cleared first so a cancel left over from an earlier save cannot stop
    // this one.
    this.isSaving.set(true);
    if (!isSavingTempFile) {
      FileSaverCallback cb = this.callback;
      if (cb != null) cb.onStart();
    }

    // 检测文档是否有未保存修改
    final boolean hasMark = this.document.isModified();
    final File targetFile = new File(targetPath);

    // 1、备份和提交工作由 mSaveFileManager 完成
    // 2、准备临时文件
    final File workFile = this.mSaveFileManager.prepareTempFile(
      hasMark,
      targetFile,
      optimizeStructure
    );

    // 临时文件准备失败或不可写，直接返回
    if (workFile == null || !workFile.exists() || !workFile.canWrite()) {
      // deleteFile is called even when prepareTempFile returned null.
      finish(6, "Can't create temporary or backup file");
      mSaveFileManager.deleteFile(workFile);
      return false;
    }

    // 100 means finished, preset so the skip-rewrite path reaches the commit step directly.
    int result = 100;

    // 若文档无修改且可跳过重写，直接提交临时文件
    if (!hasMark && mSaveFileManager.canSkipRewrite()) {
      // The work file is committed exactly as the manager prepared it, with no native write.
      result = 100;
    } else {
      this.document.prepareForSave(); // 执行预保存操作

      // This native saver handle is released on both the start-failure path and after the step
      // loop.
      final long kerHandler = this.mSaver.createNative(this.document.getNative(),
          optimizeStructure);

      // 启动原生保存流程
      if (!this.mSaver.startSave(kerHandler, workFile.getAbsolutePath())) {
        this.mSaver.release(kerHandler);
        this.finish(3, "Native start fail");
        result = 0;
        mSaveFileManager.deleteFile(workFile);
        return false;
      } else {
        // 循环保存 PDF 内容，直到完成、出错或中断
        for (result = 0; result < 100 && result >= 0 && !this.isInterrupt.get();
             result = this.mSaver.continueSaving(kerHandler)) {
          // The first pass reports progress 0 before any native step; each continueSaving then
          // works for up to 200 ms. For example, steps returning 35, 80, 100 give onProgress(0),
          // (35), (80), and 100 ends the loop unreported, as does a negative result or a cancel.
          if (!isSavingTempFile) {
            FileSaverCallback cb = this.callback;
            if (cb != null) cb.onProgress(result);
          }

          this.isSaving.set(true);
        }

        // 优化结构或中断时重置文档
        if (isInterrupt.get() || optimizeStructure) {
          // The document is reset before the handle is released whenever the save was cancelled or
          // structure optimization was requested.
          this.mSaver.resetDocument(kerHandler);
        }

        // 释放原生资源
        this.mSaver.release(kerHandler);
      }
    }

    // 错误处理
    if (result == -1) {
      // -1 also comes from continueSaving when the native call throws.
      this.finish(4, "Native error");
      mSaveFileManager.deleteFile(workFile);
      return false;
    }

    if (result == -2) {
      this.finish(5, "Native space error");
      mSaveFileManager.deleteFile(workFile);
      return false;
    }

    // 提交临时文件
    try {
      // Only a result of exactly 100 commits, even if a cancel arrived after that final step;
      // commitFile may also throw, which the catch below handles.
      if (result == 100 && mSaveFileManager.commitFile(workFile, targetFile)) {
        String path = targetFile.getAbsolutePath();
        if (!isSavingTempFile) {
          FileSaverCallback cb = this.callback;
          if (cb != null) cb.onSaved(path);
        }
        // Cleared before the reopen step, so isSaving() already reports false while the parser is
        // closed and the document reopened.
        isSaving.set(false);
        if (reopenAfterSave) {
          String savedPath = targetFile.getAbsolutePath();

          // 关闭原生解析器
          int result0 = this.mSaver.closeParser(this.document.getNative());
          boolean openSucc = false;
          if (result0 < 0) {
            String errorMsg = "Native close parser fail: " + result0;
            // A close failure reuses code 5, and the result0 >= 0 guard below keeps it from also
            // reporting code 7.
            finish(5, errorMsg);
          } else {
            openSucc = document.reopen(savedPath);
          }

          // 根据重新打开的结果结束保存
          if (openSucc) {
              finish(0, "Save success");
          } else if (result0 >= 0) {
            finish(7, "Reopen error");
          }
        } else {
          finish(0, "Save success");
        }
      } else {
        // Reached when the loop stopped below 100 or commitFile returned false; the work file is
        // deleted and the method still falls through to return true.
        if (isInterrupt.get()) {
          if (!isSavingTempFile) {
            final PDFFileSaver.FileSaverCallback cb = this.callback;
            if (cb != null) {
              cb.onCancelled();
            }
          }
          finish(8, "interrupted");
        } else {
          finish(255, "Unknown error");
        }
        mSaveFileManager.deleteFile(workFile);
      }
    } catch (Exception e) {
      // e.getMessage() may be null, and the work file is deleted before returning.
      finish(255, e.getMessage());
      mSaveFileManager.deleteFile(workFile);
      return false;
    }

    return true;
  }

  /**
   * 设置保存过程的回调接口
   * <p>如果当前正在保存且不是保存临时文件，会立即触发onStart回调</p>
   * 
   * @param callback 保存过程的回调接口实例
   */
  public final void setCallback(final PDFFileSaver.FileSaverCallback callback) {
    // A callback attached while a non-temp save is running gets onStart at once, so it sees a
    // start event before later progress.
    this.callback = callback;
    // 如果当前正在保存且不是保存临时文件，立即触发开始回调
    if (isSaving.get() && !this.isSavingTempFile) {
      // 更新保存状态
      this.isSaving.set(true);
      
      // 触发开始保存回调
      if (!isSavingTempFile) {
        final PDFFileSaver.FileSaverCallback cb = this.callback;
        if (cb != null) {
          cb.onStart();
        }
      }
    }
  }
}
