package com.misavan.pdf.reader.save;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import app.pdf.common.external.ExternalResult;

import java.io.File;

/**
 * Files the app cannot write in place (outside its own storage, without write access): such a
 * file is written to a temp copy in the app's cache and handed back through its content uri.
 */
public final class ExternalHelper {

    private ExternalHelper() {
    }

    public static ExternalResult checkExternalFile(File file) {
        ExternalResult result = new ExternalResult();
        File parent = file.getParentFile();
        result.isExternalFile = parent == null || !parent.canWrite();
        if (result.isExternalFile) {
            result.externalFilePath = com.pelveno.tool.PdfApplication.getAppContext().getCacheDir().getAbsolutePath()
                    + File.separator;
        }
        return result;
    }

    /** The MediaStore uri of the file at path, or null when MediaStore does not know it. */
    public static String getContentUri(Context context, String path) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(files, String.valueOf(cursor.getLong(0))).toString();
            }
        }
        return null;
    }

    /**
     * The storage provider's document uri of the file at path on the primary storage, or "" for a
     * path elsewhere.
     */
    public static String getDocumentUri(Context context, String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path == null || !path.startsWith(root)) {
            return "";
        }
        String documentId = "primary:" + path.substring(root.length()).replaceFirst("^/", "");
        return DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", documentId).toString();
    }
}
