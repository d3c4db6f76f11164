package com.pelveno.tool.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Wraps {@link androidx.core.content.FileProvider} using the app's ".provider" authority.
 */
public final class FileProvider {

    /* Simply return FileProvider.getUriForFile */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a declared FileProvider, and the file must lie in its
        // configured paths. Otherwise getUriForFile throws IllegalArgumentException.
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
