/*
 * Shows a report sheet with a screenshot preview above a list of localized reasons, and there is
 * no selection state. A tap on any reason passes that reason straight to the callback from
 * setOnItemClick. setData replaces the shared reasons list and screenshot and rebuilds the views,
 * and onViewCreated builds them again, so whichever comes last shows the current data. The cancel
 * button dismisses the sheet.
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
import com.renmeto.videochat.databinding.DialogPcReportBinding
import com.renmeto.videochat.lite.R
import java.io.File
import app.util.DimenUtils
import app.analytics.CountryUtils
import app.analytics.setThrottledClickListener
import com.bumptech.glide.request.RequestOptions

class ReportDialog : BaseDialog() {
    private lateinit var mBinding: DialogPcReportBinding
    private val reasons = mutableListOf<ReportReason>()
    private var screenshot: File? = null
    private var onItemClick: ((item: ReportReason) -> Unit)? = null
    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        mBinding = DialogPcReportBinding.inflate(inflater)
        return mBinding
    }

    private fun setupViews() {
        val context = context ?: return
        // Each setupViews call builds a new adapter over the reasons list, so the rows show
        // whatever setData last stored.
        mBinding.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter =
                BaseRecyclerViewAdapter(context, reasons, R.layout.li_dialog_pc_report) { view, item, _ ->
                    view.findViewById<TextView>(R.id.tv_reason).text =
                        CountryUtils.localize(item.title)
                    view.setThrottledClickListener {
                        // The callback is read at tap time, so one set after the list is built
                        // still takes effect; with none set, the tap does nothing.
                        onItemClick?.invoke(item)
                    }
                }
        }
        // The screenshot gets 16dp rounded corners; loading is skipped while no activity is
        // attached.
        mBinding.ivTopPhoto?.run {
            activity?.let {
                Glide.with(it)
                    .load(screenshot)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(DimenUtils.dp2px(context, 16))))
                    .into(this)
            }
        }
    }

    fun setData(list: MutableList<ReportReason>, screenshot: File?) {
        this.reasons.clear()
        this.reasons.addAll(list)
        this.screenshot = screenshot
        setupViews()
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
        setupViews()
        mBinding.tvCancel.setThrottledClickListener {
            dismissNow()
        }
    }

    fun setOnItemClick(onItemClick: (ReportReason) -> Unit) {
        this.onItemClick = onItemClick
    }
}
