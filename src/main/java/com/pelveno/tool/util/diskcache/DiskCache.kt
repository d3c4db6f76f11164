/*
 * Saves bitmaps as PNG bytes into a size-bounded LRU cache on disk. The init block opens the cache
 * under the app's external cache directory. Each save hashes the key to name the entry and
 * serializes the bytes into it. It commits the entry only when the write fully succeeds.
 */
package com.pelveno.tool.util.diskcache

import android.content.Context
import android.graphics.Bitmap
import com.jakewharton.disklrucache.DiskLruCache
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream

class DiskCache(context: Context) {
    /**
     * Stays uninitialized if the directory can't be made. The edit call then throws, and that
     * exception is caught and printed.
     */
    private lateinit var diskLruCache: DiskLruCache
    fun saveBitmap(key: String?, bitmap: Bitmap) {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val data = baos.toByteArray()
        try {
            baos.close()
        } catch (e: IOException) {
        }
        val keyMd5: String
        // If CacheUtils.md5 throws, the method returns without writing anything.
        keyMd5 = try {
            CacheUtils.md5(key)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            // DiskLruCache returns null while the same entry is already being edited, and the save
            // is then skipped.
            val editor = diskLruCache.edit(keyMd5)
            if (editor != null) {
                val ous = editor.newOutputStream(0)
                var out: ObjectOutputStream? = null
                var written = false
                try {
                    // The bytes are written as a serialized byte-array object, so reading them
                    // back needs an ObjectInputStream.
                    out = ObjectOutputStream(ous)
                    out.writeObject(data)
                    out.flush()
                    written = true
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    if (out != null) {
                        try {
                            out.close()
                        } catch (e1: IOException) {
                            e1.printStackTrace()
                        }
                    }
                }
                // Keep the entry only when the bitmap was written completely
                if (written) {
                    editor.commit()
                } else {
                    editor.abort()
                }
                diskLruCache.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        var instance: DiskCache? = null
    }

    init {
        if (!::diskLruCache.isInitialized) {
            try {
                var diskCacheDir: File? = File(context.getExternalCacheDir(), "PDF Pro/diskcache/.thumbcache")
                // mkdirs returns false for an existing directory. The path is dropped only when it
                // is missing or not a directory.
                if (!diskCacheDir!!.mkdirs() && (!diskCacheDir.exists() || !diskCacheDir.isDirectory)) {
                    diskCacheDir = null
                }
                if (diskCacheDir != null) {
                    // App version 1, one value per entry, and at most 30 MiB (31,457,280 bytes)
                    // before least-recently-used entries are evicted.
                    diskLruCache = DiskLruCache
                        .open(diskCacheDir, 1, 1, (30 * 1024 * 1024).toLong()
                        )
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
