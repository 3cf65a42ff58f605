// Stand-in for SVGAPlayer's SVGAParser (not served on Maven Central): fetches .svga files over HTTP
// (through SVGACache) or from assets and decodes their movie params into an SVGAVideoEntity off the
// main thread; callbacks run on the main thread.
package svga

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.slf4j.LoggerFactory
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class SVGAParser(private var context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    open class FileDownloader {
        /** Downloads [url] on a worker thread; returns a function that cancels the download. */
        open fun resume(url: URL, complete: (inputStream: InputStream) -> Unit, failure: (e: Exception) -> Unit): () -> Unit {
            var cancelled = false
            executor.execute {
                try {
                    val conn = url.openConnection() as HttpURLConnection
                    try {
                        conn.inputStream.use { if (!cancelled) complete(it) }
                    } finally {
                        conn.disconnect()
                    }
                } catch (e: Exception) {
                    if (!cancelled) failure(e)
                }
            }
            return { cancelled = true }
        }
    }

    var fileDownloader = FileDownloader()

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?) {
        val cacheKey = SVGACache.buildCacheKey(url.toString())
        if (SVGACache.isCached(cacheKey)) {
            executor.execute { decode(callback) { SVGACache.buildSvgaFile(cacheKey).readBytes() } }
            return
        }
        fileDownloader.resume(url, { input ->
            decode(callback) {
                val bytes = input.readBytes()
                SVGACache.buildSvgaFile(cacheKey).writeBytes(bytes)
                bytes
            }
        }, { e ->
            logger.error("SVGA download failed: {}", url, e)
            main.post { callback?.onError() }
        })
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        val ctx = context
        executor.execute {
            decode(callback) { ctx!!.assets.open(name).use { it.readBytes() } }
        }
    }

    private fun decode(callback: ParseCompletion?, read: () -> ByteArray) {
        try {
            val entity = SVGAVideoEntity.parse(read())
            main.post { callback?.onComplete(entity) }
        } catch (e: Exception) {
            logger.error("SVGA decode failed", e)
            main.post { callback?.onError() }
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(SVGAParser::class.java)
        private val executor = Executors.newCachedThreadPool()
        private val main = Handler(Looper.getMainLooper())
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared
    }
}
