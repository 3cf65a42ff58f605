/*
 * Shows album pictures in a RecyclerView grid. Each row's cover is loaded through
 * ImageLoaderManager for video entries, or through Glide with crop or blur options depending on
 * the lock state, and each row reports its position on click. The context captured in
 * onCreateViewHolder is what ViewHolder.bind loads with, so binding relies on a holder having been
 * created first, which RecyclerView does before any bind.
 */
package com.renmeto.videochat.app.mvp.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.data.response.UserPictureCurt
import com.renmeto.videochat.databinding.LiProfileAlbumBinding
import com.renmeto.videochat.lite.R
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import image.ImageLoaderManager
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.load.MultiTransformation

class ProfileAlbumAdapter(
    private val mList: List<UserPictureCurt>,
    private val onItemClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<ProfileAlbumAdapter.ViewHolder>() {
    /**
     * Assigned in onCreateViewHolder and read by every bind; reading it before any holder exists
     * would throw.
     */
    private lateinit var context: Context
    private val centerCropOptions: RequestOptions =
        RequestOptions().centerCrop().placeholder(R.drawable.ic_profile_placeholder_172)
        .error(R.drawable.ic_profile_placeholder_172)
    /**
     * Locked pictures are center-cropped and then blurred, so the frame is still filled but the
     * content is obscured; placeholder and error match the unlocked options.
     */
    private val blurredOptions: RequestOptions =
        RequestOptions().transform(
            MultiTransformation(
                CenterCrop(),
                BlurTransformation(
                    16,
                    22
                )
            )
        ).placeholder(R.drawable.ic_profile_placeholder_172)
        .error(R.drawable.ic_profile_placeholder_172)
    /**
     * One-way latch for the whole adapter: the first bound private picture logs the show event and
     * later ones, including rebinds while scrolling, do not.
     */
    private var privatePhotoShown = false

    /**
     * New ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding = LiProfileAlbumBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding, binding.root)
    }

    /**
     * Assign data
     *
     * @param position picture position
     * @param holder   ViewHolder
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mList[position], position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * ViewHolder
     */
    inner class ViewHolder(private val binding: LiProfileAlbumBinding, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(data: UserPictureCurt, position: Int) {
            // Video entries pass isLocked through to ImageLoaderManager instead of choosing
            // between the two Glide options below.
            if (data.isVideo) {
                ImageLoaderManager.loadTransformed(
                    context,
                    data.picUrl,
                    binding.sivCover,
                    0L,
                    R.drawable.ic_profile_placeholder_172,
                    data.isLocked
                )
            } else {
                Glide.with(context)
                    .load(data.picUrl)
                    .apply(if (data.isLocked) blurredOptions else centerCropOptions)
                    .into(binding.sivCover)
            }
            // Set on every bind because holders are recycled; otherwise the icon from a previously
            // bound locked item would stay visible.
            binding.ivLock.setVisibility(if (data.isLocked) View.VISIBLE else View.GONE)
            if (data.isPrivate && !privatePhotoShown) {
                privatePhotoShown = true
                EventTracker.trackEvent("PROFILE_PRIVATEPHOTO_SHOW", "from", "private_albums")
            }
            // Report the clicked position
            binding.root.setThrottledClickListener {
                onItemClick(
                    position
                )
            }
        }
    }
}
