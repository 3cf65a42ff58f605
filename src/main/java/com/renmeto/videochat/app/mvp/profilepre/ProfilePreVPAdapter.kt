/*
 * Feeds a pager of user profiles, one page per User in the shared list, and plays a looping video
 * only on the page at the center index. setCurrentPosition rebinds two pages. The page that was
 * left behind tears down its player. The new center takes a free view from a pool of three
 * CustomPlayerView instances and either plays the cached file or downloads it first, while
 * neighbours up to two places away are downloaded ahead. One ValueAnimator, shared by every page,
 * grows a progress strip across the item width over the video's duration. Clicks go to a
 * ProfileActionListener, and calls, gifts and center entries are logged with a map built from the
 * user and position.
 */
package com.renmeto.videochat.app.mvp.profilepre

import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView
import com.renmeto.videochat.lite.R
import app.analytics.ColorResUtil
import app.analytics.EventTracker
import app.analytics.MatchDetailMapper
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import app.download.DownloadListener
import app.download.DownloadManager
import java.io.File
import java.util.Locale
import org.jetbrains.anko.dip
import org.jetbrains.anko.runOnUiThread
import org.slf4j.LoggerFactory
import app.util.CacheUtils
import app.util.ClickDebouncer
import app.util.StringUtils

/**
 * 主页ProfilePre ViewPager适配器
 */

class ProfilePreVPAdapter(
    private val mTopMargin: Int,
    private val mList: MutableList<User>,
    private var mCenterIndex: Int
) : RecyclerView.Adapter<ProfilePreVPAdapter.MyViewHolder>() {
    private val LOG = LoggerFactory.getLogger(ProfilePreVPAdapter::class.java)

    /**
     * Index of the page whose player is stopped and detached on its next bind; -1 means none.
     */
    private var mFocusedIndex: Int = -1
    /**
     * Pool of players reused across pages; a player whose parent is null is free to be attached to
     * the center page.
     */
    private lateinit var mArrHolder: Array<CustomPlayerView>
    /**
     * Directory for downloaded videos, set in onCreateViewHolder; each file is named by
     * MatchDetailMapper.toFileName of its video URL.
     */
    private var mCacheDir: String = ""
    private lateinit var mContext: Context
    /**
     * Full width of the progress strip, the screen width minus 32dp; for example, 1080px at 3x
     * density gives 1080 - 96 = 984.
     */
    private var mItemWidth: Int = 0
    private val mRequestOptions: RequestOptions =
        RequestOptions().centerCrop().placeholder(R.drawable.ic_profile_placeholder_172).error(
            R.drawable.ic_profile_placeholder_172
        )
    /**
     * Shared by all pages, so starting the progress for a new center cancels the previous page's
     * progress.
     */
    private val mWidthAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    private var mActionListener: ProfileActionListener? = null
    /**
     * Position reached from the waterfall list; buildEventParams reports in_method as waterfall
     * for it and as swipe for any other position.
     */
    private var mWaterfallIndex = 0
    private var mTab: String? = null

    fun getUsers() = mList

    /**
     * The old focused page is rebound to release its player and the new center is rebound to start
     * playing. Indexes out of range skip the notify but are still stored. Because mWaterfallIndex
     * is cleared here, binds that follow report swipe unless setWaterfallIndex is called after
     * this method.
     */
    fun setCurrentPosition(focusedIndex: Int, centerIndex: Int) {
        mWaterfallIndex = -1
        mFocusedIndex = focusedIndex
        if (mFocusedIndex in 0 until mList.size) {
            notifyItemChanged(mFocusedIndex)
        }
        mCenterIndex = centerIndex
        if (mCenterIndex in 0 until mList.size) {
            notifyItemChanged(mCenterIndex)
        }


        // With center 0, indexes -1 and -2 are dropped by preloadVideo's range check, so only 1
        // and 2 are fetched.
        preloadVideo(mCenterIndex + 1)
        preloadVideo(mCenterIndex + 2)
        preloadVideo(mCenterIndex - 1)
        preloadVideo(mCenterIndex - 2)
    }

    /**
     * Skips out-of-range indexes and files already in the cache. Otherwise it queues the download
     * under the same file name that playOrDownload looks for, then resumes it at once.
     */
    private fun preloadVideo(index: Int) {
        if (index < 0 || index >= mList.size) {
            return
        }
        val url = mList[index].videoUrl
        if (File(mCacheDir, MatchDetailMapper.toFileName(url)).exists()) {
            return
        }
        val manager = DownloadManager.getInstance()
        manager.enqueue(
            url,
            mCacheDir,
            MatchDetailMapper.toFileName(url),
            10,
            DownloadCallback()
        )
        manager.resume(url)


    }

    /**
     * Ignores every outcome; a finished preload is found on disk by its file name when that page
     * becomes center.
     */
    private class DownloadCallback() : DownloadListener {
        override fun onSuccess(path: String) {}

        override fun onTimeout(message: String) {}

        override fun onFailed(message: String) {
        }

    }
    /**
     * Builds a fresh map on each call, so click handlers can add keys without affecting other
     * events. online == 0 is reported as in_call and any other value as available. newTalent -1
     * maps to unknown, 1 to true and any other value to false.
     */
    private fun buildEventParams(
        user: User,
        position: Int
    ): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map["talent_id"] = user.uid.toString()
        map["talent_ver"] = user.appVersion.toString()
        map["talent_os"] = user.deviceType.toString()
        map["talent_etp"] = user.talentEtp.toString()
        map["pcg_pc"] = user.talentPc.toString()
        map["talent_state"] = if (user.online == 0) {
            "in_call"
        }else {
            "available"
        }
        map["cover_position"] = position.toString()
        mTab?.let {
            map["tab"] = it
        }
        map["talent_age"] = user.age.toString()
        map["talent_country"]= user.nation

        map["has_video"] = if (user.videoUrl.isEmpty()) {
            "false"
        }else {
            "true"
        }
        map["in_method"] = if (mWaterfallIndex == position) {
            "waterfall"
        }else {
            "swipe"
        }
        map["new_pcg"] = if (user.newTalent == -1) {
            "unknown"
        }else {
            (user.newTalent == 1).toString()
        }
        map["with_dwh_app_id"] = user.manageAppId.toString()
        map["level_real"] = user.pcgirlTaskLevel
        map["level_last"] = user.pcgirlTaskLevel
        map["is_new_pcg"] = user.isNewPcg.toString()
        map["with_uid"] = user.id.toString()
        map["with_app_id"] = user.appId.toString()
        map["with_app_name"] = user.appName
        map["with_country"]= user.nation

        return map
    }

    /**
     * Appends to the shared list and notifies only the new range, so existing positions,
     * mCenterIndex and mFocusedIndex stay valid.
     */
    fun addData(list: List<User>) {
        val positionStart = mList.size
        mList.addAll(list)
        notifyItemRangeInserted(positionStart, list.size)
    }

    fun setWaterfallIndex(index: Int) {
        mWaterfallIndex = index
    }

    /**
     * Also sets the context, player pool, item width and cache directory, so these fields are
     * ready only after the first view holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        mContext = parent.context
        mArrHolder = Array(3) { CustomPlayerView(mContext) }
        mArrHolder.forEach {
            configurePlayer(it)
        }
        mItemWidth = ColorResUtil.getScreenWidth() - mContext.dip(32)
        mCacheDir = CacheUtils.getTempRoot(CCApplication.getInstance()).absolutePath
        return MyViewHolder(
            (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.li_profile_pre_vp,
                parent,
                false
            )
        )
    }

    /**
     * Page actions forwarded to the host; onLoadMore is requested when the center page is one of
     * the last three.
     */
    interface ProfileActionListener {
        fun onAvatarClick(user: User)
        fun onCallClick(user: User)
        fun onGiftClick(user: User)
        fun onReportClick(user: User)
        fun onBlockClick(user: User)
        fun onBackClick()
        fun onLoadMore()
    }


    /**
     * The click lambdas capture this bind's user and position. Clearing the tag means a download
     * started by an earlier bind of this container will not play here.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val user = mList[position]
        holder.fl_videoPlayer.tag = null
        val progressLp = holder.progressFrame.layoutParams as ConstraintLayout.LayoutParams
        progressLp.topMargin = mTopMargin
        Glide.with(mContext).load(user.videoUrl).apply(this.mRequestOptions).into(holder.coverImage)

        holder.tv_nameAndAge.setText(user.firstName)
        Glide.with(mContext).load(user.icon).apply(this.mRequestOptions).into(holder.civ_avatar)
        // Guarded twice, by the throttled listener and by ClickDebouncer. The event is logged only
        // when a listener is set, and after the callback runs.
        holder.llc_pcBtn.setThrottledClickListener { _ ->
            if (ClickDebouncer.isDoubleClick()) {
                return@setThrottledClickListener
            }
            mActionListener?.run {
                onCallClick(user)
                val map = buildEventParams(user, position)
                map["click"] = "pc_call"
                map["with_dwh_app_id"] = user.manageAppId.toString()
                EventTracker.logEvent("PRE_PC_CLICK", map)

            }
        }

        holder.iv_giftBtn.setThrottledClickListener {
            if (ClickDebouncer.isDoubleClick()) {
                return@setThrottledClickListener
            }
            mActionListener?.run {
                onGiftClick(user)

                val map = buildEventParams(user, position)
                map["click"] = "gift"
                map["with_dwh_app_id"] = user.manageAppId.toString()
                EventTracker.logEvent("PRE_PC_CLICK", map)
            }
        }
        holder.iv_backBtn.setThrottledClickListener {
           mActionListener?.onBackClick()
        }
        holder.civ_avatar.setThrottledClickListener {
            mActionListener?.onAvatarClick(user)
        }
        holder.tv_nameAndAge.setThrottledClickListener {
            mActionListener?.onAvatarClick(user)
        }
        holder.iv_reportBtn.setThrottledClickListener {
            mActionListener?.onReportClick(user)
        }
        holder.iv_black.setThrottledClickListener {
            mActionListener?.onBlockClick(user)
        }
        // Teardown of the page left behind: the player is stopped, released and removed, so its
        // parent becomes null and it returns to the pool.
        if (position == mFocusedIndex) {
            if (holder.fl_videoPlayer.childCount > 0) {
                val view = holder.fl_videoPlayer.getChildAt(0)
                if (view is CustomPlayerView) {
                    view.stopPlayback()
                    view.releasePlayer()
                }
                holder.fl_videoPlayer.removeAllViews()
            }
            resetProgress(holder.view_progress)
        }
        // The spinner is hidden on every page and shown only on the center, where it stays until
        // the player reports state 4.
        setVisibleOrGone(holder.progressBar, false)
        if (position == mCenterIndex) {
            resetProgress(holder.view_progress)
            EventTracker.logEvent("PRE_PC_ENTER", buildEventParams(user, position))

            setVisibleOrGone(holder.progressBar, true)
            // Takes the first pooled player that has no parent; if all three are attached, no
            // video is started for this bind.
            for (view in mArrHolder) {
                if (view.parent == null) {
                    playOrDownload(
                        user.videoUrl,
                        holder.fl_videoPlayer,
                        view,
                        holder.view_progress,
                        holder.progressBar
                    )
                    // With 10 users, center positions 7, 8 and 9 request more data; this check
                    // runs only when a free player was found.
                    if (position >= mList.size - 3) {
                        mActionListener?.onLoadMore()
                    }
                    break
                }
            }
        }

        // An Arabic locale right-aligns the name label.
        val lang = Locale.getDefault().language
        val trim = lang.trim()
        if (trim == "ar") {
            holder.tv_nameAndAge.gravity = Gravity.RIGHT
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Applied once to each pooled player: resize mode 3, autoplay, looping, texture view and sound
     * on.
     */
    private fun configurePlayer(playerView: CustomPlayerView) {
        playerView.run {
            setResizeMode(3)
            setPlayWhenReady(true)
            setLooping(true)
            setUseTextureView(true)
            setMute(false)
        }
    }

    /**
     * Empty URLs are ignored. A cached file plays at once; otherwise it is downloaded and played
     * on success. A timeout or failure leaves the spinner visible and the strip at zero width.
     */
    private fun playOrDownload(
        url: String,
        container: FrameLayout,
        playerView: CustomPlayerView,
        progress: View,
        progressBar: ProgressBar
    ) {
        if (StringUtils.isNullOrEmpty(url)) {
            return
        }
        // Same name as preloadVideo uses, so a completed preload is picked up here without
        // downloading again.
        val file = File(mCacheDir, MatchDetailMapper.toFileName(url))
        if (file.exists()) {
            showVideo(container, playerView, file.absolutePath, progress, progressBar)
        } else {
            // The container keeps a token of its latest download; a rebind clears it.
            val token = Any()
            container.tag = token
            val listener =
                object : DownloadListener {
                    override fun onSuccess(path: String) {
                        mContext.runOnUiThread {
                            // Played only if the container was not rebound and its item is still
                            // the center one, so a swipe during the download leaves it unplayed.
                            if (container.tag === token && mList.getOrNull(mCenterIndex)?.videoUrl == url) {
                                showVideo(container, playerView, path, progress, progressBar)
                            }
                        }
                    }

                    override fun onTimeout(message: String) {
                    }

                    override fun onFailed(message: String) {
                    }
                }
            val manager = DownloadManager.getInstance()
            manager.enqueue(
                url,
                mCacheDir,
                MatchDetailMapper.toFileName(url),
                10,
                listener
            )
            manager.resume(url)
        }
    }

    /**
     * Moves the pooled player into this page's container after emptying the container. It also
     * empties the player's previous parent, since a view can be attached to only one parent. Then
     * it sets the source and starts playback.
     */
    private fun showVideo(
        container: FrameLayout,
        playerView: CustomPlayerView,
        url: String,
        viewProgress: View,
        loadingView: ProgressBar
    ) {
        // View changes are made on the UI thread.
        mContext.runOnUiThread {
            if (container.childCount > 0) {
                container.removeAllViews()
            }
            if (playerView.parent != null) {
                val parent = playerView.parent as FrameLayout
                parent.removeAllViews()
            }
            container.addView(
                playerView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            playerView.visibility = View.VISIBLE
            playerView.setSource(url)
            playerView.startPlayback()
            // On state 4, the progress strip starts with the player's duration and the spinner is
            // hidden.
            playerView.setStateListener { videoPlayer, state ->
                if (state == 4) {
                    videoPlayer?.run {
                        animateProgress(viewProgress, duration)
                        setVisibleOrGone(loadingView, false)
                    }
                }
            }


        }
    }

    /**
     * Stops the shared animator and collapses the given strip to zero width.
     */
    private fun resetProgress(view: View) {
        mWidthAnimator.cancel()
        mWidthAnimator.removeAllListeners()
        val lp = view.layoutParams
        lp.width = 0
        view.layoutParams = lp
    }

    /**
     * Width grows linearly from 0 to mItemWidth in one run. Halfway through a 10,000 ms video with
     * mItemWidth 984, the strip is 492px wide.
     */
    private fun animateProgress(view: View, duration: Long) {
        mWidthAnimator.cancel()
        mWidthAnimator.removeAllListeners()
        mWidthAnimator.addUpdateListener { animation ->
            val faction = animation.animatedValue as Float
            val lp = view.layoutParams
            lp.width = (faction * mItemWidth).toInt()
            view.layoutParams = lp

        }
        mWidthAnimator.interpolator = LinearInterpolator()
        mWidthAnimator.repeatCount = 0
        mWidthAnimator.duration = duration
        mWidthAnimator.start()
    }

    /**
     * Replaces any earlier listener; clicks made before one is set do nothing.
     */
    fun setActionListener(onClickListener: ProfileActionListener) {
        mActionListener = onClickListener
    }

    /**
     * Holds the page's views, which are looked up once when the holder is created.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage = itemView.findViewById<ImageView>(R.id.iv_bg)
        val progressFrame = itemView.findViewById<FrameLayout>(R.id.fl_progress)
        val tv_nameAndAge = itemView.findViewById<TextView>(R.id.tv_nameAndAge)
        val civ_avatar = itemView.findViewById<ImageView>(R.id.civ_avatar)
        val llc_pcBtn = itemView.findViewById<LinearLayoutCompat>(R.id.llc_pcBtn)
        val iv_giftBtn = itemView.findViewById<ImageView>(R.id.iv_giftBtn)
        val fl_videoPlayer = itemView.findViewById<FrameLayout>(R.id.fl_videoPlayer)
        val view_progress = itemView.findViewById<View>(R.id.view_progress)
        val iv_backBtn = itemView.findViewById<ImageView>(R.id.iv_backBtn)
        val iv_reportBtn = itemView.findViewById<ImageView>(R.id.iv_reportBtn)
        val iv_black = itemView.findViewById<ImageView>(R.id.iv_black)
        val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)


    }

    /**
     * Sent as the tab key in every event map built after this call.
     */
    fun setTab(tab: String) {
        mTab = tab
    }

}
