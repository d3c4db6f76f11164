package com.pelveno.tool.fileRadar

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.compat.view.WindowCompatHelper
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The file radar: a foreground service that watches the device's document folders and tells of
 * each new document through [NotificationHelper].
 */
class FileObserverService : Service() {
    companion object {
        private val observers = CopyOnWriteArrayList<FileObserver>()

        @Volatile
        private var running = false

        @JvmStatic
        fun isRunning(): Boolean = running

        @JvmStatic
        fun getObservers(): List<FileObserver> = observers

        private val WATCHED = listOf(Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS)
        private val DOCUMENT_TYPES = setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt")
    }

    private val main = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        running = true
        val notification = NotificationHelper.radarNotification(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowCompatHelper.startForegroundService(this, notification)
        } else {
            startForeground(NotificationHelper.RADAR_NOTIFY_ID, notification)
        }
        if (observers.isEmpty()) {
            for (dir in WATCHED.map { Environment.getExternalStoragePublicDirectory(it) }.filter { it.isDirectory }) {
                // A document counts when it is made in, or moved into, the folder.
                val observer = object : FileObserver(dir.path, CREATE or MOVED_TO) {
                    override fun onEvent(event: Int, path: String?) {
                        val file = File(dir, path ?: return)
                        if (file.extension.lowercase() in DOCUMENT_TYPES) {
                            main.post { NotificationHelper.notifyNewDocument(this@FileObserverService, file) }
                        }
                    }
                }
                observer.startWatching()
                observers.add(observer)
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        observers.forEach { it.stopWatching() }
        observers.clear()
        running = false
        super.onDestroy()
    }
}
