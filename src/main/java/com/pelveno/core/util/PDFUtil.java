/*
 * Static helpers: one builds an array of new empty rectangles, and another strips the directory
 * and the last extension from a path.
 */
package com.pelveno.core.util;

import android.graphics.RectF;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class PDFUtil {

    public static final int NONE;

    static {
        NONE = 0;
        new ArrayList<>(5);
    }

    /**
     * 描述：拷贝文件后的回调
     */
    public interface CopyCallback {
    }

    /**
     * 生成N个{@link RectF}对象
     */
    public static RectF[] getRectArray(int size) {
        // A negative size throws NegativeArraySizeException; a size of zero gives an empty array.
        RectF[] arrays = new RectF[size];
        for (int i = 0; i < size; i++) {
            arrays[i] = new RectF();
        }
        return arrays;
    }

    /**
     * 获取不带路径和扩展名的文件名
     */
    public static String getFileNameWithoutExtension(String path) {
        // Null or empty input yields an empty string, never null.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int separatorIndex = path.lastIndexOf(File.separator);
        if (separatorIndex >= 0) {
            separatorIndex++;
            path = path.substring(separatorIndex);
        }
        // Example: a/b.tar.gz gives b.tar, a name with no dot comes back whole, and .cfg gives an
        // empty string.
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex < 0) {
            return path;
        }
        return path.substring(0, dotIndex);
    }
}
