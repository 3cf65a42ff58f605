package adapter

import androidx.recyclerview.widget.RecyclerView

abstract class ListAdapterDelegate<I : T, T, VH : RecyclerView.ViewHolder> :
    AdapterDelegate<List<T>>() {

    protected abstract fun isForViewType(item: T, items: List<T>, position: Int): Boolean

    override fun isForViewType(item: List<T>, position: Int) =
        isForViewType(item[position], item, position)

    protected abstract fun bindItem(item: I, holder: VH, payloads: List<Any>)

    /**
     * Both casts are unchecked, so isForViewType must only accept elements that really are I.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bind(
        item: List<T>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) = bindItem(item[position] as I, holder as VH, payloads)
}
