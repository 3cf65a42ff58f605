/*
 * Shows a horizontal row of profile picture indicators, where each entry is drawn as a line or a
 * lock icon and the entry at selectedIndex gets the brighter drawable. One inflated view is placed
 * into a container by attachTo, which also installs the layout manager and adapter. The view is
 * taken out of its container when the owner's lifecycle reaches ON_DESTROY. Callers feed data with
 * setItems and move the highlight with setSelectedIndex; both redraw every row because the row
 * binder reads selectedIndex directly.
 */
package com.renmeto.videochat.app.mvp.profile

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.databinding.UiProfilePictureIndicatorBinding
import com.renmeto.videochat.lite.R
import app.profile2.LineLockType

class ProfilePictureIndicator constructor(mContext: Context, owner: LifecycleOwner ) {
    private val context = mContext
    /**
     * Inflated without a parent, so the root has no layout params until addView gives it some from
     * the container.
     */
    private val binding = UiProfilePictureIndicatorBinding.inflate(LayoutInflater.from(mContext), null, false)
    private var items: List<LineLockType> = mutableListOf()
    /**
     * Rows are styled at bind time from selectedIndex; for example, with selectedIndex 1 and two
     * TypeLine items, row 0 gets corner_white_t20_r100 and row 1 gets corner_white_r100, while any
     * other LineLockType shows the lock icon instead.
     */
    private val adapter = BaseRecyclerViewAdapter<LineLockType>(mContext, items.toMutableList(), R.layout.li_profile_picture_indicator) { view, data, position ->
            if (data == LineLockType.TypeLine) {
                view.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.iv_lock).visibility = View.GONE
                view.findViewById<View>(R.id.view_line).setBackgroundResource(if (selectedIndex == position) R.drawable.corner_white_r100 else R.drawable.corner_white_t20_r100)
            } else {
                view.findViewById<View>(R.id.view_line).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_lock).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.iv_lock).setImageResource(if (selectedIndex == position) R.drawable.ic_lock_white else R.drawable.ic_lock_white_alpha)
            }
    }
    private var parentView: ViewGroup? = null

    /**
     * Starts at 0, so the first entry is highlighted until told otherwise.
     */
    private var selectedIndex = 0


    private fun setupRecycler() {
        binding.root.visibility = View.VISIBLE
        // The params come from the parent at addView time; when the parent is not a FrameLayout
        // the cast yields null and size and gravity stay as the parent set them.
        val lp = binding.root.layoutParams as? FrameLayout.LayoutParams
        lp?.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }


        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
    }

    init {
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        // The observer removes itself, so this runs once per owner.
                        owner.lifecycle.removeObserver(this)
                        detachFromParent()
                    }

                    else -> {}
                }
            }
        })
    }

    private fun detachFromParent() {
        parentView?.removeView(binding.root)
        parentView = null
    }

    /**
     * 将视图挂载到传入的父容器里
     */
    fun attachTo(parent: ViewGroup) {
        // Compared by identity; moving to a different container first removes the view from the
        // old one.
        if (parentView !== parent) detachFromParent()
        parentView = parent
        // Attaching again to the container that already holds the view returns here, so
        // setupRecycler is not repeated.
        if (parent.children.contains(binding.root)) return
        parentView?.addView(binding.root)
        setupRecycler()
    }

    /**
     * 设置指示器数据
     */
    fun setItems(list: List<LineLockType>) {
        // Kept so setSelectedIndex can check the index against the current size.
        items = list
        adapter.replaceData(items)
        adapter.notifyDataSetChanged()

    }

    /**
     * 外部修改选中下标
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        // An index outside 0 until size is still stored but triggers no redraw; with three items,
        // index 3 is kept and no row matches it on the next bind.
        if (selectedIndex >= 0 && selectedIndex < items.size) {
            adapter.notifyDataSetChanged()
        }

    }

}
