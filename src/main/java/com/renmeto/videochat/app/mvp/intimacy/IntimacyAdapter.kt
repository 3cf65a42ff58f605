/*
 * Lists users the viewer has an intimacy relation with, from a list that callers replace or
 * extend, and redraws the whole list after each change. Each row shows name, flag, age, level
 * icon, online dot and avatar. Four views in each row pass clicks to an optional IntimacyListener
 * once the double-click check passes. The same list is exposed through UserListProvider.getUsers.
 */
package com.renmeto.videochat.app.mvp.intimacy

import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmeto.videochat.app.data.response.IntimacyUserResp
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.helper.online.UserListProvider
import com.renmeto.videochat.databinding.ItemRecycleIntimacyBinding
import com.renmeto.videochat.lite.R
import image.ImageLoaderManager
import org.slf4j.LoggerFactory
import app.util.ClickDebouncer
import app.util.ResourceUtils

class IntimacyAdapter : RecyclerView.Adapter<IntimacyAdapter.Holder>(), UserListProvider<IntimacyUserResp> {

    /**
     * Taken from the parent in onCreateViewHolder, which runs before any bind, so it is set by the
     * time rows are filled.
     */
    private lateinit var context: Context
    private var listener: IntimacyListener? = null
    /**
     * getUsers hands out this same mutable list.
     */
    private val items = mutableListOf<IntimacyUserResp>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        context = parent.context
        val binding = ItemRecycleIntimacyBinding.inflate(LayoutInflater.from(context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = items[position]

        holder.binding.tvName.text = data.firstName
        holder.binding.ivCountry.setImageResource(ResourceUtils.getFlagResId(data.nationCode))
        // An age of 0 or less shows " / 18"; for example, 0 gives " / 18" and 25 gives " / 25".
        holder.binding.tvAge.text = if (data.age <= 0) " / 18" else " / ${data.age}"
        // Levels 1 to the icon count map to index level - 1, so level 3 uses index 2; other levels
        // skip setImageResource and leave the view's current image.
        if (data.intimacyRelationLevel > 0 && data.intimacyRelationLevel <= IntimacyLevelIcons.levelIconRes.size) {
            holder.binding.ivIntimacyLevel.setImageResource(IntimacyLevelIcons.levelIconRes.get(data.intimacyRelationLevel - 1))
        }
        holder.binding.onlineIndicator.visibility = if (data.isOnline) View.VISIBLE else View.GONE
        ImageLoaderManager.getInstance().loadWithSize(holder.binding.ivAvatar, data.iconMini, 0, R.drawable.icon_head_80)

        // Listeners are set again on every bind and capture this row's data, so a recycled holder
        // acts on its new item.
        holder.binding.ivIntimacyLevel.setThrottledClickListener {
            // 快速双击拦截
            if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
            // The event is logged only when a listener is set.
            listener?.let {
                EventTracker.logEvent("INTIMACY_BTN_CLICK", "source","intimacy_list")
                it.onLevelClick(data.targetUserId)
            }
        }

        holder.binding.ivAvatar.setThrottledClickListener {
            // 快速双击拦截
            if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
            listener?.onAvatarClick(data.targetUserId, data.toUser())
        }

        holder.binding.ivGoChat.setThrottledClickListener {
            // 快速双击拦截
            if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
            listener?.onGoChatClick(data.targetUserId, data.toUser())
        }

        holder.binding.ivPcCall.setThrottledClickListener {
            // 快速双击拦截
            if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
            listener?.onPcCallClick(data.targetUserId, data.toUser())
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clears first, so the result is a replacement, not a merge; a null list throws
     * NullPointerException through !!.
     */
    fun replaceItems(items: List<IntimacyUserResp>?) {
        this.items.clear()
        this.items.addAll(items!!)
        notifyDataSetChanged()
    }

    override fun getUsers():List<IntimacyUserResp>{
        return items
    }

    /**
     * Appends without checking for duplicates; a null list throws through !!.
     */
    fun addItems(addItems: List<IntimacyUserResp>?) {
        items.addAll(addItems!!)
        notifyDataSetChanged()
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    fun setListener(listener : IntimacyListener) {
        this.listener = listener
    }

    class Holder(val binding : ItemRecycleIntimacyBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each callback gets the row's targetUserId; all but onLevelClick also get a User built by
     * toUser at click time.
     */
    interface IntimacyListener {

        fun onLevelClick(targetUserId: Long)

        fun onAvatarClick(targetUserId: Long, user: User)

        fun onGoChatClick(targetUserId: Long, user: User)

        fun onPcCallClick(targetUserId: Long, user: User)
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(IntimacyAdapter::class.java)
    }
}
