/*
 * Shows at most six user picture thumbnails and reports taps to a listener set by the caller.
 * setPictures replaces the held list and redraws every item. onBindViewHolder loads each thumbnail
 * with Glide using shared request options, sets the first item's leading margin and wires the tap.
 * The listener gets the whole held list plus the tapped position, so the caller can open the full
 * set at that index.
 */
package com.renmeto.videochat.app.mvp.chatmessage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.data.response.UserPictureCurt
import com.renmeto.videochat.lite.R
import app.util.DimenUtils.dp

class ChatTpPhotoAdapter(private val fragment: Fragment) : RecyclerView.Adapter<ChatTpPhotoAdapter.MyViewHolder>() {

    /**
     * Built once and reused for every bind. The same drawable is shown while loading and when
     * loading fails, and dontAnimate stops a fade on recycled views.
     */
    private val requestOptions = RequestOptions()
        .placeholder(R.drawable.ic_conv_top_placeholder_60)
        .error(R.drawable.ic_conv_top_placeholder_60)
        .dontAnimate()
        .centerCrop()

    /**
     * Owned by the adapter: setPictures adds the elements into this list rather than keeping the
     * caller's list, so later changes to that list do not reach the adapter.
     */
    private var pictures: ArrayList<UserPictureCurt> = ArrayList()

    private var photoClickListener: ((List<UserPictureCurt>, Int) -> Unit)? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // set margin
        (holder.pictureFrame.layoutParams as FrameLayout.LayoutParams).apply {
            // Only the first item gets a 16dp leading inset. The else branch resets it to 0,
            // because a recycled holder may last have shown position 0.
            marginStart = if (position == 0) dp(16f) else 0
            holder.pictureFrame.layoutParams = this
        }

        // photo
        Glide.with(fragment)
            .load(pictures[position].thumbnail)
            .apply(requestOptions)
            .into(holder.picture)

        holder.picture.setOnClickListener {
            // The position is read at tap time, not captured at bind time. It can be
            // RecyclerView.NO_POSITION while the holder is being removed.
            photoClickListener?.invoke(pictures, holder.absoluteAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_chat_tp_photo,
                parent,
                false
            )
        )
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val picture = itemView.findViewById<ImageView>(R.id.iv_picture)
        val pictureFrame = itemView.findViewById<FrameLayout>(R.id.fl_picture)
    }

    override fun getItemCount(): Int {
        return pictures.size
    }

    fun setPictures(picList: List<UserPictureCurt>) {
        pictures.clear()
        // 最多 6 个图片
        pictures.addAll(picList.take(6))
        // The whole list is replaced, so every item is refreshed. An empty input leaves no items
        // shown.
        notifyDataSetChanged()
    }

    fun setOnPhotoClickListener(onPhotoClick: (List<UserPictureCurt>, Int) -> Unit) {
        this.photoClickListener = onPhotoClick
    }

}
