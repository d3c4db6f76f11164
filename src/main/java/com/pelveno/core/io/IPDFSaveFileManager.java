package com.pelveno.core.io;

import java.io.File;

/**
 * 文件保存管理接口
 * 业务层需实现此接口，处理临时文件和提交逻辑
 */
public interface IPDFSaveFileManager {

  /**
   * 准备临时文件
   * @param hasMark 文档是否有修改
   * @param targetFile 目标文件
   * @return 临时文件
   */
  File prepareTempFile(boolean hasMark, File targetFile, boolean optimizeStruct);

  /**
   * 提交临时文件（覆盖目标文件）
   * @param tempFile 临时文件
   * @param targetFile 目标文件
   * @throws RuntimeException 若提交失败
   * @return 是否提交成功
   */
  boolean commitFile(File tempFile, File targetFile) throws RuntimeException;

  /**
   * 删除文件
   */
  void deleteFile(File file);

  /**
   * Consulted only for unmodified documents. True makes the saver commit the prepared file without
   * rewriting it.
   */
  boolean canSkipRewrite();
}
