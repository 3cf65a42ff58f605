/*
 * Binds match-history entries into RecyclerView rows that show a user's avatar, name, online dot,
 * time and duration text, and a free-call marker. Taps on the avatar, the content area and the
 * call button go to an ItemActionListener. Item storage comes from BaseRVAdapter.
 * createItemViewHolder inflates a row and gives the adapter's fragment and listener to each
 * holder, and onBindItem hands the work to that holder's bind. getUsers exposes the same item list
 * through UserListProvider.
 */
package com.renmeto.videochat.app.mvp.rvc.history.adapter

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
import com.renmeto.videochat.app.data.response.MatchHistory
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.helper.online.UserListProvider
import com.renmeto.videochat.app.mvp.common.BaseRVAdapter
import com.renmeto.videochat.lite.R
import app.config.SessionManager
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone

class MatchHistoryAdapter(mFragment: Fragment, mListener: ItemActionListener) :
    BaseRVAdapter<MatchHistory, MatchHistoryAdapter.HistoryAdapterHolder>(), UserListProvider<MatchHistory> {

    /**
     * The holder keeps the fragment so that Glide.with ties each avatar load to that fragment's
     * lifecycle.
     */
    class HistoryAdapterHolder(itemView: View,
        mFragment: Fragment,
        private val listener: ItemActionListener?
    ) :
        RecyclerView.ViewHolder(itemView) {

        private val fragment: Fragment = mFragment

        private val avatarView: ImageView =
            itemView.findViewById(R.id.iv_avatar)
        private val nameView: TextView =
            itemView.findViewById(R.id.tv_name)
        private val durationView: TextView =
            itemView.findViewById(R.id.tv_duration)
        private val onlineView: View = itemView.findViewById(R.id.iv_online)
        private val callView: ImageView = itemView.findViewById(R.id.iv_pc_call)
        private val contentLayout: LinearLayout = itemView.findViewById(R.id.ll_content)
        private val qualityView: View = itemView.findViewById(R.id.tv_free_call1)

        /**
         * Shared by every bind: the image is cropped to fill the view and shown without a
         * transition animation.
         */
        private var requestOptions = RequestOptions()
            .centerCrop()
            .dontAnimate()

        fun bind(history: MatchHistory, position: Int) {
            // Entries without a user are skipped completely, so a recycled row keeps whatever it
            // showed before.
            val user: User = history.user ?: return
            // Any exception thrown while starting the image load is swallowed, so the name, badges
            // and clicks still bind.
            try {
                Glide.with(fragment)
                    .load(user.miniAvatar)
                    .apply(requestOptions)
                    .into(avatarView)
            } catch (ignored: Exception) {
            }

            nameView.text = user.name

            setVisibleOrGone(onlineView, history.isOnline)

            // Click handlers are attached only when a listener exists. Each handler captures the
            // position given at bind time, not a position looked up at click time.
            listener?.let { actionListener ->
                avatarView.setThrottledClickListener {
                    actionListener.onAvatarClick(history.user, position)
                }

                contentLayout.setThrottledClickListener {
                    actionListener.onContentClick(history.user, position)
                }

                callView.setThrottledClickListener {
                    actionListener.onCallClick(history.user, position)
                }
            }

            // The duration view is hidden when textTime is empty, but its text is still set. The
            // two parts are joined with one space.
            setVisibleOrGone(durationView, !TextUtils.isEmpty(history.textTime))
            durationView.text = "${history.textTime} ${history.durationText}"

            // The marker shows only when the user is marked quality and the current session also
            // has a free trial.
            setVisibleOrGone(
                qualityView,
                user.isQuality() && SessionManager.getInstance().hasFreeTrial()
            )
        }
    }

    /**
     * Returns the adapter's own item list, so providers see exactly what is bound.
     */
    override fun getUsers(): List<MatchHistory> = items

    override fun onBindItem(
        viewHolder: HistoryAdapterHolder,
        history: MatchHistory,
        position: Int
    ) {
        viewHolder.bind(history, position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): HistoryAdapterHolder {
        return HistoryAdapterHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_activity_history, parent, false),
            fragment,
            listener
        )
    }

    /**
     * These are set during construction, so they are ready before createItemViewHolder can pass
     * them on.
     */
    private val fragment: Fragment = mFragment
    private val listener: ItemActionListener = mListener

    /**
     * Each callback receives the bound user and the position captured when the row was bound.
     */
    interface ItemActionListener {
        fun onAvatarClick(user: User, adapterPosition: Int)
        fun onContentClick(user: User, adapterPosition: Int)
        fun onCallClick(user: User, adapterPosition: Int)
    }
}
