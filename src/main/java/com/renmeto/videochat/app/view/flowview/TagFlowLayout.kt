/*
 * Shows one view per adapter item in wrapping rows and keeps the set of selected positions.
 * Setting `adapter` rebuilds every child from scratch, links the adapter back to this layout so
 * its `clearSelection` can reach it, and applies any pre-selection. Taps and `clearSelection` both
 * go through `setSelected`, which updates `selectedList` and then calls the adapter's select or
 * unselect hook with the child at that position. `onMeasure` and `onLayout` use the same wrapping
 * rule, so children are placed in the rows they were measured for.
 */
package com.renmeto.videochat.app.view.flowview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import java.util.TreeSet

/**
 * Lays its tags out left to right, wrapping to a new row when one does not fit. A tap toggles a
 * tag's selection; [selectedList] holds the selected positions in order.
 */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /**
     * A `TreeSet`, so iteration gives positions in ascending order whatever order they were tapped
     * in.
     */
    val selectedList = TreeSet<Int>()

    var adapter: TagFlowAdapter<*>? = null
        set(value) {
            // Unlinks the old adapter first, so its `clearSelection` no longer reaches this
            // layout.
            field?.layout = null
            // Assigned before the loop so that `setSelected` (which reads `adapter`) calls the new
            // adapter's hooks during pre-selection.
            field = value
            removeAllViews()
            selectedList.clear()
            value ?: return
            value.layout = this
            for (i in value.tagDatas.indices) {
                val view = value.viewAt(this, i)
                // Children must carry `MarginLayoutParams` because `onMeasure` and `onLayout` cast
                // to it.
                addView(view, MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                view.setOnClickListener { setSelected(i, !selectedList.contains(i)) }
                // The view was added just above, so `getChildAt(i)` inside `setSelected` already
                // finds it.
                if (value.preSelected(i)) setSelected(i, true)
            }
        }

    private fun setSelected(position: Int, selected: Boolean) {
        val view = getChildAt(position)
        if (selected) {
            selectedList.add(position)
            adapter?.onSelected(position, view)
        } else {
            selectedList.remove(position)
            adapter?.onUnselected(position, view)
        }
    }

    fun clearSelection() {
        // Copies the set first because `setSelected` removes from `selectedList` while the loop is
        // running.
        selectedList.toList().forEach { setSelected(it, false) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var rowWidth = 0
        var rowHeight = 0
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // A row breaks only when it already holds a child, so a child wider than `maxWidth`
            // gets a row to itself instead of an empty row. With `UNSPECIFIED` everything stays on
            // one row. For example, with `maxWidth` 300 and three children 120 wide, the third
            // breaks because 240 + 120 > 300, giving width 240 and two rows.
            if (!unbounded && rowWidth > 0 && rowWidth + w > maxWidth) {
                width = maxOf(width, rowWidth)
                height += rowHeight
                rowWidth = 0
                rowHeight = 0
            }
            rowWidth += w
            rowHeight = maxOf(rowHeight, h)
        }
        width = maxOf(width, rowWidth) + paddingLeft + paddingRight
        height += rowHeight + paddingTop + paddingBottom
        // `resolveSize` fits the wanted size to the parent's spec, for example capping it at the
        // size given under `AT_MOST`.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // Matches the break rule in `onMeasure`: `x - paddingLeft` is the row width so far,
            // and `maxRight` is the inner right edge.
            if (x > paddingLeft && x + w > maxRight) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            // Margins are part of the slot `w`, but the child is drawn inside them.
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams

    /**
     * Converts foreign params so the cast to `MarginLayoutParams` always holds.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)
}
