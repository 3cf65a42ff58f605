// Stand-in for SVGAPlayer's SVGACache (not served on Maven Central): downloaded .svga files kept under
// the process's temp directory (the app's cache directory on Android), named by the URL's SHA-256.
package svga

import java.io.File
import java.security.MessageDigest

object SVGACache {
    private val dir: File
        get() = File(System.getProperty("java.io.tmpdir"), "svga").apply { mkdirs() }

    fun buildCacheKey(url: String): String =
        MessageDigest.getInstance("SHA-256").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    fun isCached(cacheKey: String): Boolean = buildSvgaFile(cacheKey).exists()

    fun buildSvgaFile(cacheKey: String): File = File(dir, "$cacheKey.svga")
}
