/*
 * Shows point-exchange products as rows in a RecyclerView and passes a tapped product to the
 * callback given to the constructor. submitItems replaces the whole backing list and redraws every
 * row. Each bind fills the row from the item at that position and attaches a click listener tied
 * to that item.
 */
package com.renmeto.videochat.app.modules.points

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickDebouncer
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.data.product.PointsExchangeProduct
import com.renmeto.videochat.databinding.ItemPointsExchangeBinding
import image.ImageLoaderManager

class PointsExchangeAdapter(
    private val onItemClick: (PointsExchangeProduct) -> Unit
) : RecyclerView.Adapter<PointsExchangeAdapter.MyViewHolder>() {

    /**
     * The only data source for binding and item count; it is filled only through submitItems.
     */
    private val items = mutableListOf<PointsExchangeProduct>()

    class MyViewHolder(
        val viewBinding: ItemPointsExchangeBinding,
    ) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemData = items[position]
        if (TextUtils.isEmpty(itemData.subscript)) {
            // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a
            // subscript keep the same layout.
            holder.viewBinding.tvTag.visibility = View.INVISIBLE
        } else {
            holder.viewBinding.tvTag.visibility = View.VISIBLE
            holder.viewBinding.tvTag.text = itemData.subscript
        }
        holder.viewBinding.tvProductCoins.text = itemData.desc
        holder.viewBinding.tvExchangePoints.text = itemData.points.toString()
        holder.viewBinding.tvProductPrice.text = "$${itemData.dollar}"
        // Assigning the flag replaces any other paint flags on this view, leaving only the
        // strikethrough.
        holder.viewBinding.tvProductPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        ImageLoaderManager.getInstance().load(holder.viewBinding.ivProductIcon, itemData.img)

        // The listener is set again on every bind so a recycled row reports its current product,
        // not an earlier one; Tracker sees every tap, including repeats the debouncer then drops.
        holder.viewBinding.llExchangeBtn.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            onItemClick(itemData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemPointsExchangeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    fun submitItems(data: List<PointsExchangeProduct>) {
        items.clear()
        items.addAll(data)
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
}
