/*
 * Generic RecyclerView adapter that inflates one layout for every row and passes each row's view,
 * item and position to lambdas supplied by the caller. onCreateViewHolder gives each holder the
 * item binder and the current payload binder. Full binds go to the item binder, and binds that
 * carry payloads go to the payload binder. The constructor's list is mutated in place by addData
 * and replaceData, and getItemCount can cap the row count.
 */
package com.renmeto.videochat.app.exts.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerViewAdapter<T>(
    private var context: Context,
    private var data: MutableList<T>,
    private var layoutId: Int,
    private var itemBinder: Function3<View, T, Int, Unit>
) :
    RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder<T>>() {

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(
        holder: BaseViewHolder<T>,
        position: Int
    ) {
            // The position comes from getItemCount, so it stays below data.size.
            holder.bind(data[position], position)
    }

    class BaseViewHolder<in T>(
        v: View,
        private val itemBinder: Function3<View, T, Int, Unit>,
        private var payloadBinder: Function4<View, T, Int, List<Any>, Unit>?
    ) : RecyclerView.ViewHolder(v) {

        fun bind(
            item: T, position: Int
        ) {
            itemBinder.invoke(itemView, item, position)

        }

        /**
         * Returns null and binds nothing when no payload binder is set.
         */
        fun bindWithPayloads(item: T, position: Int, payloads: List<Any>): Unit? {
            return payloadBinder?.invoke(itemView, item, position, payloads)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val v = inflater.inflate(layoutId, parent, false)
        // The payload binder is captured at creation, so setPayloadBinder only reaches holders
        // created after the call.
        return BaseViewHolder(
            v,
            itemBinder,
            payloadBinder
        )
    }

    fun setPayloadBinder(payloadBinder: Function4<View, T, Int, List<Any>, Unit>?) {
        this.payloadBinder = payloadBinder
    }

    override fun getItemCount(): Int {
        // For example, a cap of 5 with 8 items shows 5 rows, and a cap of 5 with 3 items shows 3
        // rows.
        return if (maxItemCount > -1 && maxItemCount <= data.size)
            maxItemCount
        else
            data.size
    }

    fun addData(data: List<T>) {
        this.data.addAll(data)
        // Refreshes every row, with no per-item animations.
        notifyDataSetChanged()
    }

    fun replaceData(data: List<T>) {
        this.data.clear()
        addData(data)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls back to super, which calls the two-argument onBindViewHolder
        // for a full bind.
        if (payloads.isNotEmpty()) {
            holder.bindWithPayloads(data[position], position, payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }

    }

    private var inflater: LayoutInflater
    /**
     * -1 means no cap.
     */
    private var maxItemCount = -1
    private var anchorPosition = -1
    private val defaultLimit = 1000
    private var payloadBinder: Function4<View, T, Int, List<Any>, Unit>? = null

    init {
        // Built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context)
    }
}
