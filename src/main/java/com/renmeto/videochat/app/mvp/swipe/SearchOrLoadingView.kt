/*
 * Overlays one inflated layout and switches it between a searching animation with its search
 * group, a plain loading animation, and a "no results" reload prompt. `loading` acts only while
 * the whole view is hidden, so `hideLoading` must run before moving from one state to the other.
 * `hideLoading` stops both animations and hides the view.
 */
package com.renmeto.videochat.app.mvp.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.renmeto.videochat.databinding.ViewSearchOrLoadingBinding
import com.renmeto.videochat.lite.R
import app.analytics.setThrottledClickListener

class SearchOrLoadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflated with attachToRoot false so that init attaches it itself, which is the child
     * `hideLoading` checks for.
     */
    private val loadingView = LayoutInflater.from(context).inflate(R.layout.view_search_or_loading, this, false)
    private var viewBinding = ViewSearchOrLoadingBinding.bind(loadingView)

    init {
        addView(loadingView)
    }

    /**
     * State 0 shows the searching animation plus the search group; state 1 hides the group and
     * plays the loading animation; any other value changes nothing. Because of the early return,
     * calling `loading(1)` while searching is ignored until `hideLoading` runs.
     */
    fun loading(state: Int) {
        if (visibility == View.VISIBLE) {
            return
        }
        when (state) {
            0 -> {
                visibility = View.VISIBLE
                //start search progress
                viewBinding.searchingProgress.run {
                    visibility = View.VISIBLE
                    playAnimation()
                }
                viewBinding.searchGroup.visibility = View.VISIBLE
            }
            1 -> {
                visibility = View.VISIBLE
                //start loading progress
                viewBinding.searchGroup.visibility = View.GONE
                viewBinding.loadingProgress.run {
                    visibility = View.VISIBLE
                    playAnimation()
                }
            }
        }
    }

    fun hideLoading() {
        if (indexOfChild(loadingView) == -1) {
            return
        }
        // Both animations are cancelled whichever state was shown, but the progress views keep
        // their own visibility; hiding this view hides them.
        viewBinding.loadingProgress.cancelAnimation()
        viewBinding.searchingProgress.cancelAnimation()
        viewBinding.searchGroup.visibility = View.GONE
        visibility = View.GONE
    }

    /**
     * On click, the prompt hides itself and restores the normal tip text before running the
     * callback, so a new search starts from the normal tip.
     */
    fun showReload(callback: () -> Unit) {
        viewBinding.searchTips.text = resources.getString(R.string.card_search_no_results_tips)
        viewBinding.refreshAgainText.apply {
            visibility = View.VISIBLE
            setThrottledClickListener {
                visibility = View.GONE
                viewBinding.searchTips?.text = resources.getString(R.string.card_search_tips)
                callback()
            }
        }
    }

    fun setLoadingAvater(avater: String) {
        Glide.with(context).load(avater).into(viewBinding.meAvatar)
    }

    companion object
}
