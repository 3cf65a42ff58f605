/*
 * Shows a list of menu rows, each with a background, icon, title, subtitle and optional unread
 * dot, and reports taps by action key. setItems replaces the whole list and redraws every row.
 * onBindViewHolder fills a recycled row from the item at its position. It also attaches a click
 * handler that records the tap with Tracker, then passes the item's actionKey to the listener
 * given to setItemClickListener.
 */
package com.renmeto.videochat.app.mvp.me

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.databinding.ItemMeMenuBinding
import com.renmeto.videochat.lite.R
import app.userinfo.MenuItem
import app.util.DimenUtils
import app.util.ResourceUtils

class MeMenuAdapter : RecyclerView.Adapter<MeMenuAdapter.MyViewHolder>() {
    private val items = mutableListOf<MenuItem>()

    fun setItems(data: List<MenuItem>) {
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Stays null until setItemClickListener is called, and until then taps are only reported to
     * Tracker.
     */
    private var itemClickListener: ((actionKey: String) -> Unit)? = null

    private fun onItemClicked(menuItem: MenuItem, v: View) {
        Tracker.onClick(v)
        itemClickListener?.invoke(menuItem.actionKey)
    }

    fun setItemClickListener(itemClick: (actionKey: String) -> Unit) {
        this.itemClickListener = itemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ItemMeMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val menu = this.items[position]
        // Both branches set the width and end margin because rows are recycled. A holder that last
        // showed the lottery icon at 160dp with no margin would otherwise keep that size for an
        // ordinary item, which needs 100dp and a 32dp end margin.
        if (menu.iconRes == R.drawable.icon_lottery_entrance2) {
            holder.viewBinding.ivItemIcon.layoutParams =
                (holder.viewBinding.ivItemIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = DimenUtils.dpToPx(160f)
                    marginEnd = 0
                }
        } else {
            holder.viewBinding.ivItemIcon.layoutParams =
                (holder.viewBinding.ivItemIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = DimenUtils.dpToPx(100f)
                    marginEnd = DimenUtils.dpToPx(32f)
                }
        }
        holder.viewBinding.root.background =
            ResourceUtils.getDrawableById(menu.backgroundRes)
        holder.viewBinding.ivItemIcon.setImageDrawable(
            ResourceUtils.getDrawableById(menu.iconRes)
        )
        // The dot is set explicitly either way, so a recycled row never keeps a dot left over from
        // its previous item.
        holder.viewBinding.ivUnreadDot.visibility =
            if (!menu.hasUnread) View.GONE else View.VISIBLE
        holder.viewBinding.tvTitle.text = menu.title
        holder.viewBinding.tvTitle2.text = menu.subtitle

        // The handler is replaced on every bind, so it captures the item now at this position
        // rather than one from an earlier use of the holder.
        holder.viewBinding.root.setOnClickListener {
            this@MeMenuAdapter.onItemClicked(menu, it)
        }
    }

    override fun getItemCount() = items.count()

    class MyViewHolder(val viewBinding: ItemMeMenuBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
