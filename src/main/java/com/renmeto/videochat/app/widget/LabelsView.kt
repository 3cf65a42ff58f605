/*
 * Shows a list of labels in a flexbox-laid-out RecyclerView that ignores touches. The first
 * setData call builds the layout manager and adapter, and later calls only replace the adapter's
 * data. Each row binds a name, an optional count suffix and an optional icon loaded with Glide.
 */
package com.renmeto.videochat.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renmeto.videochat.app.data.request.LabelInfo
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.lite.R
import app.analytics.setVisibleOrGone

class LabelsView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    var mAdapter: BaseRecyclerViewAdapter<LabelInfo>? = null

    /**
     * Pixel height of one label row, resolved once from resources on first use.
     */
    val itemHeight: Int by lazy(LazyThreadSafetyMode.NONE) { resources.getDimensionPixelSize(R.dimen.dp_17) }

    fun setData(tagList: List<LabelInfo>?) {
        // The height is fixed to two rows before the empty check, so even a hidden view keeps that
        // height in its params.
        layoutParams?.apply {
            height = (itemHeight * 2)
        }
        requestLayout()
        if (tagList.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // The adapter is created only once; mAdapter and the RecyclerView's adapter must stay the
        // same object for replaceData to update what is shown.
        if (adapter == null) {
            layoutManager = FlexboxLayoutManagerNoScroll(context)
            mAdapter = BaseRecyclerViewAdapter(
                context!!,
                tagList.toMutableList(),
                R.layout.li_talent_tag
            ) { view, data, _ ->
                view.findViewById<TextView>(R.id.tv_name).text = data.name

                val tv = view.findViewById<TextView>(R.id.tv_count)
                // A count of zero or below hides the count text, so rows recycled from counted
                // labels do not show stale counts.
                if (data.markCount > 0) {
                    setVisibleOrGone(tv, true)
                    tv.text = " x ${data.markCountStr}"
                } else {
                    setVisibleOrGone(tv, false)
                }

                val icon = view.findViewById<ImageView>(R.id.iv_icon)
                if (data.icon != null) {
                    setVisibleOrGone(icon, true)
                    Glide.with(context).load(data.icon!!.selected).into(icon)
                } else {
                    setVisibleOrGone(icon, false)
                }
            }
            setAdapter(mAdapter)
        } else {
            mAdapter?.replaceData(tagList)
        }
    }

    /**
     * Returning false means the list never consumes touches itself, so taps and drags pass to the
     * parent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
