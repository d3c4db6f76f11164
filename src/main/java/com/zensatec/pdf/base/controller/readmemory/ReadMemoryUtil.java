/*
 * Stores and restores a document's last reading position as one file per document under the app's
 * memory directory. loadMemory and saveMemory both map the document path to that file through
 * generateScrollMemeryFilePath, which also creates the directory. Loading gives null in three
 * cases: the file is missing, reading it yields null, or the reading type setting is 4 and the
 * saved mode is not 0.
 */
package com.zensatec.pdf.base.controller.readmemory;

import com.google.android.gms.internal.mlkit_vision_document_scanner.dc_2;
import com.google.android.gms.internal.mlkit_vision_document_scanner.hd_2;
import com.google.android.gms.internal.mlkit_vision_document_scanner.vc_2;
import com.pelveno.tool.util.StringUtils;
import com.zensatec.pdf.base.controller.readmemory.model.ReadMemory;

import app.AppHolder;

import settings.AppSettings;

import env.AppEnv;

import java.io.File;

public class ReadMemoryUtil {
    static final boolean DEBUG = false;

    /**
     * 获取记忆的文件路径
     */
    public static String generateScrollMemeryFilePath(String filePath) {
        // Runs of two or more slashes become one, e.g. "/a//b///c.pdf" becomes "/a/b/c.pdf", so
        // both spellings map to the same memory file.
        if (!StringUtils.isEmpty(filePath) && filePath.contains("//")) {
            filePath = filePath.replaceAll("/+/", "/");
        }
        AppEnv appEnv = AppHolder.instance;
        File readRecordDir = new File(appEnv.storage().memoryDir);
        if (!readRecordDir.exists()) readRecordDir.mkdirs();
        return appEnv.storage().memoryDir + dc_2.q(filePath);
    }

    /**
     * 加载记忆数据。
     */
    public static ReadMemory loadMemory(String filePath) {
        String memoryPath = generateScrollMemeryFilePath(filePath);
        File memoryFile = new File(memoryPath);
        if (memoryFile.exists()) {
            ReadMemory memoryData = (ReadMemory) hd_2.m(ReadMemory.class, memoryPath);
            if (memoryData == null) return null;
            boolean memoryDataValid = AppSettings.current().readType == 4 && memoryData.mReadMode != 0;
            if (memoryDataValid){
                return null;
            }
            return memoryData;
        }
        return null;
    }

    /**
     * 保存记忆数据。
     */
    public static void saveMemory(String filePath, ReadMemory readMemory) {
        if (readMemory == null) return;
        String memoryPath = generateScrollMemeryFilePath(filePath);
        // Any exception while serializing or writing is dropped, so callers get no sign that the
        // save failed.
        try {
            String json = hd_2.l().g(readMemory);
            if (!new File(memoryPath).exists()) {
                vc_2.o(memoryPath);
            }
            vc_2.r(memoryPath, json);
        } catch (Exception e) {
        }
    }


}
