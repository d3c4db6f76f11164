/*
 * Stores each page's preview pixels as a raw file named by the page index under the document's
 * cache directory, and reads them back into a bitmap. A file holds only the rows of the page rect:
 * rect.height() * rowBytes bytes, starting at offset rect.top * rowBytes of the bitmap's pixel
 * data. Reads and writes share one ByteBuffer sized to the bitmap and guarded by lock, the same
 * monitor cancelWrites waits on. A page is listed in pvBitmapFiles only after an uncancelled
 * write, and getPageFile finds files only through that list.
 */
package com.misavan.pdf.reader.reader.render.page.pv;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.tool.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public final class PvBitmapCache {

    private static File sCacheDir;
    private static final Object lock = new Object();
    /**
     * Page number to file path, guarded by its own monitor, separate from lock.
     */
    private static final SparseArray<String> pvBitmapFiles = new SparseArray<>();
    /**
     * Reset at the start of each write, set by cancelWrites.
     */
    private static boolean isCanceled;
    private static boolean isReadCanceled;
    /**
     * Shared copy buffer, reallocated whenever the bitmap's byte count differs from its capacity.
     */
    private static ByteBuffer mBuffer = null;

    public static void deleteCachedPage(int pageIndex) {
        String pagePathDir = getCacheDir().getAbsolutePath() + File.separator + pageIndex;
        FileUtil.deletePath(pagePathDir);
        synchronized (pvBitmapFiles) {
            pvBitmapFiles.delete(pageIndex);
        }
    }

    public static void clearAllCache(PDFDocument document) {
        // Without a document the files stay, but the list is still emptied, so getPageFile returns
        // null for every page.
        if (document != null) {
            FileUtil.deleteRecursively(getCacheDir());
        }
        synchronized (pvBitmapFiles) {
            pvBitmapFiles.clear();
        }
    }

    public static void resetState() {
        // The next getCacheDir asks DocumentMgr again.
        sCacheDir = null;
        synchronized (lock) {
            mBuffer = null;
        }
    }

    public static void cancelWrites() {
        // Taken under the write lock: a copy of a bitmap's pixels in progress ends before the caller goes on (and may
        // recycle the bitmap).
        synchronized (lock) {
            isCanceled = true;
        }
    }

    public synchronized static void cancelReads() {
        isReadCanceled = true;
    }

    public synchronized static File getCacheDir() {
        if (sCacheDir == null) {
            sCacheDir = DocumentMgr.getInstance().getCacheDir();
        }
        return sCacheDir;
    }

    public static File getPageFile(int pageNum) {
        String mPageFilePath = null;
        synchronized (pvBitmapFiles) {
            mPageFilePath = pvBitmapFiles.get(pageNum);
        }
        return mPageFilePath != null ? new File(mPageFilePath) : null;
    }


    /**
     * Returns bit flags: 0 on success, 1 on failure (missing argument or file, size mismatch,
     * error), 2 when cancelled or the bitmap was recycled.
     */
    public static int readPageFile(File pageFile, Bitmap mBitmap, Rect mBitmapRect) {
        int result = 0;
        isReadCanceled = false;
        if (pageFile == null || !pageFile.exists() || mBitmap == null || mBitmapRect == null) {
            result |= 1;
            return result;
        }
        long fileSize = pageFile.length();
        int byteRowSize = mBitmap.getRowBytes();
        int seek = mBitmapRect.top * byteRowSize;
        int length = mBitmapRect.height() * byteRowSize;
        // A file of the wrong size cannot match this rect and is deleted. An RGB_565 bitmap 540
        // wide has 1080-byte rows, so a 720-row rect needs exactly 777600 bytes.
        if (fileSize != length) {
            pageFile.delete();
            result |= 1;
            return result;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(pageFile);
            synchronized (lock) {
                int byteCount = mBitmap.getByteCount();
                if (mBuffer == null || mBuffer.capacity() != byteCount) {
                    mBuffer = ByteBuffer.allocate(byteCount);
                }
                mBuffer.rewind();// reset position to 0 index
                // The current pixels are copied out first, so bytes outside the rect keep their
                // content when the buffer is copied back.
                mBitmap.copyPixelsToBuffer(mBuffer);
                if (isReadCanceled || mBitmap.isRecycled()) {
                    result |= 2;
                } else {
                    in.read(mBuffer.array(), seek, length);
                    mBuffer.rewind();
                    mBitmap.copyPixelsFromBuffer(mBuffer);
                }
            }
        } catch (Exception ex) {
            result |= 1;
        } finally {
            if (in != null) {
                FileUtil.closeQuietly(in);
            }
        }
        return result;
    }


    public static void writePageFile(UIPVBitmap seekBitmap) {
        // Clears any earlier cancel; only a cancelWrites after this point aborts the write.
        isCanceled = false;
        int pageNum = seekBitmap.pageNum;
        Bitmap pvBitmap = seekBitmap.bitmap;
        if (pvBitmap == null) {
            return;
        }
        String newFilePath = getCacheDir().getAbsolutePath() + File.separator + pageNum;
        File cacheFile = new File(newFilePath);
        if (cacheFile.getParentFile() != null && !cacheFile.getParentFile().exists()) {
            cacheFile.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            // An existing file is left as it is and not listed again.
            if (!cacheFile.createNewFile()) {
                return;
            }
            out = new FileOutputStream(cacheFile);
            int byteRowSize = pvBitmap.getRowBytes();
            int seek = seekBitmap.bitmapRect.top * byteRowSize;
            int length = seekBitmap.bitmapRect.height() * byteRowSize;
            synchronized (lock) {
                int byteCount = pvBitmap.getByteCount();
                if (mBuffer == null || mBuffer.capacity() != byteCount) {
                    mBuffer = ByteBuffer.allocate(byteCount);
                }
                mBuffer.rewind();// reset position to 0 index
                // A cancelled write deletes its file and never lists the page.
                if (!isCanceled) {
                    pvBitmap.copyPixelsToBuffer(mBuffer);
                    out.write(mBuffer.array(), seek, length);
                    if (isCanceled) {
                        cacheFile.delete();
                    } else {
                        synchronized (pvBitmapFiles) {
                            pvBitmapFiles.put(seekBitmap.pageNum, newFilePath);
                        }
                    }
                } else {
                    cacheFile.delete();
                }
            }
        } catch (FileNotFoundException e) {
            // Retries only when mkdirs created the directory, so the recursion stops once it
            // exists.
            if (cacheFile.getParentFile().mkdirs()) {
                writePageFile(seekBitmap);
            }
        } catch (Exception ex) {
            cacheFile.delete();
            String msg = ex.getMessage();
            if (msg != null) {
                // storage-full errors are recognised by their message; no error leads to a retry
                if (!msg
                        .equals("write failed: EDQUOT (Quota exceeded)")
                        && msg.indexOf("No space left") == -1) {
                }
            }
        } finally {
            if (out != null) {
                FileUtil.closeQuietly(out);
            }
        }

    }
}
