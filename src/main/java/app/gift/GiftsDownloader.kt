/*
 * Prefetches gift animations so they are ready when a gift plays. preloadGifts, on a ThreadHelper
 * thread, warms Lottie JSON URLs and reads SVGA URLs through the installed HttpResponseCache.
 * loadGiftsForUser loads the current user and handles each gift the user's money covers: it writes
 * MP4 or SVGA files to their own disk caches or warms Lottie. Gifts the user cannot afford go into
 * pendingGifts. loadAffordableGifts later retries them against a given balance and drops those it
 * starts loading.
 */
package app.gift

import android.net.http.HttpResponseCache
import android.text.TextUtils
import com.renmeto.videochat.app.CCApplication
import app.callback.UserCallback
import app.config.SessionManager
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.OldUser
import com.airbnb.lottie.LottieCompositionFactory
import com.renmeto.videochat.app.mvp.sendGift.view.GiftFileCache
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.ThreadHelper
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import svga.SVGAParser
import svga.SVGACache

object GiftsDownloader {
    val logger: Logger = LoggerFactory.getLogger("GiftsDownloader")
    /**
     * Both downloader instances are reused for every SVGA and MP4 fetch.
     */
    private val resourceDownloader = SVGAParser.FileDownloader()
    private val mp4Downloader = GiftFileCache.Mp4Downloader()

    // gifts the user could not afford yet; loaded later by loadAffordableGifts
    val pendingGifts: HashSet<AppConfigInformation.Gift> = hashSetOf()

    /**
     * Returns at once; the downloads run on a ThreadHelper thread.
     */
    fun preloadGifts(gifts: List<AppConfigInformation.Gift>) {
        ThreadHelper.execute { downloadGiftAnimations(gifts) }
    }

    private fun downloadGiftAnimations(listGifts: List<AppConfigInformation.Gift>) {
        // Each gift has its own try, so a bad URL or failed connection only skips that gift.
        listGifts.forEach { gift ->
            val url = gift.lottie
            try {
                if (TextUtils.isEmpty(url)) {
                    return@forEach
                }
                // LottieCompositionFactory.fromUrl returns a task that is not awaited here; the
                // call only starts the fetch.
                if (url.endsWith("json")) {
                    LottieCompositionFactory.fromUrl(CCApplication.getInstance(), url)
                    return@forEach
                }

                if (!url.endsWith("svga")) {
                    return@forEach
                }
                // This return skips only this gift, and later gifts are still
                // handled.
                if (HttpResponseCache.getInstalled() == null) {
                    return@forEach
                }
                // The body is read and thrown away, so this step only has a lasting effect through
                // the HttpResponseCache checked above.
                val giftUrl = URL(url)
                val connection = giftUrl.openConnection()
                if (connection is HttpURLConnection) {
                    // Only a 20-second connect timeout is set; reads use the connection's default.
                    connection.setConnectTimeout(20000)
                    connection.setRequestMethod("GET")
                    connection.connect()
                    connection.inputStream.use { input ->
                        // just touch and discard bytes.
                        val buffer = ByteArray(4096)
                        var len = 0
                        // Reads the body to its end, 4096 bytes at a time; the bytes themselves
                        // are never used.
                        while (input.read(buffer, 0, buffer.size).also { len = it } != -1) {
                        }
                    }
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
    }

    /**
     * Copies until read returns 0 or -1 and never returns null, despite the nullable type. For
     * example, 5000 bytes are read as 2048, 2048 and 904, then the loop stops at -1. The caller's
     * stream is not closed here.
     */
    fun readAllBytes(inputStream: InputStream): ByteArray? =
        ByteArrayOutputStream().use { baos ->
            val buf = ByteArray(2048)
            while (true) {
                val read = inputStream.read(buf, 0, buf.size)
                if (read > 0) baos.write(buf, 0, read) else break
            }
            baos.toByteArray()
        }


    /**
     * Callers reach this only when gift.mp4 is non-empty, which the !! below relies on. The
     * download is skipped when no HttpResponseCache is installed or the file for this URL is
     * already cached.
     */
    private fun cacheMp4(gift: AppConfigInformation.Gift) {
        val giftUrl: String? = gift.mp4
        if (HttpResponseCache.getInstalled() == null) {
            return
        }
        val fileName = GiftFileCache.getFileName(giftUrl!!)
        val cached = GiftFileCache.isCached(fileName)
        logger.debug("loadMp4 : title: ${gift.title}  cached:$cached")
        if (cached) return
        val url = URL(giftUrl)
        mp4Downloader.download(url, { inputStream ->
            logger.debug("doCatch success:  $giftUrl")
            val readAsBytes = readAllBytes(inputStream)
            if (readAsBytes != null) {
                val cacheFile = GiftFileCache.getCacheFile(fileName)
                try {
                    (if (!cacheFile.exists()) cacheFile else null)?.createNewFile()
                    cacheFile.outputStream().use { it.write(readAsBytes) }
                    logger.debug("doCatch success:  ${cacheFile.absoluteFile}")
                } catch (e: Exception) {
                    logger.error("create cache file fail.", e)
                    // Removes a partly written file so the next isCached check does not treat it
                    // as complete.
                    cacheFile.delete()
                }
            } else {
                logger.debug("doCatch error readAsBytes:  $giftUrl")
            }
        }, { error ->
            logger.debug("doCatch error resume:  $giftUrl")
        })
    }

    /**
     * JSON URLs go to Lottie, and URLs that are not SVGA are ignored. Only SVGA files are written,
     * under SVGACache's key for the URL.
     */
    private fun cacheLottie(gift: AppConfigInformation.Gift) {
        val giftUrl = gift.lottie!!
        if (giftUrl.endsWith("json")) {
            LottieCompositionFactory.fromUrl(CCApplication.getInstance(), giftUrl)
            return
        } else if (!giftUrl.endsWith("svga")) {
            return
        }
        if (HttpResponseCache.getInstalled() == null) {
            return
        }

        val fileName = SVGACache.buildCacheKey(giftUrl)
        val cached = SVGACache.isCached(fileName)
        logger.debug("other : title: ${gift.title}  cached:$cached")
        if (cached) return
        val url = URL(giftUrl)
        resourceDownloader.resume(url, { inputStream ->
            logger.debug("doCatch success:  $giftUrl")
            val readAsBytes = readAllBytes(inputStream)
            if (readAsBytes != null) {
                val cacheFile = SVGACache.buildSvgaFile(fileName)
                try {
                    (if (!cacheFile.exists()) cacheFile else null)?.createNewFile()
                    cacheFile.outputStream().use { it.write(readAsBytes) }
                } catch (e: Exception) {
                    logger.error("create cache file fail.", e)
                    cacheFile.delete()
                }
            } else {
                logger.debug("doCatch error readAsBytes:  $giftUrl")
            }
        }, { error ->
            logger.debug("doCatch error resume:  $giftUrl")
        })
    }

    fun loadGiftsForUser(gifts: List<AppConfigInformation.Gift>) {
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(user: OldUser?) {
                // A null user counts as zero money, so every gift with a positive price becomes
                // pending.
                val money = user?.money ?: 0
                gifts.forEach { gift ->
                    if (money < gift.price) {
                        pendingGifts.add(gift)
                        logger.debug("newLoad highGifts add ${gift.title}:${gift.id} money:$money price:${gift.price} ")
                    } else {
                        logger.debug("newLoad doLoad add ${gift.title}:${gift.id}")
                        // A non-empty mp4 takes the MP4 path; otherwise the gift's lottie URL is
                        // used.
                        if (TextUtils.isEmpty(gift.mp4)) {
                            cacheLottie(gift)
                        } else {
                            cacheMp4(gift)
                        }
                    }
                }
            }
        })
    }


    /**
     * The balance is passed in by the caller rather than read from the session.
     */
    fun loadAffordableGifts(money: Int) {
        if (pendingGifts.isEmpty()) {
            return
        }
        // Affordable gifts are collected apart and removed after the loop, because removing from
        // pendingGifts inside forEach would throw ConcurrentModificationException.
        val gifts: HashSet<AppConfigInformation.Gift> = hashSetOf()
        pendingGifts.forEach { gift ->
            if (money < gift.price) {
                logger.debug("checkLoad highGifts add ${gift.title}:${gift.id} money:$money price:${gift.price} ")
            } else {
                logger.debug("checkLoad doLoad add ${gift.title}:${gift.id}")
                gifts.add(gift)
                if (TextUtils.isEmpty(gift.mp4)) {
                    cacheLottie(gift)
                } else {
                    cacheMp4(gift)
                }
            }
        }
        // Gifts leave the set once their download is started, not once it succeeds, so a failed
        // download is not retried by a later call.
        pendingGifts.removeAll(gifts)
    }
}
