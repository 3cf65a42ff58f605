package com.renmeto.videochat.app.mvp.sendGift.view

import com.renmeto.videochat.app.CCApplication
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * Gift MP4 files downloaded ahead of time, kept in the app's cache directory under a name made
 * from the URL.
 */
object GiftFileCache {
    private val dir: File
        get() = File(CCApplication.getAppContext().cacheDir, "gift_mp4").apply { mkdirs() }

    fun getFileName(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) } + ".mp4"

    fun isCached(fileName: String): Boolean = getCacheFile(fileName).let { it.exists() && it.length() > 0 }

    fun getCacheFile(fileName: String): File = File(dir, fileName)

    class Mp4Downloader {
        private val executor = Executors.newSingleThreadExecutor()

        /** Downloads [url] on a worker thread and hands the response body to [complete]. */
        fun download(url: URL, complete: (inputStream: InputStream) -> Unit, failure: (e: Exception) -> Unit) {
            executor.execute {
                try {
                    val conn = url.openConnection() as HttpURLConnection
                    try {
                        conn.inputStream.use { complete(it) }
                    } finally {
                        conn.disconnect()
                    }
                } catch (e: Exception) {
                    failure(e)
                }
            }
        }
    }
}
