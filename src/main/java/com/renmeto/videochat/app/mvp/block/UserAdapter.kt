/*
 * Binds a list of BasicUser to rows that show an avatar and a first name, and passes a row tap to
 * the listener given at construction. setUsers swaps in the caller's list by reference and redraws
 * every row. The adapter keeps no other state.
 */
package com.renmeto.videochat.app.mvp.block

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.setThrottledClickListener
import com.renmeto.videochat.app.data.BasicUser
import com.renmeto.videochat.databinding.ItemBlackListLayoutBinding
import com.renmeto.videochat.lite.R
import image.ImageLoaderManager

class UserAdapter(
    data: List<BasicUser>,
    val listener: (BasicUser) -> Unit
) :
    RecyclerView.Adapter<UserAdapter.Holder>() {

    class Holder(val binding: ItemBlackListLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<BasicUser>

    init {
        items = data
    }

    fun setUsers(data: List<BasicUser>) {
        this.items = data
        // There is no diffing, so every row is rebound even when only one user was removed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemBlackListLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val t = items[position]
        val binding = holder.binding
        ImageLoaderManager.getInstance().loadWithSize(
            binding.avatar, t.iconMini,
            R.drawable.icon_head_80, R.drawable.icon_head_80
        )
        binding.name.text = t.firstName
        // The listener is set again on each bind, so a recycled row always reports the user at its
        // current position. The throttling limits rapid repeated taps from opening several
        // dialogs.
        binding.root.setThrottledClickListener { listener.invoke(t) }
    }
}
