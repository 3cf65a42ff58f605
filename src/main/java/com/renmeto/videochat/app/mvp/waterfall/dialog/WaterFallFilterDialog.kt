/*
 * Shows a two-column grid of language filters in a dialog and writes the chosen language to
 * CardFilter on confirm. On view creation it fetches the language options from
 * RemoteConfigManager, prepends an "all" entry keyed "0", and marks the entries that CardFilter
 * already reports as selected. SwipeFilterAdapter reports taps back through
 * OnItemSelectedListener, and the dialog keeps a single-entry selection that it pushes back to the
 * adapter. Closing or confirming moves the card along a quadratic Bezier curve toward a stored
 * screen anchor while shrinking it, then dismisses.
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

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.analytics.EventTracker
import app.callback.FetchCallback
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.data.request.FilterInfo
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.databinding.DialogSwipeAndWaterFilterBinding
import com.renmeto.videochat.databinding.ItemFilterLanguageSelectBinding
import com.renmeto.videochat.lite.R
import app.config.RemoteConfigManager
import app.filter.CardFilter
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.ResourceUtils

import java.util.ArrayList
import java.util.HashMap

class WaterFallFilterDialog : BaseDialog() {

    private var adapter: SwipeFilterAdapter? = null
    /**
     * Holds at most one entry after any tap, because onLanguageSelected clears it before adding.
     */
    private var selectedLanguages: MutableList<FilterInfo.LanguageInfo> = ArrayList()
    private var allLanguages: MutableList<FilterInfo.LanguageInfo> = ArrayList()
    /**
     * Assigned only in createBinding, so that must have run before applyFilterInfo or the click
     * handlers read it.
     */
    private lateinit var binding: DialogSwipeAndWaterFilterBinding
    /**
     * Reused on each dismiss; a value of (0,0) means no anchor was recorded.
     */
    private var anchorLocation = intArrayOf(0, 0)
    private var submitListener: SubmitListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.trackEvent(
            "FILTER_SHOW",
            "source",
            "waterfall"
        )
        RemoteConfigManager.getInstance().getDiscoverLanguageFilters(object : FetchCallback<FilterInfo> {
            override fun onFetched(result: FilterInfo) {
                // The fetch may finish after the view is gone; applying then would touch views
                // that no longer exist.
                if (this@WaterFallFilterDialog.view == null) {
                    return
                }
                applyFilterInfo(result)
            }

            // Without options the dialog has nothing to show, so it closes.
            override fun onError(msg: String) {
                dismissDialog()
            }
        })
    }

    private fun applyFilterInfo(result: FilterInfo) {
        // A null label list becomes an empty list, leaving only the "all" entry.
        val languageList = result.language_label ?: ArrayList<FilterInfo.LanguageInfo>()
        val allLanguage = FilterInfo.LanguageInfo()
        allLanguage.key = "0"
        allLanguage.lang = ResourceUtils.getStringById(R.string.filter_pop_all)

        // The key "0" marks this as the "all" entry; the confirm handler maps it to
        // setLanguage(null).
        languageList.add(0, allLanguage)
        allLanguages.clear()
        allLanguages.addAll(languageList)

        // remove all language label
        languageList.removeAt(0)

        selectedLanguages.clear()
        if (allLanguages.size > 0) {
            for (languageInfo in allLanguages) {
                // The "all" entry is checked here too, so CardFilter decides whether it starts
                // selected.
                if (CardFilter.getInstance().isLanguageSelected(languageInfo.key)) {
                    selectedLanguages.add(languageInfo)
                }
            }
        }
        // default select all
        if (selectedLanguages.isEmpty()) {
            selectedLanguages.add(allLanguage)
        }

        binding.rvSwipeFilter?.layoutManager = GridLayoutManager(context, 2)
        adapter = SwipeFilterAdapter()
        binding.rvSwipeFilter?.adapter = adapter
        adapter?.setData(allLanguages, selectedLanguages)
        adapter?.setSelectionListener(object : SwipeFilterAdapter.OnItemSelectedListener {
            override fun onItemSelected(selection: FilterInfo.LanguageInfo, isSelected: Boolean) {
                onLanguageSelected(selection, isSelected)
            }
        })

        binding.ivClose.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) {
                return@setOnClickListener
            }
            playDismissAnimation()
        }

        binding.tvSwipeFilterOk.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) {
                return@setOnClickListener
            }
            // Each selected entry is written to CardFilter in turn, so with one entry the filter
            // ends up set to it, or cleared for key "0".
            val selectedLanguageCodes: MutableList<String> = ArrayList()
            for (languageInfo in selectedLanguages) {
                if (languageInfo.key != "0") {
                    CardFilter.getInstance().setLanguage(languageInfo)
                } else {
                    CardFilter.getInstance().setLanguage(null)
                }
            }
            // The listener runs after CardFilter is updated, so it can read the new filter.
            submitListener?.onSubmit()
            val trackMap: MutableMap<String, String> = HashMap()
            trackMap["source"] = "waterfall"
            if (selectedLanguageCodes.isNotEmpty()) {
                trackMap["language"] = selectedLanguageCodes.toString()
            }
            EventTracker.trackEventWithParams(
                    "FILTER_SUBMIT",
                    trackMap
                )

            playDismissAnimation()
        }
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        binding = DialogSwipeAndWaterFilterBinding.inflate(inflater)
        return binding
    }

    // Moves the dialog along a curve toward the filter entry point while shrinking it
    private fun playDismissAnimation() {
        anchorLocation[0] = AppConstants.FilterPositionHolder.x
        anchorLocation[1] = AppConstants.FilterPositionHolder.y

        // With no recorded anchor there is no target to fly to, so the dialog closes without
        // animating.
        if (anchorLocation[0] == 0 && anchorLocation[1] == 0) {
            dismiss()
            return
        }

        val startLocation = IntArray(2)
        val contentLy = binding.dialogBgLy
        // Screen coordinates include the parent's offset; offsetX and offsetY convert the animated
        // screen point back to the view's x and y inside its parent.
        contentLy.getLocationOnScreen(startLocation)
        val offsetX = startLocation[0] - contentLy.x
        val offsetY = startLocation[1] - contentLy.y
        val start = Point(startLocation[0], startLocation[1])
        // Places the top-left corner so the card's centre lands 24dp right of the anchor's x and
        // on its y.
        val end = Point(anchorLocation[0] + DimenUtils.dpToPx(24f) - contentLy.width / 2,
            anchorLocation[1] - contentLy.height / 2)

        // The control point keeps the start x and uses start.y minus end.y for y. For example,
        // start (100, 800) and end (500, 200) give control (100, 600), and the curve's midpoint at
        // t = 0.5 is (200, 550).
        val mid = Point(start.x, start.y - end.y)

        val valueAnimator: ValueAnimator = ValueAnimator.ofObject(BezierPointEvaluator(mid), start, end)
        valueAnimator.setDuration(600L)
        valueAnimator.start()
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val point = animation.animatedValue as Point
            contentLy.x = point.x.toFloat() - offsetX
            contentLy.y = point.y.toFloat() - offsetY
        }

        // Dismissal waits for the 600 ms path animation; the 580 ms scale has already reached zero
        // by then.
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dismissDialog()
            }
        })


        // Evenly spaced keyframes with a linear interpolator give a straight-line shrink from 1 to
        // 0, about the view's default centre pivot.
        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.75f, 0.5f, 0.25f, 0f)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.75f, 0.5f, 0.25f, 0f)
        val objectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(binding.dialogBgLy, scaleXHolder, scaleYHolder)
        objectAnimator.setInterpolator(LinearInterpolator())
        objectAnimator.setDuration(580).start()
    }

    fun onLanguageSelected(language: FilterInfo.LanguageInfo, checked: Boolean) {
        // Selecting replaces the whole list, which gives single choice; unselecting removes only
        // that entry.
        if (checked) {
            selectedLanguages.clear()
            selectedLanguages.add(language)
        } else {
            selectedLanguages.remove(language)
        }
        // Pushes the new selection to the adapter, which rebinds every row.
        adapter?.setSelectedItems(selectedLanguages)
    }

    interface SubmitListener {
        fun onSubmit()
    }

    class SwipeFilterHolder(val binding: ItemFilterLanguageSelectBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SwipeFilterAdapter : RecyclerView.Adapter<SwipeFilterHolder>() {
        private var selectionListener: OnItemSelectedListener? = null
        /**
         * Both lists are copied in setData and setSelectedItems, so later changes to the caller's
         * lists do not show until passed in again.
         */
        private var allItems: MutableList<FilterInfo.LanguageInfo> = ArrayList()
        private var selectedItems: MutableList<FilterInfo.LanguageInfo> = ArrayList()

        override fun getItemCount(): Int {
            return allItems.size
        }

        fun setSelectionListener(listener: OnItemSelectedListener) {
            selectionListener = listener
        }

        fun setData(
            commonList: List<FilterInfo.LanguageInfo>,
            selectList: List<FilterInfo.LanguageInfo>
        ) {
            allItems.clear()
            allItems.addAll(commonList)
            selectedItems.clear()
            selectedItems.addAll(selectList)
            notifyDataSetChanged()
        }

        fun setSelectedItems(selectList: List<FilterInfo.LanguageInfo>) {
            selectedItems.clear()
            selectedItems.addAll(selectList)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeFilterHolder {
            return SwipeFilterHolder(
                ItemFilterLanguageSelectBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: SwipeFilterHolder, position: Int) {
            val item = allItems[position]
            // Membership uses the entries' equality, so a selected entry must match one in
            // allItems.
            val isChecked = selectedItems.contains(item)

            if (isChecked) {
                holder.binding.tvItemSelectName?.background = ResourceUtils.getDrawableById(R.drawable.bg_language_filter_item_selected)
                holder.binding.ivSelected?.visibility = View.VISIBLE
            } else {
                holder.binding.tvItemSelectName?.background = ResourceUtils.getDrawableById(R.drawable.corner_black_4d000000_s0p5_white_1affffff_r14)
                holder.binding.ivSelected?.visibility = View.GONE
            }

            holder.binding.tvItemSelectName?.text = item.lang
            // isChecked is captured at bind time. A tap on an unselected row reports it as
            // selected and paints it selected at once; a tap on a selected row does nothing, so
            // rows cannot be unselected by tapping.
            holder.itemView.setOnClickListener { v: View? ->
                Tracker.onClick(v)
                if (!isChecked) {
                    selectionListener?.onItemSelected(item, !isChecked)

                    if (!isChecked) {
                        holder.binding.tvItemSelectName?.background = ResourceUtils.getDrawableById(R.drawable.bg_language_filter_item_selected)
                        holder.binding.ivSelected?.visibility = View.VISIBLE
                    } else {
                        holder.binding.tvItemSelectName?.background = ResourceUtils.getDrawableById(R.drawable.corner_black_4d000000_s0p5_white_1affffff_r14)
                        holder.binding.ivSelected?.visibility = View.GONE
                    }
                }
            }
        }

        interface OnItemSelectedListener {
            fun onItemSelected(selection: FilterInfo.LanguageInfo, isSelected: Boolean)
        }
    }

    fun setSubmitListener(listener: SubmitListener?) {
        submitListener = listener
    }

    /**
     * Computes a quadratic Bezier point, (1−t)²·start + 2(1−t)t·control + t²·end, on each axis and
     * truncates to Int. At t = 0 it returns start and at t = 1 it returns end.
     */
    class BezierPointEvaluator(private val controllerPoint: Point) : TypeEvaluator<Point> {
        override fun evaluate(t: Float, startValue: Point, endValue: Point): Point {
            val oneMinusT = 1 - t
            return Point(
                ((oneMinusT * oneMinusT * startValue.x + 2 * oneMinusT * t * controllerPoint.x + t * t * endValue.x).toInt()),
                ((oneMinusT * oneMinusT * startValue.y + 2 * oneMinusT * t * controllerPoint.y + t * t * endValue.y).toInt())
            )
        }
    }

}
