/*
 * Shows a language filter dialog for the swipe screen: once its view exists it fetches language
 * options from remote config, puts a synthetic "all" option with key "0" first, and marks the
 * options LanguageFilter already reports as selected. Taps in the two-column grid reach
 * onLanguageSelected through the adapter's listener. That method edits the dialog's selection list
 * and pushes a copy back to the adapter. Submitting writes the selection into LanguageFilter,
 * notifies the submit listener and logs an event. Both closing and submitting end in
 * animateDismiss, which shrinks the dialog along a curve toward a stored screen position, or
 * dismisses at once when none is stored.
 */
package com.renmeto.videochat.app.mvp.waterfall.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.analytics.EventTracker
import app.callback.FetchCallback
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.request.FilterInfo
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogSwipeAndWaterFilterBinding
import com.renmeto.videochat.databinding.ItemFilterLanguageSelectBinding
import com.renmeto.videochat.lite.R
import app.config.RemoteConfigManager
import app.filter.LanguageFilter
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.ResourceUtils

class SwipeFilterDialog : BaseDialog() {
    private lateinit var binding: DialogSwipeAndWaterFilterBinding
    /**
     * Null until the remote options arrive, so the selection updates use safe calls.
     */
    private var adapter: SwipeFilterAdapter? = null

    // 存放所有筛选项
    private val allLanguages = mutableListOf<FilterInfo.LanguageInfo>()
    /**
     * Screen coordinates of the filter entry, refilled from AppConstants.FilterPositionHolder on
     * every dismiss; (0, 0) means there is no target.
     */
    private var targetPosition = intArrayOf(0, 0)
    /**
     * The dialog's own copy of the selection; the adapter holds a separate copy, so every change
     * here must be followed by updateSelection.
     */
    private val selectedLanguages = mutableListOf<FilterInfo.LanguageInfo>()

    private var submitListener: SubmitListener? = null

    public fun setSubmitListener(submitListener: SubmitListener?) {
        this.submitListener = submitListener
    }


    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogSwipeAndWaterFilterBinding.inflate(inflater)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on each view creation, before the options load, so the event fires even if the
        // fetch then fails.
        EventTracker.trackEvent("FILTER_SHOW", "source", "swipe")
        RemoteConfigManager.getInstance().getDiscoverLanguageFilters(object :
            FetchCallback<FilterInfo> {
            override fun onFetched(filterInfo: FilterInfo) {
                // The callback can arrive after the view is destroyed, and touching binding then
                // would act on a dead view, so the result is ignored.
                if (getView() == null) return
                setupLanguageList(filterInfo)
            }

            override fun onError(why: String) {
                // Without options there is nothing to show, so the dialog closes with no
                // animation.
                dismissNow()
            }
        })

    }

    private fun setupLanguageList(filterInfo: FilterInfo) {
        // A null label list falls back to an empty one, so the grid still shows the "all" option
        // alone.
        val languageLabels = filterInfo.language_label ?: mutableListOf()
         // 将 "all" 选项添加到列表首位
        val allOption = FilterInfo.LanguageInfo().apply {
            key="0"
            lang = ResourceUtils.getStringById(R.string.filter_pop_all)
        }
        // The all option is inserted into the fetched list only long enough to copy it into
        // allLanguages; the next removal restores that list.
        languageLabels.add(0, allOption)
        allLanguages.clear()
        allLanguages.addAll(languageLabels)
        // 从原列表中移除 all 项
        languageLabels.removeAt(0)
        // 初始化已选语言  处理选择逻辑 : 未选中默认选中all项
        selectedLanguages.clear()
        // 标记已选中的语言
        if (allLanguages.size>0) {
            allLanguages.forEach { item->
                var selected= LanguageFilter.getInstance().isLanguageSelected(item.key)
                if (selected)selectedLanguages.add(item)
            }
        }
        // When nothing is marked, the all option is shown as chosen. For example, filters "1" and
        // "2" with neither set give a selection of just "all".
        if (selectedLanguages.isEmpty()) selectedLanguages.add(allOption)
        // 配置 RecyclerView
        binding.rvSwipeFilter?.layoutManager = GridLayoutManager(context, 2)
        adapter = SwipeFilterAdapter()
        binding.rvSwipeFilter?.adapter = adapter
        // setData copies both lists, so later changes to selectedLanguages do not reach the rows
        // until updateSelection runs.
        adapter?.setData(allLanguages, selectedLanguages) // 使用 setData 初始化数据

        adapter?.setListener(object : SwipeFilterAdapter.SelectListener {
            override fun onSelect(info: FilterInfo.LanguageInfo, selected: Boolean) {
                onLanguageSelected(info, selected)
            }
        })
        // 添加关闭事件
        binding.ivClose.setOnClickListener { view -> onCloseClick(this, view) }
        binding.tvSwipeFilterOk.setOnClickListener { view -> onSubmitClick(this, view) }
    }

    /**
     * Selecting clears the list first, so at most one option stays selected, and picking "all"
     * drops any single language. A deselect removes only the matching item.
     */
    fun onLanguageSelected(info: FilterInfo.LanguageInfo, selected: Boolean) {
        if (selected) {
            selectedLanguages.clear()
            selectedLanguages.add(info)
        } else {
            selectedLanguages.remove(info)
        }
        adapter?.updateSelection(selectedLanguages)
    }


    // 关闭动画：弹窗缩小并沿曲线移向筛选入口位置，无目标位置时直接关闭
    private fun animateDismiss() {
        // The target is read again on each call, so a position stored after the dialog opened is
        // still used.
        targetPosition[0] = AppConstants.FilterPositionHolder.x
        targetPosition[1] = AppConstants.FilterPositionHolder.y
        if (targetPosition[0] == 0 && targetPosition[1] == 0){
            dismiss()
            return
        }

        val startPosition = intArrayOf(0, 0)
        val rootView = binding.dialogBgLy
        rootView.getLocationOnScreen(startPosition)
        // The gap between the screen position and the view's x/y within its parent;
        // updateAnimatedPoint subtracts it to turn screen points back into view coordinates.
        val offsetX = startPosition[0] - rootView.x
        val offsetY = startPosition[1] - rootView.y

        // 设置动画参数
        val pointStart = Point(startPosition[0], startPosition[1])
        // Centres the dialog on the target: 24dp to the right of the stored x, with half the
        // dialog's width and height taken off.
        val pointEnd =
            Point(
                targetPosition[0] + DimenUtils.dpToPx(24f) - rootView.width / 2,
                targetPosition[1] - rootView.height / 2
            )

        // Control point of the curve. Start (100, 800) and end (500, 200) give control (100, 600),
        // so at t = 0.5 the point is (200, 550).
        var controllerPosition = Point(pointStart.x, pointStart.y - pointEnd.y)
        val pointEvaluator = PointEvaluator(controllerPosition)
        val animator = ValueAnimator.ofObject(pointEvaluator, pointStart, pointEnd)
        // The move lasts 600 ms and its end triggers dismissNow; the scale runs for 580 ms, so the
        // dialog has already reached zero size when it is removed.
        animator.duration = 600
        animator.start()
        animator.addUpdateListener(
            ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                updateAnimatedPoint(rootView, valueAnimator, offsetX, offsetY)
            }
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dismissNow()
            }
        })

        // 组装缩放动画（保持缩放比例变化）
        val scaleXValues = PropertyValuesHolder.ofFloat(
            View.SCALE_X, 1f, 0.75f, 0.5f, 0.25f, 0.0f
        )
        val scaleYValues = PropertyValuesHolder.ofFloat(
            View.SCALE_Y, 1f, 0.75f, 0.5f, 0.25f, 0.0f
        )

        val scaleAnimator =
            ObjectAnimator.ofPropertyValuesHolder(binding.dialogBgLy, scaleXValues, scaleYValues)
        scaleAnimator.interpolator = LinearInterpolator()
        scaleAnimator.setDuration(580).start()

    }

     /**
      * Sets the view's x and y from the animated screen point minus the fixed offset, so the
      * view's screen position follows the curve.
      */
     private fun updateAnimatedPoint(targetView: ConstraintLayout, animator: ValueAnimator, offsetX: Float, offsetY: Float) {
         val point = animator.animatedValue as Point
         targetView.setX(point.x.toFloat() - offsetX)
         targetView.setY(point.y.toFloat() - offsetY)
     }

    private fun onCloseClick(dialog: SwipeFilterDialog, view: View)= run {
        Tracker.onClick(view)
        //防止双击
        if (ClickDebouncer.isDoubleClick()) return@run
        dialog.animateDismiss()
    }

    private fun onSubmitClick(dialog: SwipeFilterDialog, view: View)= run {
        Tracker.onClick(view)
        //防止双击
        if (ClickDebouncer.isDoubleClick()) return@run

        val deSelectList = arrayListOf<FilterInfo.LanguageInfo>()
        dialog.run {
            // Each selected item is written in turn; key "0" stands for "all" and clears the
            // language with null. Since selection keeps one item, this is normally a single call.
            selectedLanguages.forEach {
                if (it.key != "0") {
                    LanguageFilter.getInstance().setLanguage(it)
                } else {
                    LanguageFilter.getInstance().setLanguage(null)
                }
            }
            // Called after LanguageFilter is updated, so the listener sees the new setting.
            submitListener?.onSubmit()
        }

        val trackerParamsMap = HashMap<String, String>()
        trackerParamsMap["source"] = "swipe"
        // The language key is added only when the list has items.
        if (deSelectList.isNotEmpty()) trackerParamsMap["language"] = deSelectList.toString()
        EventTracker.trackEventWithParams("FILTER_SUBMIT", trackerParamsMap)
        // Submitting also closes with the same animation as the close button.
        dialog.animateDismiss()
    }

    /**
     * Keeps its own copies of the items and the selection; rows are drawn from those copies, and
     * taps are passed out through SelectListener.
     */
    class SwipeFilterAdapter : RecyclerView.Adapter<SwipeFilterHolder>() {
        private val items = mutableListOf<FilterInfo.LanguageInfo>()
        private val selectedItems = mutableListOf<FilterInfo.LanguageInfo>() // 存储已选项
        private var listener: SelectListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeFilterHolder {
            val binding = ItemFilterLanguageSelectBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SwipeFilterHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: SwipeFilterHolder, position: Int) {
            val info = items[position]
            // Uses contains, so a row counts as selected by the equality of the language type.
            val isSelected = selectedItems.contains(info)

            if (isSelected) {
                holder.binding.tvItemSelectName?.background =
                    ResourceUtils.getDrawableById(R.drawable.bg_language_filter_item_selected)
                holder.binding.ivSelected?.visibility = View.VISIBLE
            } else {
                holder.binding.tvItemSelectName?.background =
                    ResourceUtils.getDrawableById(R.drawable.corner_black_4d000000_s0p5_white_1affffff_r14)
                holder.binding.ivSelected?.visibility = View.GONE
            }


            holder.binding.tvItemSelectName?.text = info.lang
            // isSelected is captured at bind time, so a tap only acts on a row that was unselected
            // when drawn. The row is restyled at once, and the listener's updateSelection then
            // redraws every row.
            holder.itemView.setOnClickListener { view ->
                Tracker.onClick(view)
                if (!isSelected) {
                    listener?.onSelect(info, !isSelected)
                    if (!isSelected) {
                        holder.binding.tvItemSelectName?.background =
                            ResourceUtils.getDrawableById(R.drawable.bg_language_filter_item_selected)
                        holder.binding.ivSelected?.visibility = View.VISIBLE
                    } else {
                        holder.binding.tvItemSelectName?.background =
                            ResourceUtils.getDrawableById(R.drawable.corner_black_4d000000_s0p5_white_1affffff_r14)
                        holder.binding.ivSelected?.visibility = View.GONE
                    }
                }
            }
        }

        // 更新数据（仅在初始化时调用）
        fun setData(
            languageLabels: MutableList<FilterInfo.LanguageInfo>,
            selectedLanguages: MutableList<FilterInfo.LanguageInfo>
        ) {
            items.clear()
            items.addAll(languageLabels)
            selectedItems.clear()
            selectedItems.addAll(selectedLanguages)
            // A full refresh, since both the list and the selection may have changed.
            notifyDataSetChanged()
        }

        // 更新UI选择状态（不重置列表）
        fun updateSelection(selectedLanguages: MutableList<FilterInfo.LanguageInfo>) {
            selectedItems.clear()
            selectedItems.addAll(selectedLanguages)
            // Redraws every row so that a row that lost its selection is restyled as well.
            notifyDataSetChanged()
        }

        // 设置监听器以传递事件
        fun setListener(listener: SelectListener) {
            this.listener = listener
        }

        interface SelectListener {
            fun onSelect(info: FilterInfo.LanguageInfo, selected: Boolean)
        }
    }

    // 标注：ViewHolder 类
    class SwipeFilterHolder(val binding: ItemFilterLanguageSelectBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Evaluates a quadratic Bézier curve with a fixed control point, so the dismiss path bends
     * through it. Each call returns a new Point, and the start and end values are left unchanged.
     */
    class PointEvaluator (controllerPoint: Point) : TypeEvaluator<Point> {
        private val controllerPoint: Point = controllerPoint

        // t是百分比，100%的时候也就是变化结束的时候
        override fun evaluate(t: Float, startValue: Point, endValue: Point): Point {
            // 按控制点计算当前位置：（1-t)平方*起始点 + 2*t*（1-t）*控制点 + t平方*结束点
            val point = Point()
            // The weights are (1-t)², 2t(1-t) and t², so t=0 gives the start point and t=1 gives
            // the end point. Fractions are truncated by toInt.
            val x = (1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controllerPoint.x + t * t * endValue.x
            point.x = x.toInt()
            val y = (1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controllerPoint.y + t * t * endValue.y
            point.y = y.toInt()
            return point
        }
    }

    /**
     * Called once per submit, after the chosen language has been written and before the dialog
     * closes.
     */
    interface SubmitListener {
        fun onSubmit()
    }

}
