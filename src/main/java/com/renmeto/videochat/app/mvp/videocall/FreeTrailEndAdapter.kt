/*
 * Shows store products as RecyclerView rows, each with a gem count, a store price and, when a
 * partial discount applies, a discount label and a computed discounted price. Rows are bound from
 * the adapter's item list. A throttled click on a row passes that row's product to the optional
 * click callback.
 */
package com.renmeto.videochat.app.mvp.videocall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.setThrottledClickListener
import com.renmeto.videochat.app.data.response.GetStoreItemResponse
import app.util.StringUtils
import com.renmeto.videochat.lite.R

/**
 * Free Trial end adapter
 *
 */
class FreeTrailEndAdapter :
    RecyclerView.Adapter<FreeTrailEndAdapter.MyViewHolder>() {

    private val items =
        ArrayList<GetStoreItemResponse>()
    private var clickListener: ((GetStoreItemResponse) -> Unit)? =
        null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeTrailEndAdapter.MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_free_trail_product, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: FreeTrailEndAdapter.MyViewHolder,
        position: Int
    ) {
        val item = items[position]
        holder.offView.text = item.discount
        holder.countView.text = item.gemcount.toString()
        holder.secondPriceView.text = item.storePrice
        // A proportion of 0, or of 1 or more, counts as no discount, so the discount label and the
        // discounted price are both hidden. Because rows are recycled, the else branch must set
        // both back to visible. For example, with a proportion of 0.3, formatDiscountedValue
        // receives a factor of 0.7.
        if (item.discountProportion == 0.0f || item.discountProportion >= 1.0f) {
            holder.priceView.visibility = View.GONE
            holder.offView.visibility = View.GONE
        } else {
            holder.priceView.visibility = View.VISIBLE
            holder.offView.visibility = View.VISIBLE
            holder.priceView.text =
                StringUtils.formatDiscountedValue(item.storePrice, 1 - item.discountProportion)
        }
        // The listener is read at click time, so a callback set after binding still applies; with
        // no callback set, the click does nothing.
        holder.itemView.setThrottledClickListener {
            clickListener?.invoke(item)
        }
    }

    override fun getItemCount(): Int {
        // Returns the list size; an empty list gives 0 either way.
        return if (items.isNotEmpty()) {
            items.size
        } else {
            0
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val countView: TextView = itemView.findViewById(R.id.tv_product_count)
        val secondPriceView: TextView =
            itemView.findViewById(R.id.tv_product_price_second)
        val offView: TextView = itemView.findViewById(R.id.tv_free_trail_end_off)
        val priceView: TextView = itemView.findViewById(R.id.tv_product_price)
    }
}
