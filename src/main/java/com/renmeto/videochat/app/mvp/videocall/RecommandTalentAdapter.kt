/*
 * Shows recommended users in a RecyclerView whose row count repeats the list many times, so
 * scrolling can appear to loop. Every position maps back to a real user by taking it modulo the
 * list size. Each row then shows gradient shadows, a nation flag, the user's name and age, the fee
 * and an avatar.
 */
package com.renmeto.videochat.app.mvp.videocall

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmeto.videochat.app.AppConstants
import app.analytics.CountryUtils
import com.renmeto.videochat.app.data.user.User
import app.util.GradientHelper
import app.util.ResourceUtils
import com.renmeto.videochat.databinding.ItemPcRoomRecommandTalentBinding
import image.ImageLoaderManager
import com.renmeto.videochat.lite.R

class RecommandTalentAdapter  : RecyclerView.Adapter<RecommandTalentAdapter.Holder>(){

    private val users = mutableListOf<User>()

    /**
     * Replaces the whole list and refreshes every row, since the repeated row count also changes
     * with the list size.
     */
    fun replaceUsers(targetUser: List<User>) {
        users.clear()
        users.addAll(targetUser)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One user gives a single row with no repeats; otherwise the list repeats 500 times. For
        // example, 3 users give 1500 rows, and an empty list gives 0 rows.
        return if (users.size ==1) return 1 else return users.size *500
    }

    /**
     * Maps a position in the repeated range to a list index the same way binding does. For
     * example, position 1003 with 4 users gives index 3.
     */
    fun getUserAt(position: Int): User? {
        val realIndex = position % users.size
        return if (realIndex in users.indices) {
            users[realIndex]
        } else {
            null
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Both shadow gradients are rebuilt on every bind, fading from black30 to transparent:
        // top-down at the top and bottom-up at the bottom.
        holder.binding.viewTopShadow.background = GradientHelper.createGradient(
            GradientDrawable.Orientation.TOP_BOTTOM,
            0,
            ResourceUtils.getColorValue(R.color.black30),
            ResourceUtils.getColorValue(R.color.transparent)
        )
        holder.binding.viewBottomShadow.background = GradientHelper.createGradient(
            GradientDrawable.Orientation.BOTTOM_TOP,
            0,
            ResourceUtils.getColorValue(R.color.black30),
            ResourceUtils.getColorValue(R.color.transparent)
        )
        val realPosition = position % users.size
        val user = users[realPosition]
        // The flag drawable is found by mapping the user's nation to a resource name, and it is
        // placed to the right of the name text.
        holder.binding.tvUserName.context?.let {
            val drawableId = AppConstants.getDrawableIdByName(it, CountryUtils.nationToResourceName(user.nation))
            val drawable = ResourceUtils.getDrawableById(drawableId)
            holder.binding.tvUserName.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
        }
        ResourceUtils.setFormattedTextWithCoin(R.string.pc_price, holder.binding.tvSelveRenFee, user.selveRenFee.toString())
        // Joins the first name and age with a comma and no space, as in "name,24".
        holder.binding.tvUserName.text = "${user.firstName},${user.age}"
        ImageLoaderManager.getInstance().load(holder.binding.tvUserAvatar, user.miniAvatar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemPcRoomRecommandTalentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    class Holder(val binding: ItemPcRoomRecommandTalentBinding) : RecyclerView.ViewHolder(binding.root)
}
