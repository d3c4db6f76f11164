/*
 * Stores and restores a document's reading memory as JSON, one file per document, in the
 * scroll-memory directory. Each file is named by CacheUtils.md5 of the document path. loadMemory
 * returns null for a missing, unreadable or unparsable file. saveMemory ignores null input and
 * swallows write errors.
 */
package com.misavan.pdf.reader.controller.readmemory;

import app.pdf.common.path.PathStorage;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.controller.readmemory.model.ReadMemory;
import com.pelveno.tool.util.FileUtil;
import com.pelveno.tool.util.StringUtil;

import com.google.gson.Gson;
import com.pelveno.tool.util.diskcache.CacheUtils;

import java.io.File;

public class ReadMemoryUtil {
    /**
     * debug模式
     */
    final static boolean DEBUG = false;

    public ReadMemoryUtil() {
    }

    public static String generateScrollMemeryFilePath(String filePath) {
        // Runs of two or more slashes collapse to one, so a//b///c becomes a/b/c and both
        // spellings map to the same memory file.
        if (!StringUtil.isBlank(filePath) && filePath.contains("//")) {
            filePath = filePath.replaceAll("/+/","/");
        }
        // Creates the directory first, so later reads and writes find it.
        File file = new File(PathStorage.Companion.getInstance().getScrollMemeryFilePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        return PathStorage.Companion.getInstance().getScrollMemeryFilePath() + CacheUtils.md5(filePath);
    }

    public static ReadMemory loadMemory(String filePath) {
        String path = generateScrollMemeryFilePath(filePath);

        File file = new File(path);
        if (file.exists()) {
            ReadMemory memory;
            try {
                memory = new Gson().fromJson(FileUtil.readTextQuietly(path), ReadMemory.class);
            } catch (Exception e) {
                return null;
            }
            if (memory == null) {
                return null;
            }

            // In memory state, only a memory saved with read mode 0 is returned.
            if ((ReadModeStateMgr.getInstance().isMemoryState() && memory.mReadMode != 0)) {
                return null;
            } else {
                return memory;
            }
        }
        return null;
    }

    public static void saveMemory(String filePath, ReadMemory readMemory) {
        if (readMemory != null) {
            String path = generateScrollMemeryFilePath(filePath);
            try {
                String s = new Gson().toJson(readMemory);
                // Only a missing file is recreated before the write.
                if (!new File(path).exists()) {
                    FileUtil.recreateFile(path);
                }
                FileUtil.writeTextFile(path, s);
            } catch (Exception e) {
            }
        }
    }
}
