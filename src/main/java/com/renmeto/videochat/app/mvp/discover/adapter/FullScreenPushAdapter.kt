/*
 * Binds a mutable list of users to push items by loading each photo with Glide and showing the
 * first name. Users with a positive fee also get a price text. appendUsers grows the same list the
 * adapter reads from and then refreshes every row.
 */
package com.renmeto.videochat.app.mvp.discover.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.databinding.ItemFullScreenPushBinding
import com.renmeto.videochat.lite.R
import app.util.DimenUtils
import app.util.ResourceUtils
import app.util.SpanUtils

class FullScreenPushAdapter(private var users: MutableList<User>) : RecyclerView.Adapter<FullScreenPushAdapter.Holder>() {
    /**
     * These options are shared by every row, so each photo is center-cropped and shown without
     * animation.
     */
    private var requestOptions = RequestOptions().centerCrop().dontAnimate()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemFullScreenPushBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binding = holder.binding
        try {
            Glide.with(CCApplication.getInstance())
                .load(users[position].getIcon())
                .apply(requestOptions)
                .into(binding.ivUserPhoto)
            binding.tvUserName.text = users[position].getFirstName()
            // For example, a fee of 30 builds "30[coin]" followed by the pc_price_min string, and
            // SpanUtils then formats it into tvUserPrice using the 14dp sizes.
            if (users[position].getSelveRenFee() > 0) {
                val sb = (users[position].getSelveRenFee().toString() +
                        "[coin]" + ResourceUtils.getStringById(R.string.pc_price_min))
                SpanUtils.setPriceText(binding.tvUserPrice, sb, 12, false, 0, 0, DimenUtils.dpToPx(14f), DimenUtils.dpToPx(14f))
            } else {
                // Clearing the text matters because holders are recycled and could otherwise keep
                // a previous user's price.
                binding.tvUserPrice.text = ""
            }
        } catch (e: Exception) {
        }
    }


    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * This adds to the list object passed to the constructor, so the caller's list grows too;
     * notifyDataSetChanged rebinds all rows, not just the new ones.
     */
    fun appendUsers(users: ArrayList<User>) {
        this.users.addAll(users)
        notifyDataSetChanged()
    }

    class Holder(val binding: ItemFullScreenPushBinding) : RecyclerView.ViewHolder(binding.root)
}
