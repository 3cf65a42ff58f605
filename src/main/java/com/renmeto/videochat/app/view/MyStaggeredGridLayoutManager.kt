package com.renmeto.videochat.app.view

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import org.slf4j.LoggerFactory

/**
 * Staggered grid that survives the adapter changing under a pending layout: the
 * inconsistency RecyclerView then reports is logged instead of crashing the list.
 */
class MyStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    private val logger = LoggerFactory.getLogger(MyStaggeredGridLayoutManager::class.java)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            logger.warn("onLayoutChildren", e)
        }
    }
}
