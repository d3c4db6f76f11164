/*
 * ContentProvider that tests register under the "media" authority with
 * Robolectric.setupContentProvider. query answers from the static FILES list as a one-column
 * cursor of DATA paths filtered by a substring. The other operations return null or 0. onCreate
 * also clears FileProvider's root map, so each registration gives the test fresh roots.
 */
package com.pelveno.tool;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The device's media index ("media" authority) for tests: lists the files that a test adds. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static and shared by every test in the JVM; tests clear and refill it before registering the
     * provider.
     */
    public static final List<File> FILES = new ArrayList<>();

    @Override
    public boolean onCreate() {
        forgetFileProviderRoots();
        return true;
    }

    /** FileProvider keeps the storage roots of the first test in this JVM; each test has its own storage folder. */
    public static void forgetFileProviderRoots() {
        try {
            // A private static map inside FileProvider, reached by reflection; if the field is not
            // found this throws IllegalStateException.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Files.FileColumns.DATA});
        // Only the first selection argument is used, with % wildcards removed, so "%.pdf" becomes
        // a plain ".pdf" substring test; with no arguments "" matches every path. Projection,
        // selection text and sort order are ignored.
        String like = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0].replace("%", "") : "";
        for (File f : FILES) {
            if (f.getPath().contains(like)) {
                cursor.addRow(new Object[] {f.getPath()});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is known; insert, delete and update also do nothing.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
