/*
 * Shows a list of user pictures in a RecyclerView, loading each entry's fullSize image into its
 * item's avatar through ImageLoaderManager. setPictures replaces the whole list and redraws every
 * item, so the item count always matches the last list given.
 */
package com.renmeto.videochat.app.mvp.rvc.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmeto.videochat.app.data.response.UserPicture
import com.renmeto.videochat.databinding.ItemRvc2pcPicBinding
import image.ImageLoaderManager

class RvcToPcAdapter : RecyclerView.Adapter<RvcToPcAdapter.Holder>() {
    /**
     * Starts empty, so the adapter reports zero items until setPictures is called.
     */
    private var pictures: MutableList<UserPicture> = mutableListOf()

    class Holder(val binding: ItemRvc2pcPicBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        pictures[position].let {
            ImageLoaderManager.getInstance().load(holder.binding.avatar, it.fullSize)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemRvc2pcPicBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return pictures.size
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the list that was
     * passed in do not reach the view.
     */
    fun setPictures(list: List<UserPicture>) {
        pictures.clear()
        pictures.addAll(list)
        // Every item is refreshed, because the old and new lists are never compared.
        notifyDataSetChanged()
    }
}
