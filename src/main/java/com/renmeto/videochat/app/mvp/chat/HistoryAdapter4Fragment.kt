/*
 * Shows call-history entries as rows in a RecyclerView owned by a fragment. The adapter inflates
 * item_activity_history rows and passes each History item to its holder. The holder fills in the
 * avatar, the name, the online dot, the free-call badge and the date/duration text. Taps on the
 * avatar, the content area and the call icon pass a double-click check, then go to the
 * ItemActionListener that the hosting fragment supplied. The adapter also exposes its current
 * items through UserListProvider.
 */
package com.renmeto.videochat.app.mvp.chat

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.data.response.HistoryArrayResponse
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.helper.online.UserListProvider
import com.renmeto.videochat.app.mvp.common.BaseRVAdapter
import com.renmeto.videochat.lite.R
import app.config.SessionManager
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import app.util.ClickDebouncer

class HistoryAdapter4Fragment(
    private val mFragment: Fragment,
    private val mListener: ItemActionListener
) : BaseRVAdapter<HistoryArrayResponse.History, HistoryAdapter4Fragment.HistoryAdapter4FragmentHolder>(), UserListProvider<HistoryArrayResponse.History> {

    /**
     * Returns the adapter's current items directly for UserListProvider consumers.
     */
    override fun getUsers(): List<HistoryArrayResponse.History> = items

    override fun onBindItem(viewHolder: HistoryAdapter4FragmentHolder, history: HistoryArrayResponse.History, position: Int) {
        viewHolder.bind(history, position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): HistoryAdapter4FragmentHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_activity_history, parent, false)
        // Every holder gets the same fragment for Glide and the same listener instance.
        return HistoryAdapter4FragmentHolder(view, mFragment, mListener)
    }

    /**
     * The listener is nullable here; when it is null, bind sets no click handlers on the three tap
     * targets.
     */
    class HistoryAdapter4FragmentHolder(itemView: View, private val mFragment: Fragment, private val listener: ItemActionListener?) : RecyclerView.ViewHolder(itemView) {

        private val avatarView: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val nameView: TextView = itemView.findViewById(R.id.tv_name)
        private val durationView: TextView = itemView.findViewById(R.id.tv_duration)
        private val onlineView: View = itemView.findViewById(R.id.iv_online)
        private val freeCallView: View = itemView.findViewById(R.id.tv_free_call1)
        private val pcCallView: ImageView = itemView.findViewById(R.id.iv_pc_call)
        private val contentLayout: LinearLayout = itemView.findViewById(R.id.ll_content)

        /**
         * centerCrop fills the avatar view, and dontAnimate skips the fade so recycled rows swap
         * images without a transition.
         */
        private var requestOptions: RequestOptions = RequestOptions().centerCrop().dontAnimate()

        fun bind(history: HistoryArrayResponse.History, position: Int) {
            // An entry without a user is skipped entirely, so a recycled row keeps the previous
            // entry's views.
            val user = history.user ?: return
            try {
                // Glide is bound to the fragment so the request follows its lifecycle; any
                // exception while starting the load is ignored and the rest of the row still
                // binds.
                Glide.with(mFragment).load(user.miniAvatar).apply(requestOptions).into(avatarView)
            } catch (ex: Exception) {
            }
            nameView.text = user.name
            setVisibleOrGone(onlineView, history.isOnline)
            // The free-call badge shows only for quality users while the session has a free trial,
            // which is the same condition HistoryFragment uses to choose its call path.
            setVisibleOrGone(freeCallView, (user.isQuality() && SessionManager.getInstance().hasFreeTrial()))
            // Handlers are set again on every bind, so they capture this row's history and
            // position; ClickDebouncer adds a second guard on top of the throttled listener.
            listener?.let { listener ->
                avatarView.setThrottledClickListener {
                    if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
                    listener.onProfileClick(history.user, position)
                }
                contentLayout.setThrottledClickListener {
                    if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
                    listener.onChatClick(history.user, position)
                }
                pcCallView.setThrottledClickListener {
                    if (ClickDebouncer.isDoubleClick()) return@setThrottledClickListener
                    listener.onCallClick(history.user, position)
                }
            }
            // The view is hidden when dateText is empty, but its text is still set; for example,
            // dateText "" and durationText "3:12" gives " 3:12".
            setVisibleOrGone(durationView, !TextUtils.isEmpty(history.dateText))
            durationView.text = history.dateText + " " + history.durationText
        }
    }

    /**
     * Callbacks for the three tap targets; position is the adapter position at bind time.
     */
    interface ItemActionListener {
        fun onProfileClick(user: User, position: Int)
        fun onChatClick(user: User, position: Int)
        fun onCallClick(user: User, position: Int)
    }
}
