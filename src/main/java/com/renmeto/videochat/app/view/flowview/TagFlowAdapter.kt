package com.renmeto.videochat.app.view.flowview

import android.view.View

/** Supplies the tags of a [TagFlowLayout] and hears when one is selected or unselected. */
abstract class TagFlowAdapter<T>(val tagDatas: List<T>) {
    internal var layout: TagFlowLayout? = null

    abstract fun createView(parent: TagFlowLayout, position: Int, info: T): View

    /** Whether the tag starts out selected when the adapter is set. */
    open fun isPreSelected(position: Int, info: T): Boolean = false

    open fun onSelected(position: Int, selectView: View?) {}

    open fun onUnselected(position: Int, unselectView: View?) {}

    /** Unselects every tag of the layout showing this adapter. */
    fun clearSelection() {
        layout?.clearSelection()
    }

    internal fun viewAt(parent: TagFlowLayout, position: Int) = createView(parent, position, tagDatas[position])

    internal fun preSelected(position: Int) = isPreSelected(position, tagDatas[position])
}
