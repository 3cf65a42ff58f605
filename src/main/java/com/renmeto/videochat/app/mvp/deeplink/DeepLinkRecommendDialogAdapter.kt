/*
 * Shows recommended users as cards in a RecyclerView that scrolls in a loop by repeating the list.
 * getItemCount reports 500 copies of the list, and each adapter position maps back to a user by
 * taking it modulo the list size. setUserList replaces the whole list and refreshes every row.
 * Binding styles each card, fills in the flag, nation, name and avatar, and sets a click handler
 * that opens the user's profile from the current top activity and reports a click statistic.
 */
package com.renmeto.videochat.app.mvp.deeplink

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.user.UserInfo
import com.renmeto.videochat.databinding.ItemDeepLinkRecommendBinding
import com.renmeto.videochat.lite.R
import app.analytics.EventTracker
import app.analytics.CountryUtils
import image.ImageLoaderManager
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.GradientHelper
import app.util.Navigator
import app.util.ResourceUtils
import app.util.StatisticUtils
import java.util.HashMap

class DeepLinkRecommendDialogAdapter : RecyclerView.Adapter<DeepLinkRecommendDialogAdapter.Holder>() {

    /**
     * Maps a looped adapter position to a user by modulo, so with 3 users position 7 gives user 1.
     * The list must hold at least one user, because the modulo divides by the list size.
     */
    fun getUserAt(index: Int): UserInfo? {
        val realIndex = index % userList.size
        // Kotlin's % keeps the sign of the left operand, so a negative position such as -1 with 3
        // users gives -1, which fails this check and returns null.
        if (realIndex in userList.indices)
            return userList[realIndex]
        return null
    }

    private val userList: MutableList<UserInfo> = mutableListOf()
    private val selectedMap: HashMap<Long, Boolean> = HashMap()

    override fun onBindViewHolder(holder: Holder, index: Int) {
        holder.binding.topShadow.background = GradientHelper.createGradient(
            GradientDrawable.Orientation.TOP_BOTTOM,
            0,
            ResourceUtils.getColorValue(R.color.black30),
            ResourceUtils.getColorValue(R.color.transparent)
        )
        holder.binding.bottomShadow.background = GradientHelper.createGradient(
            GradientDrawable.Orientation.BOTTOM_TOP,
            0,
            ResourceUtils.getColorValue(R.color.black30),
            ResourceUtils.getColorValue(R.color.transparent)
        )
        holder.binding.country.background = GradientHelper.createHorizontalGradient(
            DimenUtils.dp(12f),
            ResourceUtils.getColorValue(R.color.black_t30)
        )
        // getItemCount is 0 for an empty list, so binding only runs when there is at least one
        // user and this modulo is safe here.
        val realIndex = index % userList.size
        val user = userList[realIndex]
        val drawable = ResourceUtils.getDrawableById(
            EventTracker.getCountryFlagId(holder.itemView.context, CountryUtils.toCountryCode(user.nation))
        )
        holder.binding.country.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        holder.binding.country.text = user.nation
        holder.binding.userName.text = user.firstName
        ImageLoaderManager.getInstance().load(holder.binding.userAvatar, user.icon)

        // The listener captures the user bound to this position, and each rebind of the holder
        // replaces it.
        holder.itemView.setOnClickListener { onRecommendClick(user, it) }
    }

    companion object{
        /**
         * The tap is recorded with Tracker before the debounce check. Opening the profile and
         * reporting the statistic happen only if a top activity exists and is not finishing.
         */
        private fun onRecommendClick(info: UserInfo, view: View) {
            Tracker.onClick(view)
            if (ClickDebouncer.isDoubleClick()) {
                return
            }
            val activity = CCApplication.getInstance().topActivity
            if (activity != null && !activity.isFinishing) {
                Navigator.openProfile(activity, UserInfo.toUser(info), "deeplink_pop")
                StatisticUtils.create("DEEPLINK_POP_CLICK").putParam("method", "card").reportAll()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemDeepLinkRecommendBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return Holder(binding)
    }

    /**
     * An empty list gives 0 rows, and 4 users give 2000 looped rows.
     */
    override fun getItemCount(): Int {
        if (userList.size == 1) {
            return 1
        }
        // Repeat the list so the items can be scrolled in a loop
        return userList.size * 500
    }

    /**
     * Replaces the list rather than appending to it. A full refresh is used because the looped
     * item count changes by a multiple of 500.
     */
    fun setUserList(list: List<UserInfo>) {
        userList.clear()
        userList.addAll(list)
        notifyDataSetChanged()
    }

    class Holder(val binding: ItemDeepLinkRecommendBinding) : RecyclerView.ViewHolder(binding.root)
}
