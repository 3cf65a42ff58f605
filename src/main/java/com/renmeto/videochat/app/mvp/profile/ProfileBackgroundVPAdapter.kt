/*
 * Pages through profile background pictures and videos as a looping pager: getItemCount repeats
 * the list 200 times and onBindViewHolder maps each position back with a modulo. Playback is
 * driven by updatePlaybackPositions, which records a stop and a play position and rebinds both
 * items. Binding tears down the player at the stop position and, at the play position, takes a
 * free player from players and hands it to loadVideo. loadVideo plays a cached file at once or
 * downloads it first, and attachPlayer moves the player into the item's container on the UI
 * thread. pendingPlayers keeps a player reserved while its download runs.
 */
package com.renmeto.videochat.app.mvp.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.response.UserPictureCurt
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView
import com.renmeto.videochat.lite.R
import app.analytics.MatchDetailMapper
import app.analytics.setThrottledClickListener
import app.download.DownloadListener
import app.download.DownloadManager
import app.util.CacheUtils
import app.util.StringUtils
import image.ImageLoaderManager
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.load.MultiTransformation
import org.jetbrains.anko.runOnUiThread
import java.io.File
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ProfileBackgroundVPAdapter(
    private val mList: List<UserPictureCurt>,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<ProfileBackgroundVPAdapter.MyViewHolder>() {
    private val logger: Logger = LoggerFactory.getLogger(ProfileBackgroundVPAdapter::class.java)

    /**
     * Set in onCreateViewHolder to the temp root's absolute path; both the cache check and the
     * download target use it.
     */
    private var cacheDir = ""
    private lateinit var context: Context

    /**
     * Both positions start at -1, which matches no adapter position, so nothing plays or stops
     * until updatePlaybackPositions assigns them.
     */
    private var playPosition = -1 // Position whose video should play
    private var stopPosition = -1 // Position whose video playback should stop
    private val centerCropOptions: RequestOptions =
        RequestOptions().centerCrop()
            .placeholder(R.color.transparent)
            .error(R.color.transparent)
    private val blurredOptions: RequestOptions =
        RequestOptions().transform(
            MultiTransformation(
                CenterCrop(),
                BlurTransformation(
                    16,
                    22
                )
            )
        ).placeholder(R.color.transparent)
            .error(R.color.transparent)

    /**
     * Filled in onCreateViewHolder; onBindViewHolder scans it for a player that is neither
     * attached nor awaiting a download.
     */
    private lateinit var players: Array<CustomPlayerView>

    // Players reserved by a download that has not finished yet. Accessed on the UI thread.
    private val pendingPlayers = mutableSetOf<CustomPlayerView>()

    /**
     * ViewHolder
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val picture: ImageView = itemView.findViewById(R.id.iv_picture)
        val lockedContainer: LinearLayoutCompat = itemView.findViewById(R.id.llc_locked)
        // Holds the attached player, if any, and is also the click target for the page.
        val videoHolder: FrameLayout = itemView.findViewById(R.id.fl_video_holder)

    }

    /**
     * New ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        context = parent.context
        // Resolved here so loadVideo has a directory before the first bind can request a video.
        cacheDir = CacheUtils.getTempRoot(CCApplication.getInstance()).absolutePath

        // Initialize the players
        players = Array(3){CustomPlayerView(context)}
        // Every player gets the same settings before use: looping, unmuted, texture view.
        for (player in players) {
            configurePlayer(player)
        }
        // Initialize layout page
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.li_profile_preview_vp, parent, false)
        return MyViewHolder(view)
    }

    private fun configurePlayer(player: CustomPlayerView) {
        player.setResizeMode(3)
        player.setLimitEnabled(true)
        player.setLooping(true)
        player.setUseTextureView(true)
        // Background preview video is not muted
        player.setMute(false)
    }

    /**
     * Assign data
     *
     * @param position picture position
     * @param holder   ViewHolder
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Support circular viewpager
        val realPosition = position % mList.size
        // Example: with 4 pictures, adapter position 9 maps to picture 1. With an empty list
        // getItemCount is 0, so this modulo is never reached.
        val picture = mList[realPosition]

        if (picture.isVideo) {
            ImageLoaderManager.loadTransformed(
                context,
                picture.picUrl,
                holder.picture,
                0L,
                R.color.transparent,
                picture.isLocked
            )
        } else {
            Glide.with(context).load(picture.picUrl)
                .apply(if (picture.isLocked) blurredOptions else centerCropOptions)
                .into(holder.picture)
        }
        holder.lockedContainer.visibility = if (picture.isLocked) View.VISIBLE else View.GONE

        // Tearing down here empties the container, so the player's parent becomes null and the
        // player counts as free again for a later play position.
        if (position == stopPosition){
            if (holder.videoHolder.getChildCount() > 0){
                val view = holder.videoHolder.getChildAt(0)
                if (view is CustomPlayerView){
                    view.stopPlayback()
                    view.releasePlayer()
                }
                holder.videoHolder.removeAllViews()
            }
        }

        // Assign video
        if (position == playPosition) {
            // Locked or non-video items never get a player, even at the play position.
            if (picture.isVideo && !picture.isLocked) {
                // Load available player
                for (player in players) {
                    // A player counts as free only while it has no parent view and no pending
                    // download. Only the first free one of the three is used, and if none is free
                    // nothing plays.
                    if (player.getParent() == null && !pendingPlayers.contains(player)) {
                        loadVideo(picture.picUrl, holder.videoHolder, player)
                        break
                    }
                }
            }
        }


        // Report the real position on click
        holder.videoHolder.setThrottledClickListener { onItemClick(realPosition) }
    }

    /**
     * Play video background
     */
    private fun loadVideo(videoUrl: String, container: FrameLayout, player: CustomPlayerView) {
        if (StringUtils.isNullOrEmpty(videoUrl)) {
            // Nothing to download for an empty url
            return
        }
        // The cache file name is derived from the URL, so a video downloaded once is played from
        // disk on later binds.
        val videoFile = File(cacheDir, MatchDetailMapper.toFileName(videoUrl))
        if (videoFile.exists()) {
            attachPlayer(container, player, videoFile.absolutePath, videoUrl)

            return
        }
        // Snapshot of the requested position: on success the player is attached only if
        // playPosition has not moved since, so a download that finishes after the user paged away
        // starts nothing in the old container.
        val requestedPosition = playPosition
        // Reserving the player keeps onBindViewHolder from handing it to another page while it has
        // no parent during the download.
        pendingPlayers.add(player)
        val manager = DownloadManager.getInstance()
        manager.enqueue(
            videoUrl,
            cacheDir,
            MatchDetailMapper.toFileName(videoUrl),
            10,
            object : DownloadListener {
                override fun onSuccess(filePath: String) {
                    context.runOnUiThread {
                        pendingPlayers.remove(player)
                        if (requestedPosition == playPosition) {
                            attachPlayer(container, player, filePath, videoUrl)
                        }
                    }
                }

                override fun onFailed(error: String) {
                    // Failure only frees the reservation; nothing plays and no retry is made here.
                    context.runOnUiThread { pendingPlayers.remove(player) }
                }

                override fun onTimeout(error: String) {
                    context.runOnUiThread { pendingPlayers.remove(player) }
                }
            })
        manager.resume(videoUrl)
    }

    private fun attachPlayer(container: FrameLayout, player: CustomPlayerView, absolutePath: String, videoUrl: String) {
        // Runs on the UI thread because it is reached both from onBindViewHolder and from download
        // callbacks, and view changes must happen there.
        context.runOnUiThread {
            // Detach the player from any previous container
            if (container.childCount > 0) {
                container.removeAllViews()
            }
            // A view can have only one parent, so the player is removed from its old container
            // before being added; this cast assumes that container is a FrameLayout.
            if (player.getParent() != null) {
                (player.getParent() as FrameLayout).removeAllViews()
            }
            // The player fills the container.
            container.addView(player, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            player.setVisibility(View.VISIBLE)
            // The source is set before playback starts, so the player starts on the given file.
            player.setSource(absolutePath)
            player.startPlayback()

        }

    }

    /**
     * Example: 5 pictures give 1000 positions.
     */
    override fun getItemCount(): Int {
        // Support ViewPager loop
        return mList.size * 200 // Repeats the pictures 200 times
    }

    /**
     * Stops the video at one position and plays the video at another.
     *
     * @param stopAt  position whose playback stops
     * @param playAt  position whose video plays
     */
    fun updatePlaybackPositions(stopAt: Int, playAt: Int) {
        // Each position is stored before its item is rebound, so the later bind sees it;
        // out-of-range values such as -1 are stored but trigger no rebind.
        stopPosition = stopAt
        if (stopPosition >= 0 && stopPosition < itemCount) {
            notifyItemChanged(stopPosition)
        }

        playPosition = playAt
        if (playPosition >= 0 && playPosition < itemCount) {
            notifyItemChanged(playPosition)
        }
    }
}
