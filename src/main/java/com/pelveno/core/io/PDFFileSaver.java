package com.pelveno.core.io;

/**
 * File saver interface.
 * 
 * <p>define save changed file with the callback handler.</p>
 */
public interface PDFFileSaver {

  /**
   * In PDFFileSaveImpl, onProgress never sees 100. onSaved signals completion, and onError carries
   * every final code, 0 included.
   */
  interface FileSaverCallback {
      /**
       * Save started.
       */
      void onStart();

      /**
       * 保存过程中的进度更新回调
       * 
       * @param percent 当前进度百分比（0-100）
       */
      void onProgress(float percent);

      /**
       * Save complete.
       * 
       * @param path save path.
       */
      void onSaved(String path);

      /**
       * Save cancel.
       */
      void onCancelled();

      /**
       *
       * 保存出错
       */
      void onError(int errorType,String error);
  }
}
