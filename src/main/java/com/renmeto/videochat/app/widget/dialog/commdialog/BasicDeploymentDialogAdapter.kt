/*
 * Shows text rows followed by button rows in one RecyclerView. Positions below the text count are
 * text rows and the rest are buttons. getItemViewType, onBindViewHolder and getItemCount each
 * derive that split from the two list sizes and treat a null list as empty. The first button gets
 * its own background and a larger top margin. Each button tap goes to the listener together with
 * the row's adapter position.
 */
package com.renmeto.videochat.app.widget.dialog.commdialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.setThrottledClickListener
import app.deployment.BasicDeploymentBtnBean
import app.deployment.DeploymentListener
import app.deployment.BasicDeploymentTextBean
import app.util.DimenUtils
import app.util.ResourceUtils
import com.renmeto.videochat.databinding.DialogDeploymentBtnItemBinding
import com.renmeto.videochat.databinding.DialogDeploymentTextItemBinding
import com.renmeto.videochat.lite.R

class BasicDeploymentDialogAdapter(
    private val context: Context,
    private val textItems: List<BasicDeploymentTextBean>?,
    private val buttonItems: List<BasicDeploymentBtnBean>?,
    private val clickListener: DeploymentListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    private var textViewType = 0
    private val buttonViewType = 1

    override fun getItemViewType(position: Int): Int {
        // With no text items, every position is a button.
        return if (textItems.isNullOrEmpty()) {
            buttonViewType
        } else {
            // For example, with 2 text items and 3 buttons, positions 0 and 1 are text and
            // positions 2 to 4 are buttons.
            if (position < textItems.size) {
                textViewType
            } else {
                buttonViewType
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextViewHolder) {
            textItems?.let {
                holder.bind(it[position], position)
            }
        } else {
            buttonItems?.let { btnList ->
                val buttonPosition =
                        if (textItems.isNullOrEmpty()) position else position - textItems.size
                // Binding is skipped when the mapped index falls outside the button list.
                if (buttonPosition in btnList.indices) {
                    val btnViewHolder = holder as BtnViewHolder
                    // The adapter position, not the button index, is passed on for the click
                    // callback; isFirstBtn is true only for button index 0.
                    btnViewHolder.bind(btnList[buttonPosition], position, buttonPosition == 0)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            textViewType -> {
                TextViewHolder(
                        DialogDeploymentTextItemBinding.inflate(
                                LayoutInflater.from(context),
                                parent,
                                false
                        )
                )
            }
            buttonViewType -> {
                BtnViewHolder(
                        DialogDeploymentBtnItemBinding.inflate(
                                LayoutInflater.from(context),
                                parent,
                                false
                        )
                )
            }
            else -> {
                TextViewHolder(
                        DialogDeploymentTextItemBinding.inflate(
                                LayoutInflater.from(context),
                                parent,
                                false
                        )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return (textItems?.size ?: 0) + (buttonItems?.size ?: 0)
    }

    inner class TextViewHolder(private val binding: DialogDeploymentTextItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: BasicDeploymentTextBean, position: Int) {
            binding.textView.text = bean.text
        }
    }

    inner class BtnViewHolder(private val binding: DialogDeploymentBtnItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: BasicDeploymentBtnBean, position: Int, isFirstBtn: Boolean) {
            val btn = binding.button
            btn.text = bean.text
            // The background is set on every bind because holders are recycled, so a holder reused
            // for a later button loses the first button's drawable.
            btn.background =
                    if (isFirstBtn) ResourceUtils.getDrawableById(R.drawable.shape_purple_r25)
                    else ResourceUtils.getDrawableById(R.drawable.shape_black_19fffff_r25)
            // The margin is also reset on each bind, giving 20dp above the first button and 10dp
            // above the others, whatever the holder showed before.
            val layoutParams = btn.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = if (isFirstBtn) DimenUtils.dpToPx(20f) else DimenUtils.dpToPx(10f)
            btn.layoutParams = layoutParams
            btn.setThrottledClickListener {
                // Reports the adapter position: with 2 text rows, the first button reports 2.
                clickListener?.onButtonClick(bean, position)
            }
        }
    }
}
