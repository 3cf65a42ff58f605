/*
 * Shows an after-call report sheet with a screenshot preview above a list of localized reasons.
 * One reason is selected at a time, and a continue button hands the selected reason to the
 * callback from setOnContinueClick. setData fills the shared reasons list and screenshot, then
 * rebuilds the list. onViewCreated builds it again, so the data present at either point is what
 * shows. selectedIndex starts at 0, so the first reason is preselected.
 */
package com.renmeto.videochat.app.widget.dialog.hangreport

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.renmeto.videochat.app.data.report.ReportReason
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogPcHangReportBinding
import com.renmeto.videochat.lite.R
import java.io.File
import app.util.DimenUtils
import app.analytics.CountryUtils
import app.analytics.setThrottledClickListener
import com.bumptech.glide.request.RequestOptions

class Report4HangUpDialog : BaseDialog() {
    private lateinit var mBinding: DialogPcHangReportBinding
    private val reasons = mutableListOf<ReportReason>()

    private var adapter: BaseRecyclerViewAdapter<ReportReason>? = null

    /**
     * Index into reasons of the highlighted row. dismissNow resets it to 0, so a reopened dialog
     * starts on the first reason again.
     */
    private var selectedIndex = 0
    private var screenshot: File? = null
    private var onContinueClick: ((item: ReportReason) -> Unit)? = null
    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        mBinding = DialogPcHangReportBinding.inflate(inflater)
        return mBinding
    }

    private fun setupList() {
        val context = context ?: return
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Each call makes a new adapter over the same reasons list, so the rows show whatever
        // setData last stored.
        adapter = BaseRecyclerViewAdapter(
            context,
            reasons,
            R.layout.li_dialog_pc_hang_report
        ) { view, item, index ->
            view.isSelected = selectedIndex == index
            view.findViewById<TextView>(R.id.tv_desc).text =
                CountryUtils.localize(item.title)
            view.setThrottledClickListener {
                // Only a tap on a different row changes state. With selectedIndex 0, tapping row 2
                // sets it to 2, and the full redraw rebinds row 0 as unselected and row 2 as
                // selected; tapping row 2 again does nothing.
                if (index != selectedIndex) {
                    selectedIndex = index
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        mBinding.recyclerView.adapter = adapter
        // The screenshot is drawn with 16dp rounded corners; loading is skipped while no activity
        // is attached.
        mBinding.ivTopPhoto.run {
            activity?.let {
                Glide.with(it)
                    .load(screenshot)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(DimenUtils.dp2px(context, 16))))
                    .into(this)
            }
        }
    }

    override fun dismissNow() {
        selectedIndex = 0
        super.dismissNow()
    }

    fun setData(list: List<ReportReason>, screenshot: File?) {
        reasons.clear()
        reasons.addAll(list)
        this.screenshot = screenshot
        setupList()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        // Taps outside the sheet are set not to dismiss it.
        setCancelOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        mBinding.ivClose.setThrottledClickListener {
            dismissNow()
        }

        mBinding.tvContinue.setThrottledClickListener {
            onContinueClick?.let {
                // The bounds check keeps an empty list, where 0 is not below size 0, from reaching
                // the callback. The dialog stays open after continue.
                if (selectedIndex >= 0 && selectedIndex < reasons.size) {
                    it.invoke(reasons[selectedIndex])
                }
            }
        }
    }

    fun setOnContinueClick(onContinueClick: (ReportReason) -> Unit) {
        this.onContinueClick = onContinueClick
    }
}
