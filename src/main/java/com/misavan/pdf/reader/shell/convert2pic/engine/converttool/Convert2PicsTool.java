/*
 * Saves each chosen page as its own JPEG in the temp directory by submitting one GenerateTask per
 * page to the shared IO pool, then waiting on the futures in page order, so the result list
 * follows the sorted selection. Each task renders its page through Convert2PicManager and writes
 * it under a name hashed from the document path and page number. cancel() sets a volatile flag
 * that generate(), the tasks and saveBitmap() all check, and also cancels unfinished futures.
 */
package com.misavan.pdf.reader.shell.convert2pic.engine.converttool;

import android.graphics.Bitmap;

import app.pdf.common.path.PathStorage;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.shell.convert2pic.beans.ConvertPicInfo;
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager;
import com.pelveno.core.common.thread.SignExecutors;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPrinterRender;
import com.pelveno.tool.util.BitmapUtils;

import com.pelveno.core.common.imageloader.utils.Md5Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Convert2PicsTool.java
 *
 * @description: 将每页存为单个的图片
 */
public final class Convert2PicsTool implements IConvert <List <File>>{

    /**
     * 只用来保存，页码是从1开始计算的
     */
    private ArrayList mGeneratePageList = null;

    /**
     * 记录全部执行的任务
     */
    private ArrayList mTasks = null;

    /**
     * 是否停止当前的生成
     */
    private volatile boolean mIsInterrupt = false;

    public Convert2PicsTool(ConvertPicInfo convertInfo) {
        List<Integer> pageList = convertInfo.getPageIndexList();
        if (null == pageList || pageList.isEmpty()) {
            throw new IllegalArgumentException(" the pageIndex list is null or empty ");
        }
        // Page numbers are stored 1-based; the task subtracts one again when rendering.
        mGeneratePageList = new ArrayList(pageList.size());
        for (Integer pageIndex : pageList) {
            mGeneratePageList.add(pageIndex + 1);
        }
    }

    @Override
    public ArrayList generate() throws InterruptedException {
        mTasks = new ArrayList(mGeneratePageList.size());
        for (Integer pageIndex : (ArrayList <Integer>)mGeneratePageList) {
            GenerateTask generateTask = new GenerateTask(pageIndex);
            // All tasks are submitted before any result is awaited, so pages can render in
            // parallel as far as the pool allows.
            Future future = SignExecutors.getIOPool().submit(generateTask);
            mTasks.add(future);
        }
        File temp = null;
        ArrayList result = new ArrayList(mGeneratePageList.size());
        try {
            // Waiting in submission order keeps results aligned with pages even when later tasks
            // finish first; a future cancelled by cancel() makes get() throw
            // CancellationException.
            for (Future future : (ArrayList <Future>)mTasks) {
                if (mIsInterrupt) {
                    throw new InterruptedException("some one cancel the tasks");
                }
                temp = (File)future.get();
                // A task stopped by the flag, or a failed save, adds null rather than a file.
                result.add(temp);
            }
        } catch (ExecutionException e) {
            // A failure inside a task is rethrown unchecked with its original cause.
            throw new RuntimeException(e.getCause());
        }

        //已经请求生成的数目
        int requestNum = mGeneratePageList.size();
        return result;
    }

    @Override
    public void cancel() {
        mIsInterrupt = true;
        if (null != mTasks) {
            for (Future future : (ArrayList <Future>)mTasks) {
                if (!future.isDone()) {
                    future.cancel(true);
                }
            }
        }
    }

    public final class GenerateTask implements Callable {
        private final int mPageNum;

        public GenerateTask(int pageNum) {
            mPageNum = pageNum;
        }

        @Override
        public Object call() throws Exception {
            // Returns null without rendering when the tool was cancelled before this task started.
            if (isInterrupted(Convert2PicsTool.this)) {
                return null;
            }
            // Height follows the long-image rule: page height scaled to a 876-pixel width,
            // rounded, plus 12.
            Bitmap bitmap = Convert2PicManager.Companion.getInstance().renderLongPic(mPageNum-1, 876, (int) (PDFPageService.getInstance().getPageHeight(mPageNum) / (PDFPageService.getInstance().getPageWidth(mPageNum) / 876.0f) + 0.5f) + 12);
            StringBuilder strBuilder = new StringBuilder().append(PathStorage.Companion.getInstance().getTempDirectory());
            String srcFilepath = DocumentMgr.getInstance().getSourceFile().getPath();
            StringBuilder uuidBuilder = new StringBuilder();
            uuidBuilder.setLength(0);//clear
            // Key is "Convert2PicsTool#<source path>#<page number>", so the same page of the same
            // document always maps to the same file, which is deleted and rewritten on each run.
            String keyStr = uuidBuilder.append("Convert2PicsTool").append("#").append(srcFilepath).append("#").append(mPageNum).toString();
            final String MD5Key = Md5Helper.md5(keyStr);
            strBuilder.append(MD5Key).append(".jpg");
            final String FILE_PATH = strBuilder.toString();
            return saveBitmap(Convert2PicsTool.this, FILE_PATH, bitmap);
        }
    }

    public static File saveBitmap(final Convert2PicsTool obj, final String filePath, final Bitmap bitmap) {
        // Checked again after rendering, so a cancel during rendering skips the write.
        if (isInterrupted(obj)) {
            return null;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        boolean isSaveSuccess = BitmapUtils.saveBitmap(filePath, bitmap);
        PDFPrinterRender.BitmapCache.getInstance().clearPool();
        return isSaveSuccess ? file : null;
    }

    public static boolean isInterrupted(final Convert2PicsTool obj) {
            return obj.mIsInterrupt;
    }
}
