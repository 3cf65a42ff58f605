package com.renmeto.videochat.app.mvp.profile.videopreview

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.user.CommUrlBean
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView
import com.renmeto.videochat.lite.R

import app.analytics.ColorResUtil
import app.analytics.MatchDetailMapper
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import jp.wasabeef.glide.transformations.BlurTransformation
import app.download.DownloadListener
import app.download.DownloadManager
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.MultiTransformation
import app.util.DimenUtils
import app.util.TaskScheduler
import app.util.CacheUtils
import app.util.StringUtils
import app.util.markVideoRead

import java.io.File

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Pages over `mList` and owns a pool of three players that move between item containers.
 * `preLoadRange` is compared with neighbour positions, not with a distance from `currentPosition`.
 */
class VideoPreviewVPAdapter(
    private val topMargin: Int,
    mList: MutableList<CommUrlBean>,
    private var currentPosition: Int,
    private var preLoadAll: Boolean, //是否全预加载
    private var preLoadRange: Int, //自动预加载范围
    onListener: OnVideoItemListener
) : RecyclerView.Adapter<VideoPreviewVPAdapter.MyViewHolder>() {

    interface OnVideoItemListener {
        fun onItemSelected(position: Int, video: CommUrlBean)
    }

    private val log: Logger = LoggerFactory.getLogger(VideoPreviewVPAdapter::class.java)
    private lateinit var mContext: Context
    private lateinit var players: Array<CustomPlayerView>
    private var playerWidth = 0
    private val items = mList
    private var playingPosition: Int = -1
    private var cacheFilePath = ""
    private val placeHolderOptions = RequestOptions()
        .centerCrop()
        .placeholder(R.color.transparent)
        .error(R.color.transparent)
    private val blurredOptions = RequestOptions()
        .transform(MultiTransformation(CenterCrop(), BlurTransformation(16, 22)))
        .placeholder(R.color.transparent)
        .error(R.color.transparent)
    /**
     * Shared by every item, so only one progress bar animates at a time. Each start or reset
     * cancels whatever was running.
     */
    private val mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
    private var mListener = onListener

    /**
     * Uses the same directory and `fileName(url)` as `loadVideo`, so a finished preload is found
     * by its `exists()` check and plays without downloading. Out-of-range positions are ignored,
     * so callers can pass -1 or `size`.
     */
    private fun preloadVideo(position: Int) {
        if (position < 0 || position >= items.size) return
        val url = items[position].url
        val file =
            File(cacheFilePath, MatchDetailMapper.fileName(url))
        if (file.exists()) return
        val downloadManager = DownloadManager.getInstance()
        downloadManager.enqueue(
            url,
            cacheFilePath,
            MatchDetailMapper.fileName(url),
            10,
            object : DownloadListener {
                override fun onSuccess(path: String) {
                }

                override fun onFailed(message: String) {
                }

                override fun onTimeout(message: String) {
                }
            })
        downloadManager.resume(url)
    }

    private fun configurePlayer(player: CustomPlayerView) {
        player.apply {
            setResizeMode(3)
            setLimitEnabled(true)
            setLooping(true)
            setUseTextureView(true)
            setMute(false)
        }
    }

    /**
     * 播放视频
     * @param container 视频容器
     * @param player 播放控件
     * @param filePath 本地缓存路径
     */
    private fun playCachedVideo(
        container: FrameLayout,
        player: CustomPlayerView,
        filePath: String,
        progressView: View,
        video: CommUrlBean,
        progressBar: ProgressBar
    ) {
        // This also runs from the download callback, and view changes must happen on the UI
        // thread.
        TaskScheduler.runOnMainThread {
            if (container.childCount > 0)
                container.removeAllViews()
            // A view can have only one parent, and `addView` throws if the player is still
            // attached elsewhere. The cast assumes the player is only ever placed in a
            // `FrameLayout`.
            if (player.parent != null)
                (player.parent as FrameLayout).removeAllViews()
            container.addView(
                player,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            // On state 4 with a non-null player: hide the spinner, run the bar over the video's
            // duration, and mark the item read. Looping can reach this state again; `isRead`
            // limits `markVideoRead` to once per item object.
            player.setStateListener { videoPlayer, state ->
                if (state == 4 && videoPlayer != null) {
                    setVisibleOrGone(progressBar, false)
                    startProgressAnimation(progressView, videoPlayer.duration)
                    if (!video.isRead) {
                        video.isRead = true
                        markVideoRead(video.url)
                    }
                }
            }
            player.visibility = View.VISIBLE
            player.setSource(filePath)
            player.startPlayback()
        }
    }

    private fun loadVideo(
        video: CommUrlBean,
        playerContainer: FrameLayout,
        player: CustomPlayerView,
        progressView: View,
        progressBar: ProgressBar
    ) {
        // With an empty url, or when the download fails or times out, nothing plays and the
        // spinner shown by the bind stays visible.
        if (!StringUtils.isNullOrEmpty(video.url)) {
            val file =
                File(
                    cacheFilePath,
                    MatchDetailMapper.fileName(video.url)
                )
            if (file.exists()) {
                playCachedVideo(
                    playerContainer,
                    player,
                    file.absolutePath,
                    progressView,
                    video,
                    progressBar
                )
                return
            }
            val downloadManager = DownloadManager.getInstance()
            downloadManager.enqueue(
                video.url,
                cacheFilePath,
                MatchDetailMapper.fileName(video.url),
                10,
                object : DownloadListener {
                    override fun onSuccess(path: String) {
                        if (currentPosition !in items.indices || items[currentPosition] !== video) return
                        playCachedVideo(
                            playerContainer,
                            player,
                            path,
                            progressView,
                            video,
                            progressBar
                        )
                    }

                    override fun onFailed(message: String) {}

                    override fun onTimeout(message: String) {}
                })
            downloadManager.resume(video.url)
        }
    }

    //重置进度条宽度
    private fun resetProgressWidth(view: View) {
        mAnimator.cancel()
        mAnimator.removeAllListeners()
        val params = view.layoutParams
        params.width = 0
        view.layoutParams = params
    }

    /**
     * 开始进度动画
     * @param view 进度view
     * @param length 需执行多久时间
     */
    private fun startProgressAnimation(view: View, length: Long) {
        mAnimator.cancel()
        mAnimator.removeAllListeners()
        mAnimator.removeAllUpdateListeners()
        // Bar width follows elapsed fraction × `playerWidth`. For example, 1080 − 96 = 984 px
        // gives 492 px at 0.5.
        mAnimator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            val params = view.layoutParams
            // 缩放
            params.width = (animatedValue * playerWidth).toInt()
            view.layoutParams = params
        }
        mAnimator.interpolator = LinearInterpolator()
        mAnimator.repeatCount = 0
        mAnimator.duration = length
        mAnimator.start()
    }

    /**
     * 刷新数据并触发预加载
     * @param playingPosition 需停止播放的position
     * @param currentPosition 当前显示的position
     */
    fun setPlayingPosition(playingPosition: Int, currentPosition: Int) {
        // Both positions are rebound through `notifyItemChanged`. Any position outside the list,
        // such as -1, is skipped.
        this.playingPosition = playingPosition
        playingPosition.let {
            val itemSize = items.size
            if (it in 0 until itemSize) {
                notifyItemChanged(it)
            }
        }
        this.currentPosition = currentPosition
        currentPosition.let {
            val itemSize = items.size
            if (it in 0 until itemSize) {
                notifyItemChanged(it)
            }
        }
        // Example: with `preLoadRange` 3 and `currentPosition` 1, items 2 and 0 are fetched. Item
        // 3 fails the check, and -1 passes it but is dropped by the bounds check.
        if (preLoadAll || currentPosition + 1 < preLoadRange) preloadVideo(currentPosition + 1)
        if (preLoadAll || currentPosition + 2 < preLoadRange) preloadVideo(currentPosition + 2)
        if (preLoadAll || currentPosition - 1 < preLoadRange) preloadVideo(currentPosition - 1)
        if (preLoadAll || currentPosition - 2 < preLoadRange) preloadVideo(currentPosition - 2)
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the [RecyclerView.ViewHolder.itemView] to reflect the item at the given
     * position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     *     item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val video = items[position]
        val isLock = video.isLocked
        Glide.with(mContext)
            .load(video.url)
            .apply(if (isLock) blurredOptions else placeHolderOptions)
            .into(holder.background)
        // The params are changed in place, not reassigned, so the margin applies at the next
        // layout pass.
        val params = holder.fl_progress.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = topMargin
        // The item leaving playback stops and releases its player and empties its container. This
        // detaches the player, so the pool can hand it out again.
        if (position == playingPosition) {
            val progress = holder.view_progress
            // 初始进度宽度为0
            resetProgressWidth(progress)
            // 检查并移除已有播放器
            if (holder.fl_videoPlayer.childCount > 0) {
                val child = holder.fl_videoPlayer.getChildAt(0)
                if (child is CustomPlayerView) {
                    child.stopPlayback()
                    child.releasePlayer()
                }
                holder.fl_videoPlayer.removeAllViews()
            }
        }
        // 初始隐藏加载进度条
        setVisibleOrGone(holder.progressBar, false)
        holder.view_progress.visibility = View.GONE
        holder.fl_progress.visibility = View.GONE
        // Locked items show the unlock panel and never play. Their background is loaded blurred.
        if (position == currentPosition) { // 当前需显示的item
            if (isLock) {
                holder.llc_unlock.visibility = View.VISIBLE
            } else {
                holder.llc_unlock.visibility = View.GONE
                resetProgressWidth(holder.view_progress)
                //play
                if (video.isVideo) {
                    holder.fl_progress.visibility = View.VISIBLE
                    holder.view_progress.visibility = View.VISIBLE
                    setVisibleOrGone(holder.progressBar, true)
                    // The first player without a parent is used. If all three are attached, no
                    // video loads and the spinner stays.
                    for (player in players) {
                        if (player.parent == null) {
                            loadVideo(
                                video,
                                holder.fl_videoPlayer,
                                player,
                                holder.view_progress,
                                holder.progressBar
                            )
                            break
                        }
                    }
                }

            }
        }
        // `position` is captured at bind time, so the callback reports the position from the most
        // recent bind.
        holder.llc_unlock.setThrottledClickListener { mListener.onItemSelected(position, video) }
    }

    /**
     * Called when RecyclerView needs a new [RecyclerView.ViewHolder] of the given type to represent
     * an item.
     *
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     * The new ViewHolder will be used to display items of the adapter using
     * [.onBindViewHolder]. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary [View.findViewById] calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     * @see .getItemViewType
     * @see .onBindViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Every new holder rebuilds the context, the width and the cache path. The three-player
        // pool is built once and shared, so `releasePlayers` reaches all of it.
        mContext = parent.context
        if (!::players.isInitialized) {
            players = Array(3) { CustomPlayerView(mContext) }
            players.forEach { player ->
                configurePlayer(player)
            }
        }
        // The progress bar spans the screen width less 32 dp.
        playerWidth = ColorResUtil.getScreenWidth() - DimenUtils.dp(mContext, 32)
        cacheFilePath = CacheUtils.getTempRoot(CCApplication.getInstance()).absolutePath
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.li_video_preview_4profile_vp,
            parent,
            false
        )
        return MyViewHolder(view)
    }

    fun releasePlayers() {
        players.forEach { player ->
            player.stopPlayback()
            player.releasePlayer()
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val background: ImageView = itemView.findViewById(R.id.iv_bg)
        val fl_progress: FrameLayout = itemView.findViewById(R.id.fl_progress)
        val fl_videoPlayer: FrameLayout = itemView.findViewById(R.id.fl_videoPlayer)
        val llc_unlock: LinearLayoutCompat = itemView.findViewById(R.id.llc_unlock)
        val view_progress: View = itemView.findViewById(R.id.view_progress)
        private val backButton: ImageView = itemView.findViewById(R.id.iv_backBtn)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }

}
