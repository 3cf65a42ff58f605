/*
 * Shows a row of quick reply texts stored as string resource IDs and passes the text of a tapped
 * item to a listener. addQuickMsgs appends IDs and refreshes the whole list. Each bind turns the
 * ID into text through ResourceUtils, so the listener receives the same text that the item
 * displays.
 */
package com.renmeto.videochat.app.mvp.chatmessage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmeto.videochat.lite.R
import app.util.DimenUtils.dp
import app.analytics.setThrottledClickListener
import app.util.ResourceUtils

class QuickMsgAdapter : RecyclerView.Adapter<QuickMsgAdapter.MyViewHolder>() {

    // msgResId
    private var quickMsgs: ArrayList<Int> = ArrayList()

    private var msgClickListener: ((String) -> Unit)? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val msg = ResourceUtils.getStringById(quickMsgs[position])
        holder.text.apply {
            text = msg
            (layoutParams as FrameLayout.LayoutParams).apply {
                // The first item gets a 12dp leading inset. Every other item is reset to 0, so a
                // recycled holder does not keep the inset.
                marginStart = if (holder.absoluteAdapterPosition == 0) dp(12f) else 0
                layoutParams = this
            }

            setThrottledClickListener {
                // Sends the msg captured in this bind, so a tap sends the text last bound into
                // this holder.
                msgClickListener?.invoke(msg)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_quick_msg,
                parent,
                false
            )
        )
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text = itemView.findViewById<TextView>(R.id.tv_quick_msg)

    }

    override fun getItemCount(): Int {
        return quickMsgs.size
    }

    /**
     * quickMsgResIds
     */
    fun addQuickMsgs(msgs: List<Int>) {
        // Appends instead of replacing. Calling it twice with the same IDs shows each message
        // twice.
        quickMsgs.addAll(msgs)
        notifyDataSetChanged()
    }

    fun setMsgClickListener(msgOnClick: (String) -> Unit) {
        this.msgClickListener = msgOnClick
    }

}
