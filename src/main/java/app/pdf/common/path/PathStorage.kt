/*
 * Works out and holds the folders the app reads and writes: the main storage root, its Documents
 * folder, private cache folders for temp, settings and scroll data, the app files folder, and a
 * list of candidate USB or internal mount folders. getInstance lazily makes one shared instance
 * whose path fields stay null until refreshStoragePaths fills them together with the mount list.
 * storageVolumePaths filters by sdCardPath, so its filtering depends on a prior refresh. The
 * companion getters join fixed subfolders onto the instance's fields or onto the public Documents
 * folder.
 */
package app.pdf.common.path

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager
import com.pelveno.tool.PdfApplication.Companion.application
import java.io.File

/**
 * The given list is kept, not copied, and refreshStoragePaths clears and refills it in place; a
 * null list means mount folders are found but not collected.
 */
class PathStorage(internalStorage: ArrayList<String>?) {
    var internalStoragePath: String? = null
        private set
    var documentFilePath: String? = null
        private set
    var sdCardPath: String? = null
        private set
    var tempDirectory: String? = null
        private set
    var usbStoragePath: String? = null
        private set
    /**
     * Holds the app's external files folder, or the internal files folder when that is
     * unavailable; only thirdPath reads it.
     */
    private var fileDirPath: String? = null
    private val internalStoragePathList = internalStorage
    // The read options file; its folder is made when the path is asked for.
    var settingFilePath: String? = null
        get() = field?.also { File(it).parentFile?.mkdirs() }
        private set
    var scrollMemeryFilePath: String? = null
        private set

    /**
     * These roots are tried only when /mnt/usb/ and writable external storage are both unusable. A
     * usable root is added as is; otherwise its writable subfolders are scanned.
     */
    private val internalStoragePaths = arrayOf(
        "/mnt/",
        "/emmc/"
    )

    companion object {
        @Volatile
        private var instance: PathStorage? = null

        // instance is volatile, so a non-null read sees a fully built object. The second read
        // inside synchronized stops two threads from each creating an instance.
        fun getInstance(): PathStorage {
            var storage = instance
            if (storage == null) {
                synchronized(this) {
                    storage = instance
                    if (storage == null) {
                        val arrayList = ArrayList<String>()
                        storage = PathStorage(arrayList)
                        instance = storage
                    }
                }
            }
            // storage is assigned on every path that reaches here, so the assertion does not
            // throw.
            return storage!!
        }

        @JvmStatic
        val pdfSignDir: String
            get() {
                // The folder is created on each read if absent, and a failed mkdirs is ignored;
                // the returned value keeps its trailing slash.
                val property =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath
                val concatStrings = "$property/PDF Sign/"
                val file = File(concatStrings)
                if (!file.exists()) {
                    file.mkdirs()
                }
                return concatStrings
            }

        @JvmStatic
        val scanFilePath: String
            get() = "${getInstance().documentFilePath}/PDF Sign/scan"

        @JvmStatic
        val thirdPath: String
            get() {
                // Before a refresh fileDirPath is null, so the result starts with "null".
                return "${getInstance().fileDirPath}${File.separator}third${File.separator}"
            }
    }

    val storageVolumePaths: ArrayList<String>
        get() {
            val paths = ArrayList<String>()
            val sm = application.getSystemService(
                Context.STORAGE_SERVICE
            ) as StorageManager
            try {
                // Volume lookup is unavailable, so the fallback below is always used
                throw NullPointerException()
            } catch (e: Exception) {
                // list holds at most the primary external storage path, and only when it exists;
                // any exception leaves it null, and the result is then empty.
                var volumnPaths: ArrayList<String>? = null
                var list: Array<String>? = null
                try {
                    val file = Environment.getExternalStorageDirectory()
                    val file2 =
                        Environment.getExternalStorageDirectory()
                    if (file2.exists()) {
                        list = arrayOf(file.absolutePath)
                    }
                } catch (e: Exception) {
                    list = null
                }
                if (list != null) {
                    volumnPaths = ArrayList()
                    for (aList in list) {
                        volumnPaths.add(aList)
                    }
                }
                // The SCSI disk folder is added only when the primary path was found.
                if (volumnPaths != null) {
                    val file = File("/data/system/scsi/Disk1")
                    if (file.exists() && file.canRead()) {
                        volumnPaths.add("/data/system/scsi/Disk1")
                    }
                }
                // With sdCardPath "/storage/emulated/0", the entry "/storage/emulated/0" becomes
                // "/storage/emulated/0/", starts with sdCardPath and is dropped. ".../Disk1"
                // becomes ".../Disk1/" and is kept if readable. "/mnt/usb/" is always skipped
                // because usbStoragePath tracks it.
                if (!volumnPaths.isNullOrEmpty()) {
                    for (i in volumnPaths.indices) {
                        var tmpPath = volumnPaths[i]
                        if (!tmpPath.endsWith(File.separator)) {
                            tmpPath = tmpPath + File.separator
                        }
                        if ((sdCardPath != null && !tmpPath.startsWith(sdCardPath!!)
                                    || sdCardPath == null)
                            && tmpPath != "/mnt/usb/" && tmpPath.isNotEmpty()
                        ) {
                            val f = File(tmpPath)
                            if (f.exists() && f.canRead()) {
                                paths.add(tmpPath)
                            }
                        }
                    }
                }
                return paths
            }
        }

    /**
     * The steps run in order: mount folders, then the root and Documents, then the private folders
     * built from the internalStoragePath set just before them.
     */
    fun refreshStoragePaths() {
        if (internalStoragePathList != null) {
            internalStoragePathList.clear()
        }

        // usb path storage
        var file: File = File("/mnt/usb/")
        // A readable /mnt/usb/ supplies the list from its visible, readable subfolders without
        // needing write access, and the fixed roots are then skipped.
        if (file.exists() && file.canRead()) {
            usbStoragePath = "/mnt/usb/"
            scanUsbStoragePath(File("/mnt/usb/"), internalStoragePathList, false)
        } else {
            // fall back to the fixed mount points when external storage is not usable
            val externlaStoragePath: String?
            val isStoragePreset = Environment.getExternalStorageState() ==
                    Environment.MEDIA_MOUNTED
            val file2: File?
            externlaStoragePath = if (isStoragePreset) {
                Environment.getExternalStorageDirectory().absolutePath
            } else {
                null
            }
            file2 = if (externlaStoragePath != null && !externlaStoragePath.isEmpty()) File(
                externlaStoragePath
            ) else null
            // The fallback runs when external storage is not mounted, is missing, or cannot be
            // both read and written.
            if (!(isStoragePreset && file2 != null && file2.exists()) || !file2.canRead() || !file2.canWrite()) {
                for (tmppath in internalStoragePaths) {
                    file = File(tmppath)
                    if (!tmppath.isEmpty() && file.exists() && file.canRead() && file.canWrite()) {

                        if (internalStoragePathList != null) {
                            internalStoragePathList.add(tmppath)
                        }
                    } else {
                        scanUsbStoragePath(File(tmppath), internalStoragePathList, true)
                    }
                }
            }
        }

        val extStorState = Environment.getExternalStorageState()

        // When storage is mounted, the root is the external storage folder; otherwise it is the
        // parent of filesDir. sdCardPath copies the root in both cases.
        if (extStorState == Environment.MEDIA_MOUNTED) {
            val defaultDir = Environment.getExternalStorageDirectory()
            internalStoragePath =
                defaultDir.toString()
            documentFilePath =
                defaultDir.toString() + "/Documents"
            defaultDir.toString()
            sdCardPath = internalStoragePath
        } else {
            internalStoragePath = application.filesDir?.parent
            sdCardPath = internalStoragePath
            // If filesDir has no parent, documentFilePath keeps its earlier value.
            if (internalStoragePath != null) {
                documentFilePath = "$internalStoragePath/Documents"
            }
        }

        val mInternalStoragePath = internalStoragePath
        // With root "/storage/emulated/0" and package p, this gives
        // "/storage/emulated/0/Android/data/p/.cache". tempDirectory then becomes
        // ".../p/.cache/Victory PDF/.temp/", and a null root makes the prefix "null/".
        val extFilesDirPath = if (mInternalStoragePath == null) {
            null
        } else {
            mInternalStoragePath + File.separator + "Android/data" + File.separator +
                    application.packageName + File.separator + ".cache"
        }
        val privateRootDir = "$extFilesDirPath${File.separator}"
        tempDirectory = "${privateRootDir}Victory PDF/.temp/"
        // Only settingFilePath makes its parent folder, and it does so when read; tempDirectory
        // and the memory folder are not created here.
        settingFilePath = "${privateRootDir}Victory PDF/.setting"
        scrollMemeryFilePath = "${privateRootDir}Victory PDF/.memory/"
        // getExternalFilesDir returns null when storage is unavailable, so the internal files
        // directory is used instead.
        val directory = application.getExternalFilesDir(null)
        fileDirPath = (directory ?: application.filesDir).toString()
    }

    // Adds every visible, readable (and, if asked, writable) sub-directory of path to result
    private fun scanUsbStoragePath(path: File, result: ArrayList<String>?, needWrite: Boolean) {
        // A path that is not a folder, or whose listFiles returns null, adds nothing. Each entry
        // gets a trailing separator so that it matches the form of the other stored paths.
        if (path.isDirectory) {
            val files = path.listFiles()
            if (files != null) {
                for (string in files) {
                    if (string.isDirectory && !string.isHidden) {
                        if (string.path.isNullOrEmpty()) continue
                        val file1 = File(string.path)
                        if (file1.exists() && file1.canRead() && (!needWrite || file1.canWrite())) {
                            var nc = string.path
                            if (!nc.endsWith(File.separator)) nc += File.separator
                            result?.add(nc)
                        }
                    }
                }
            }
        }
    }
}
