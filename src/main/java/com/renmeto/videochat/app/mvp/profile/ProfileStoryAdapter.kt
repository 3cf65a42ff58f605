/*
 * Binds a list of CommUrlBean to story thumbnails, loading each url into the cover image and
 * reporting the tapped row's position to onItemClick.
 */
package com.renmeto.videochat.app.mvp.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmeto.videochat.app.data.user.CommUrlBean
import com.renmeto.videochat.databinding.LiProfileStoryBinding
import com.renmeto.videochat.lite.R
import app.analytics.setThrottledClickListener
import image.ImageLoaderManager
import app.util.ClickDebouncer

class ProfileStoryAdapter(
    private val mList: List<CommUrlBean>,
    private val onItemClick: ((Int) -> Unit)
) : RecyclerView.Adapter<ProfileStoryAdapter.ViewHolder>() {

    /**
     * Set when a holder is created; bind reads it, which works because holders only come from
     * onCreateViewHolder.
     */
    private lateinit var mContext:Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val binding = LiProfileStoryBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolder(binding, binding.root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mList[position], position)
    }

    /**
     * Reads the list passed in at construction, so the row count follows that list's current size.
     */
    override fun getItemCount(): Int = mList.size

    inner class ViewHolder(private val binding: LiProfileStoryBinding, itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: CommUrlBean, position: Int) {
            binding.apply {
                ImageLoaderManager.loadTransformed(mContext, data.url, cover, 0L, R.drawable.ic_profile_placeholder_58, false)
                // A tap must pass both the throttled listener and ClickDebouncer.isDoubleClick
                // before onItemClick runs; the listener is set again on each bind, so a recycled
                // holder reports the position of its latest bind.
                root.setThrottledClickListener{ if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
                    onItemClick.invoke(position)
                }
            }


        }
    }
}
