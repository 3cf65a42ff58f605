/*
 * Shows points history rows in a RecyclerView, filled page by page through updateItems. The
 * refresh flag decides whether a page replaces the list or is added to its end, and each update
 * redraws the whole list. Each row shows a title, a date, a signed amount coloured by type and an
 * icon. Taps pass through click tracking and a double-click guard before the callback runs.
 */
package com.renmeto.videochat.app.modules.points

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.data.response.PointsHistoryResponse
import app.util.ClickDebouncer
import app.util.ResourceUtils
import com.renmeto.videochat.databinding.ItemPointsExchangeHistoryBinding
import image.ImageLoaderManager
import com.renmeto.videochat.lite.R

class PointsHistoryAdapter(private val onItemClick: (PointsHistoryResponse.PointsHistory) -> Unit) :
    RecyclerView.Adapter<PointsHistoryAdapter.MyViewHolder>() {
    /**
     * Backing list owned by the adapter; only updateItems changes it.
     */
    private val items = ArrayList<PointsHistoryResponse.PointsHistory>()

    class MyViewHolder(val binding: ItemPointsExchangeHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Example: refresh true with 3 items gives 3 rows; then refresh false with 2 items gives 5.
     * Duplicates are not filtered out.
     */
    fun updateItems(data: List<PointsHistoryResponse.PointsHistory>, refresh: Boolean) {
        if (refresh) {
            items.clear()
        }
        items.addAll(data)
        // Rebinds every row, because the append path does not track which positions changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemPointsExchangeHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val historyItem = items[position]
        holder.binding.tvTitle.text = historyItem.title
        holder.binding.tvDate.text = historyItem.createdAt
        holder.binding.tvNum.text = historyItem.num.toString()
        //type：2-消耗，其他-增加积分
        if (historyItem.type == 2) {
            holder.binding.tvNum.text = "-" + historyItem.num
            holder.binding.tvNum.setTextColor(ResourceUtils.getColorValue(R.color.red_ff3500))
        } else {
            holder.binding.tvNum.text = "+" + historyItem.num
            holder.binding.tvNum.setTextColor(ResourceUtils.getColorValue(R.color.white_normal))
        }
        ImageLoaderManager.getInstance().load(holder.binding.ivIcon, historyItem.img)
        // The listener is set again on every bind so that a recycled holder calls back with its
        // current item.
        holder.binding.root.setOnClickListener {
            Tracker.onClick(it)
            // Tracker records every tap, but a tap flagged as a double click stops before the
            // callback.
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            onItemClick(historyItem)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
