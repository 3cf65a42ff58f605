/*
 * Contract for one view type in a RecyclerView adapter: it claims items by position, creates its
 * view holder and binds data with payloads.
 */
package adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class AdapterDelegate<T> {

    abstract fun isForViewType(
        item: T,
        position: Int
    ): Boolean

    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bind(
        item: T,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    )
}
