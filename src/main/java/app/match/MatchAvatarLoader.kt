/*
 * Builds a set of twelve small circle-cropped avatar bitmaps and keeps online-count figures, both
 * fetched over HTTP with the stored session token. requestMatchPics fetches picture lists at most
 * once per five minutes, and processMatchPics picks the list for the selected gender, pads or
 * trims it to twelve and loads each entry through Glide. A delayed check swaps in bundled default
 * avatars if too few load within two seconds. Finished sets are cached and posted to MatchListener
 * instances through TaskScheduler, and fetchingPics blocks overlapping builds. requestOnlineNums
 * fills onlineNumResponse and notifies listeners the same way.
 */
package app.match

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.request.BaseRequest
import com.renmeto.videochat.app.data.response.HttpResponse
import com.renmeto.videochat.app.data.response.MatchOnLineNumResponse
import com.renmeto.videochat.app.data.response.MatchPicResponse
import com.renmeto.videochat.lite.R
import app.momento.GenderFilterHelper
import app.util.ApiClient2
import app.util.DimenUtils
import app.util.ResponseUtils
import app.util.TaskScheduler
import app.util.TimeUtils
import app.config.SessionManager
import org.slf4j.LoggerFactory
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

object MatchAvatarLoader {
    private val logger = LoggerFactory.getLogger(MatchAvatarLoader::class.java)
    /**
     * Last successful picture response, kept so retryCachedPics can rebuild for another gender
     * without a network call.
     */
    private var picResponse: MatchPicResponse? = null
    private var onlineNumResponse: MatchOnLineNumResponse? = null
    /**
     * Server-time millis of the last requestMatchPics call, used for the five-minute throttle.
     */
    private var lastFetchTime: Long = 0
    private var lastResponseTime: Long = 0
    @Volatile
    private var fetchingPics = false
    @Volatile
    private var fetchingOnlineNums = false
    @Volatile
    private var loadedCount = 0
    /**
     * Counts placeholder bitmaps that loaded; failures are not counted, so the placeholder set is
     * published only if all twelve defaults load.
     */
    @Volatile
    private var placeholderCount = 0
    /**
     * Server time when the current build began; the placeholder check needs at least 2000 ms to
     * have passed since then.
     */
    @Volatile
    private var loadStartTime = 0L
    /**
     * Set when placeholder loading starts, so the fallback runs at most once per build;
     * processMatchPics clears it.
     */
    @Volatile
    private var building = false
    /**
     * Gender value the cached bitmaps were built for; -1 means none, so the first response is
     * always processed.
     */
    @Volatile
    private var avatarType: Int = -1
    /**
     * Last published full set; it is replaced only when twelve bitmaps arrive, from either remote
     * or placeholder loads.
     */
    private val avatarBitmaps = mutableListOf<Bitmap>()
    private val listeners = CopyOnWriteArrayList<MatchListener>()
    /**
     * Defaults for gender value 1 (and 2 below); the lists are shuffled in place on each use, so
     * their order changes between builds.
     */
    private val girlDefaultAvatars = mutableListOf(
        R.drawable.icon_match_default_avatar_girl_1,
        R.drawable.icon_match_default_avatar_girl_2,
        R.drawable.icon_match_default_avatar_girl_3,
        R.drawable.icon_match_default_avatar_girl_4,
        R.drawable.icon_match_default_avatar_girl_5,
        R.drawable.icon_match_default_avatar_girl_6,
        R.drawable.icon_match_default_avatar_girl_7,
        R.drawable.icon_match_default_avatar_girl_8,
        R.drawable.icon_match_default_avatar_girl_9,
        R.drawable.icon_match_default_avatar_girl_10,
        R.drawable.icon_match_default_avatar_girl_11,
        R.drawable.icon_match_default_avatar_girl_12
    )
    private val boyDefaultAvatars = mutableListOf(
        R.drawable.icon_match_default_avatar_boy_1,
        R.drawable.icon_match_default_avatar_boy_2,
        R.drawable.icon_match_default_avatar_boy_3,
        R.drawable.icon_match_default_avatar_boy_4,
        R.drawable.icon_match_default_avatar_boy_5,
        R.drawable.icon_match_default_avatar_boy_6,
        R.drawable.icon_match_default_avatar_boy_7,
        R.drawable.icon_match_default_avatar_boy_8,
        R.drawable.icon_match_default_avatar_boy_9,
        R.drawable.icon_match_default_avatar_boy_10,
        R.drawable.icon_match_default_avatar_boy_11,
        R.drawable.icon_match_default_avatar_boy_12
    )
    /**
     * Used for any other gender value; it mixes six boy and six girl drawables.
     */
    private val bothDefaultAvatars = mutableListOf(
        R.drawable.icon_match_default_avatar_boy_1,
        R.drawable.icon_match_default_avatar_boy_2,
        R.drawable.icon_match_default_avatar_boy_3,
        R.drawable.icon_match_default_avatar_boy_4,
        R.drawable.icon_match_default_avatar_boy_5,
        R.drawable.icon_match_default_avatar_boy_6,
        R.drawable.icon_match_default_avatar_girl_7,
        R.drawable.icon_match_default_avatar_girl_8,
        R.drawable.icon_match_default_avatar_girl_9,
        R.drawable.icon_match_default_avatar_girl_10,
        R.drawable.icon_match_default_avatar_girl_11,
        R.drawable.icon_match_default_avatar_girl_12
    )

    /**
     * Called when a build completes: it cancels the pending placeholder check and posts the
     * bitmaps to listeners. The gender retry only takes effect if fetchingPics is already false,
     * which holds only on the full twelve-bitmap remote path; the other paths clear the flag after
     * this call and retry themselves.
     */
    private fun onAvatarsLoaded(avatars: List<Bitmap>) {
        logger.debug("morgan 加载成功: loadAvatarComplete")
        TaskScheduler.cancel("tag_check_avatar")
        TaskScheduler.post { notifyListenersAvatarsLoaded(avatars) }
        // 如果用户切换了性别，那就遍历完成的数据立即渲染
        if (GenderFilterHelper.getInstance().getSelectedGender() != avatarType) {
            retryCachedPics()
        }
    }

    private fun notifyListenersAvatarsLoaded(avatars: List<Bitmap>) {
        for (listener in listeners) {
            listener.onAvatarsReady(avatars)
        }
    }

    private fun notifyListenersOnlineNum() {
        for (listener in listeners) {
            listener.onOnlineNumUpdated(onlineNumResponse)
        }
    }

    // Falls back to the bundled default avatars when too few remote ones arrived in time
    private fun loadPlaceholderAvatars() {
        // Runs from the delayed task. It acts only while a build is still in flight, no more than
        // six entries have finished, two seconds have passed and no fallback has started. Example:
        // with 4 of 12 finished at 2100 ms, defaults are loaded; with 7 finished it does nothing.
        if (fetchingPics && loadedCount <= 6 && TimeUtils.getServerMillis() - loadStartTime >= 2000 && !building) {
            building = true
            val avatars = ArrayList<Any>()
            // Shadows the field; the field is updated only after all twelve placeholders load.
            val avatarType = GenderFilterHelper.getInstance().getSelectedGender()
            when (avatarType) {
                1 -> {
                    girlDefaultAvatars.shuffle()
                    avatars.addAll(girlDefaultAvatars)
                }
                2 -> {
                    boyDefaultAvatars.shuffle()
                    avatars.addAll(boyDefaultAvatars)
                }
                else -> {
                    bothDefaultAvatars.shuffle()
                    avatars.addAll(bothDefaultAvatars)
                }
            }
            placeholderCount = 0
            val placeHolderAvatar = mutableListOf<Bitmap>()
            avatars.forEach { avatar ->
                val width = DimenUtils.dpToPx(20f)
                val height = DimenUtils.dpToPx(20f)
                Glide.with(CCApplication.getInstance())
                    .asBitmap()
                    .load(avatar)
                    .transform(CircleCrop())
                    .into(object : CustomTarget<Bitmap>(width, height) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            placeHolderAvatar.add(resource)
                            placeholderCount++
                            if (placeholderCount >= 12) {
                                logger.debug("morgan 头像加载占位图片完成")
                                // Here the placeholder list becomes the cache and is published.
                                // fetchingPics stays set, so remote loads that finish later can
                                // still complete the build and replace the cache.
                                this@MatchAvatarLoader.avatarType = avatarType
                                avatarBitmaps.clear()
                                avatarBitmaps.addAll(placeHolderAvatar)
                                onAvatarsLoaded(placeHolderAvatar)
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            logger.debug("morgan 头像加载占位图片失败")
                            super.onLoadFailed(errorDrawable)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // Do nothing
                        }
                    })
            }
        }
    }

    /**
     * Exits early and clears fetchingPics when there is no response or the cache already matches
     * the selected gender. Otherwise it resets the build state, schedules the placeholder check
     * and starts one Glide load per entry. Whichever callback brings loadedCount to twelve
     * finishes the build.
     */
    private fun processMatchPics(picResp: MatchPicResponse?) {
        if (picResp == null) {
            fetchingPics = false
            return
        }
        val newAvatarType = GenderFilterHelper.getInstance().getSelectedGender()
        if (newAvatarType == avatarType) {
            fetchingPics = false
            return
        }
        lastResponseTime = TimeUtils.getServerMillis()
        // Gender 1 reads girlsList, 2 reads boysList, and any other value reads bothList.
        val data = when (newAvatarType) {
            1 -> picResp.girlsList
            2 -> picResp.boysList
            else -> picResp.bothList
        }
        logger.debug("morgan 初始数据size: {}", data.size)
        val avatars = ArrayList<Any>()
        // Example: 9 remote entries fill slots 0–8, and indices 9, 10 and 11 of the shuffled
        // default list fill the rest, giving 12; with 15 remote entries only the first 12 are
        // used.
        if (data.size < 12) {
            avatars.addAll(data)
            val defaultAvatars = ArrayList<Any>()
            when (newAvatarType) {
                1 -> {
                    girlDefaultAvatars.shuffle()
                    defaultAvatars.addAll(girlDefaultAvatars)
                }
                2 -> {
                    boyDefaultAvatars.shuffle()
                    defaultAvatars.addAll(boyDefaultAvatars)
                }
                else -> {
                    bothDefaultAvatars.shuffle()
                    defaultAvatars.addAll(bothDefaultAvatars)
                }
            }

            (data.size until 12).forEach { i ->
                avatars.add(defaultAvatars[i])
            }
        } else {
            if (data.size > 12) {
                avatars.addAll(data.subList(0, 12))
            } else {
                avatars.addAll(data)
            }
        }
        logger.debug("morgan 开始遍历数据size: {}", avatars.size)
        // Local list for this build, separate from the cached field of the same name.
        val avatarBitmaps = ArrayList<Bitmap>()
        // Reset before any load starts, because every callback counts against these values.
        loadedCount = 0
        building = false
        loadStartTime = TimeUtils.getServerMillis()
        // Tagged so that onAvatarsLoaded and reset can cancel the check once the build ends.
        TaskScheduler.postDelayed({ loadPlaceholderAvatars() }, 2000, "tag_check_avatar")
        for (avatar in avatars) {
            // An entry whose string form is empty counts as finished without loading, so it moves
            // the build toward twelve but adds no bitmap.
            if (TextUtils.isEmpty(avatar.toString())) {
                loadedCount++
                if (loadedCount >= 12) {
                    // When empty entries are present the local list holds fewer than twelve
                    // bitmaps; the cache is then left unchanged, but the shorter list is still
                    // published.
                    if (avatarBitmaps.size >= 12) {
                        this.avatarBitmaps.clear()
                        this.avatarBitmaps.addAll(avatarBitmaps)
                    }
                    onAvatarsLoaded(avatarBitmaps)
                    fetchingPics = false
                    if (GenderFilterHelper.getInstance().getSelectedGender() != newAvatarType) {
                        retryCachedPics()
                    }
                }
                continue
            }
            val width = DimenUtils.dpToPx(20f)
            val height = DimenUtils.dpToPx(20f)
            Glide.with(CCApplication.getInstance())
                .asBitmap()
                .load(avatar)
                .transform(CircleCrop())
                .into(object : CustomTarget<Bitmap>(width, height) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        logger.debug("morgan 头像加载成功")
                        avatarBitmaps.add(resource)
                        loadedCount++
                        if (loadedCount >= 12) {
                            // Only a full twelve updates avatarType, the cache and fetchingPics. A
                            // short set, caused by failed or empty entries, is still published,
                            // and the block below then clears the flag and retries if the gender
                            // changed.
                            if (avatarBitmaps.size >= 12) {
                                this@MatchAvatarLoader.avatarType = newAvatarType
                                this@MatchAvatarLoader.avatarBitmaps.clear()
                                this@MatchAvatarLoader.avatarBitmaps.addAll(avatarBitmaps)
                                fetchingPics = false
                            }
                            logger.debug("morgan 头像加载成功 onResourceReady size: {}", this@MatchAvatarLoader.avatarBitmaps.size)
                            onAvatarsLoaded(avatarBitmaps)
                            if (avatarBitmaps.size < 12) {
                                fetchingPics = false
                                if (GenderFilterHelper.getInstance().getSelectedGender() != newAvatarType) {
                                    retryCachedPics()
                                }
                            }
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        logger.debug("morgan 头像加载失败")
                        // Failures count toward twelve, so a failing image does not stop the build
                        // from ending. The set published here holds only the bitmaps that arrived,
                        // and the cache and avatarType are left unchanged.
                        loadedCount++
                        if (loadedCount >= 12) {
                            onAvatarsLoaded(avatarBitmaps)
                            fetchingPics = false
                            if (GenderFilterHelper.getInstance().getSelectedGender() != newAvatarType) {
                                retryCachedPics()
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Do nothing
                    }
                })
        }
    }

    /**
     * Cancels the placeholder check and clears the timestamps, so the next requestMatchPics is not
     * throttled. It also forgets the cached gender and bitmaps and drops every listener, while
     * picResponse, onlineNumResponse and the build counters keep their values.
     */
    fun reset() {
        TaskScheduler.cancel("tag_check_avatar")
        lastFetchTime = 0L
        lastResponseTime = 0L
        avatarType = -1
        avatarBitmaps.clear()
        listeners.clear()
        fetchingPics = false
        fetchingOnlineNums = false
        building = false
    }

    /**
     * Skips the request while a build is running or if the previous request was under 300000 ms of
     * server time ago. The timestamp is taken before sending, so a failed request also starts the
     * five-minute wait.
     */
    fun requestMatchPics() {
        if (fetchingPics) {
            return
        }
        if (TimeUtils.getServerMillis() - lastFetchTime < 5 * 60 * 1000) {
            return
        }
        lastFetchTime = TimeUtils.getServerMillis()
        fetchingPics = true
        val req = BaseRequest()
        req.token = SessionManager.getInstance().getStoredToken()
        ApiClient2
            .getApiService()
            .getMatchUserPicture(req)
            .enqueue(object : Callback<HttpResponse<MatchPicResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<MatchPicResponse>>,
                    response: Response<HttpResponse<MatchPicResponse>>
                ) {
                    if (ResponseUtils.isSuccess(response)) {
                        // The !! assertions throw if a response reported as successful has a null
                        // body or null data.
                        val data = response.body()!!
                        picResponse = data.data
                        processMatchPics(picResponse!!)
                    } else {
                        fetchingPics = false
                    }
                }

                override fun onFailure(call: Call<HttpResponse<MatchPicResponse>>, t: Throwable) {
                    fetchingPics = false
                }
            })
    }

    /**
     * Online counts have no time throttle; only a request already in flight causes a skip.
     */
    fun requestOnlineNums() {
        if (fetchingOnlineNums) {
            return
        }
        fetchingOnlineNums = true
        val req = BaseRequest()
        req.token = SessionManager.getInstance().getStoredToken()
        ApiClient2
            .getApiService()
            .getOnlineMatchNums(req)
            .enqueue(object : Callback<HttpResponse<MatchOnLineNumResponse>> {
                override fun onResponse(
                    call: Call<HttpResponse<MatchOnLineNumResponse>>,
                    response: Response<HttpResponse<MatchOnLineNumResponse>>
                ) {
                    if (ResponseUtils.isSuccess(response)) {
                        val data = response.body()!!
                        onlineNumResponse = data.data
                        // A count reported as zero is replaced by a fixed nonzero value before
                        // listeners are notified.
                        if (onlineNumResponse!!.both == 0) {
                            onlineNumResponse?.both = 3300
                        }
                        if (onlineNumResponse!!.girls == 0) {
                            onlineNumResponse?.girls = 1050
                        }
                        if (onlineNumResponse!!.boys == 0) {
                            onlineNumResponse?.boys = 2250
                        }
                        postOnlineNumNotify()
                    }
                    // Cleared after both successful and unsuccessful responses.
                    fetchingOnlineNums = false
                }

                override fun onFailure(call: Call<HttpResponse<MatchOnLineNumResponse>>, t: Throwable) {
                    fetchingOnlineNums = false
                }
            })
    }

    /**
     * Rebuilds from the last picture response without a network call. It does nothing while a
     * build is running or before any response has arrived, and processMatchPics then exits if the
     * gender still matches the cache.
     */
    fun retryCachedPics() {
        if (fetchingPics) {
            return
        }
        if (picResponse == null) {
            return
        }
        fetchingPics = true
        processMatchPics(picResponse)
    }

    /**
     * Returns a copy, so callers cannot change the cache; it returns null while a build runs, even
     * when an earlier set is cached.
     */
    fun copyAvatarBitmaps() : MutableList<Bitmap>? {
        if (fetchingPics) {
            return null
        }
        val avatars = mutableListOf<Bitmap>()
        avatars.addAll(avatarBitmaps)
        return avatars
    }

    // Rounds the reported count down and adds random noise
    fun getBothOnlineCount() : Int {
        // Example: 57 gives 50 plus 5–9, so 55–59; 3456 gives 3400 plus 50–90 in steps of ten plus
        // 0–9, so 3450–3499. Counts under 10, including 0 when no response exists, are returned
        // unchanged.
        val count = onlineNumResponse?.both ?: 0
        return if (count >= 10) {
            if (count < 100) {
                count / 10 * 10 + (Random.nextInt(5,10))
            } else {
                count / 100 * 100 + (Random.nextInt(5,10) * 10) + (Random.nextInt(0,10))
            }
        } else {
            count
        }
    }

    // Rounds the reported count down and adds random noise
    fun getBoysOnlineCount() : Int {
        // Same rounding as getBothOnlineCount, with fresh random values on each call, so repeated
        // calls can differ.
        val count = onlineNumResponse?.boys ?: 0
        return if (count >= 10) {
            if (count < 100) {
                count / 10 * 10 + (Random.nextInt(5,10))
            } else {
                count / 100 * 100 + (Random.nextInt(5,10) * 10) + (Random.nextInt(0,10))
            }
        } else {
            count
        }
    }

    // Rounds the reported count down and adds random noise
    fun getGirlsOnlineCount() : Int {
        // Same rounding as getBothOnlineCount, applied to the girls count.
        val count = onlineNumResponse?.girls ?: 0
        return if (count >= 10) {
            if (count < 100) {
                count / 10 * 10 + (Random.nextInt(5,10))
            } else {
                count / 100 * 100 + (Random.nextInt(5,10) * 10) + (Random.nextInt(0,10))
            }
        } else {
            count
        }
    }

    /**
     * Listeners are notified through TaskScheduler rather than directly from the Retrofit
     * callback.
     */
    private fun postOnlineNumNotify() {
        TaskScheduler.post {
            notifyListenersOnlineNum()
        }
    }

    /**
     * The copy-on-write list lets listeners be added or removed during a notification loop; a
     * listener added twice is notified twice.
     */
    fun addListener(listener: MatchListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: MatchListener) {
        listeners.remove(listener)
    }
}
