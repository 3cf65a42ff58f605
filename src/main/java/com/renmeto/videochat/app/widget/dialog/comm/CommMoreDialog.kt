/*
 * Shows a list of items that slides in from the bottom, with a cancel button, and lets the caller
 * decide whether a tap closes it. Callers set items and the callbacks before the view is created,
 * because onViewCreated copies items into the adapter only once. The item click listener and the
 * cancel interceptor each return a Boolean that controls dismissal. Every dismissal that reaches
 * onDismiss then runs dismissCallback.
 */
package com.renmeto.videochat.app.widget.dialog.comm

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import app.moredialog.MoreDialogItem
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogCommMoreBinding
import com.renmeto.videochat.lite.R

class CommMoreDialog : BaseDialog() {
  private lateinit var mBinding: DialogCommMoreBinding
  private var adapter: BaseRecyclerViewAdapter<MoreDialogItem>? = null

  /**
   * Read only in onViewCreated, which copies it, so assigning a new list after the view exists
   * does not change the rows shown.
   */
  var items: List<MoreDialogItem> = arrayListOf()
  var dismissCallback: (() -> Unit)? = null
  /**
   * Returning false keeps the dialog open on cancel; returning true, or setting no interceptor,
   * lets it close.
   */
  var dismissInterceptor: ((Dialog) -> Boolean)? = null
  /**
   * Returning true closes the dialog after the tap; returning false, or setting no listener,
   * leaves it open.
   */
  var itemClickListener: ((Dialog, MoreDialogItem) -> Boolean)? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      window?.attributes?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Runs after the base dismissal, whether the cancel button, an item tap or another route
    // closed the dialog.
    dismissCallback?.invoke()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    context?.let {
      mBinding.recyclerView.layoutManager = LinearLayoutManager(it)

      adapter = BaseRecyclerViewAdapter(it, items.toMutableList(), R.layout.li_comm_more_dialog) { holder, model, position ->
        val viewDivider = holder.findViewById<View>(R.id.view_divider)
        // The first row has no divider, so dividers only sit between rows: with three items, rows
        // 1 and 2 each show one.
        viewDivider.visibility = if (position > 0) View.VISIBLE else View.GONE

        holder.findViewById<TextView>(R.id.tv_itemTitle).text = model.title
        holder.findViewById<View>(R.id.view_redDot).setVisibleOrGone(model.isShowDot)
        holder.setThrottledClickListener {
          // The dialog closes only when a listener exists and returns exactly true.
          if (itemClickListener != null && itemClickListener?.invoke(dialog!!, model) == true) {
            dismiss()
          }
        }
      }
      mBinding.recyclerView.adapter = adapter
    }
    mBinding.tvCancelBtn.setThrottledClickListener {
      // A missing interceptor yields null, which is not false, so cancel dismisses by default.
      if (dismissInterceptor?.invoke(dialog!!) != false) {
        dismiss()
      }
    }
  }

  override fun createBinding(inflater: LayoutInflater): ViewBinding {
    // mBinding is only assigned here, so this must run before onViewCreated reads it.
    mBinding = DialogCommMoreBinding.inflate(inflater)
    return mBinding
  }
}
