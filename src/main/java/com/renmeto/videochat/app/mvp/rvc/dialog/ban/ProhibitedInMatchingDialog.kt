/*
 * Shows a dialog listing four matching rules in a two-column grid, each icon paired with its text
 * by position. Setting up the views records that the rules were shown, and the start button
 * dismisses the dialog before running startCallback. createBinding fills mBinding, and setupViews,
 * called from onViewCreated, depends on it.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog.ban

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.analytics.setThrottledClickListener
import app.util.markMatchSpecificationShown
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogProhibitedInMatchingBinding
import com.renmeto.videochat.lite.R

class ProhibitedInMatchingDialog : BaseDialog() {

    /**
     * When null, tapping start does nothing and the dialog stays open.
     */
    var startCallback: (() -> Unit)? = null
    private lateinit var mBinding: DialogProhibitedInMatchingBinding

    private fun setupViews() {
        // The two lists pair by index, so they must keep the same length and order: the adapter
        // iterates over iconList and looks up text at the same position.
        val iconList: ArrayList<Int> = arrayListOf(R.drawable.ill_84_dp_no_knife, R.drawable.ill_84_dp_no_dirty_words, R.drawable.ill_84_dp_show_face, R.drawable.ill_84_dp_ban_porn)
        val stringList: ArrayList<Int> = arrayListOf(R.string.match_rule_text1, R.string.match_rule_text2, R.string.match_rule_text3, R.string.match_rule_text4)


        // The grid and adapter are set only while a context is available.
        context?.apply {
            mBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
            mBinding.recyclerView.adapter =
                BaseRecyclerViewAdapter<Int>(
                    this,
                    iconList,
                    R.layout.li_prohibited_in_matching,
                    { itemView, data, position ->
                        itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(data)
                        itemView.findViewById<TextView>(R.id.tv_tips).text = getString(stringList[position])
                    }
                )

        }


        mBinding.tvStart.setThrottledClickListener {
            startCallback?.let {
                // The dialog is dismissed before the callback runs.
                dismissDialog()
                it.invoke()
            }
        }

        // Recorded each time the view is created, whether or not the user taps start.
        markMatchSpecificationShown()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.run {
            windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        }
        setCancelOnTouchOutside(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        mBinding = DialogProhibitedInMatchingBinding.inflate(inflater)
        return mBinding
    }
}
