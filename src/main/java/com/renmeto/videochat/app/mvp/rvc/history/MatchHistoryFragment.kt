/*
 * Shows the user's match history as a list. onViewCreated first builds the adapter and its row
 * actions, then fetches history from the repository. The result fills the adapter, refreshes
 * online badges after layout and switches between the list and an empty placeholder. Row taps open
 * a profile, fetch a conversation to open chat, or start a call, and each path tags its source as
 * history_match.
 */
package com.renmeto.videochat.app.mvp.rvc.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.setVisibleOrGone
import app.callback.FetchCallback
import app.chat3.ConversationManager
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.response.MatchHistory
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.helper.online.AdapterOnLineHelper
import app.match3.MatchHistoryRepository
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.common.BaseFragment
import com.renmeto.videochat.app.mvp.rvc.history.adapter.MatchHistoryAdapter
import com.renmeto.videochat.app.mvp.videocall.VideoCallInReviewLauncher
import app.selveren.PcHelper
import app.config.SessionManager as UserManager
import app.util.Navigator
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.databinding.FragMatchHistoryBinding
import event.RefreshEvent
import payment.googleplay.ResultCallback
import org.slf4j.LoggerFactory

/**
 * 匹配历史记录（RVC）
 */
class MatchHistoryFragment : BaseFragment() {
    /**
     * Nullable, so every view access below goes through safe calls; it is set only in
     * onCreateView.
     */
    private var binding: FragMatchHistoryBinding? = null
    private var onLineHelper: AdapterOnLineHelper? = null
    var adapter: MatchHistoryAdapter? = null
    var page: Long = 0

    private val logger = LoggerFactory.getLogger(MatchHistoryFragment::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = FragMatchHistoryBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Must come after setupRecyclerView: if the adapter does not exist yet when the result
        // arrives, the items are dropped and only the empty placeholder is shown.
        loadData()
        binding?.backButton?.setOnClickListener {
            activity?.let {
                it.finish()
                RefreshEvent.post()
            }
        }
    }

    private fun openChat(user: User) {
        // Looks up this user's conversation asynchronously; chat opens only if the fetch succeeds
        // and the fragment still has an activity at that moment.
        ConversationManager.getInstance()
            .fetchConversationByUid(user.uid, object : FetchCallback<CombinedConversationWrapper> {
                override fun onFetched(result: CombinedConversationWrapper) {
                    activity?.let {
                        Navigator.openChatFrom(
                            it,
                            result,
                            "history_match"
                        )
                    }
                }

                override fun onError(error: String?) {
                }
            })
    }

    /**
     * With an adapter, the list shows when it holds at least one item and the placeholder shows
     * when it holds none. With no adapter, which happens when setupRecyclerView ran without an
     * activity, only the placeholder is made visible and the list is left as is.
     */
    private fun updateEmptyState() {
        adapter?.let { adapter ->
            val isAdapterEmpty = adapter.getItems().size <= 0
            binding?.emptyContainer?.setVisibleOrGone(isAdapterEmpty)
            binding?.recyclerView?.setVisibleOrGone(!isAdapterEmpty)
        } ?: run {
            binding?.emptyContainer?.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerView() {
        // Nothing is built without an activity, so adapter and onLineHelper stay null in that
        // case.
        activity?.let { activity ->
            binding?.recyclerView?.layoutManager =
                LinearLayoutManager(activity)
            adapter = MatchHistoryAdapter(this, object : MatchHistoryAdapter.ItemActionListener {
                override fun onAvatarClick(user: User, position: Int) {
                    Navigator.openProfile(activity, user, "history_match")
                }

                override fun onContentClick(user: User, position: Int) {
                    openChat(user)
                }

                override fun onCallClick(user: User, position: Int) {
                    // Calls start only from a BaseActivity host; users flagged as faker go to the
                    // review launcher by uid instead of a real call.
                    if (activity is BaseActivity) {
                        if (user.getIsFaker()) {
                            VideoCallInReviewLauncher.startReview(user.uid)
                        } else {
                            // Quality users are also marked as SelveRen on the builder, along with
                            // page code 17 and the match_history store channel.
                            PcHelper.createBuilder(user).setPageCode(17)
                                .setPcSource("history_match")
                                .setStoreChannel(AppConstants.ChatActionListener.match_history)
                                .setSelveRen(user.isQuality())
                                .build().apply {
                                    // Quality users with a free trial start through
                                    // startSelveRenWithoutCheck. Everyone else goes through
                                    // startCall. The BaseActivity casts rely on the check above.
                                    if (user.isQuality() && UserManager.getInstance()
                                            .hasFreeTrial()
                                    ) {
                                        startSelveRenWithoutCheck(this@MatchHistoryFragment.activity as BaseActivity)
                                    } else {
                                        startCall(activity as BaseActivity)
                                    }
                                }
                        }
                    }
                }
            })
            binding?.recyclerView?.adapter = adapter
            // Tied to the fragment lifecycle and this list, and refreshed after each load once the
            // rows are laid out.
            onLineHelper = AdapterOnLineHelper(lifecycle, binding?.recyclerView)
        }
    }

    private fun loadHistory() {
        MatchHistoryRepository.getInstance()
            .fetchMatchHistory(object : ResultCallback<List<MatchHistory>> {
                override fun onError(throwable: Throwable) {
                    // A failed fetch hides the list and shows the placeholder, whatever the
                    // adapter already holds.
                    binding?.recyclerView?.visibility = View.GONE
                    binding?.emptyContainer?.visibility = View.VISIBLE
                }

                override fun onResult(data: List<MatchHistory>?) {
                    page++
                    adapter?.let {
                        // data may be null and is passed to the adapter unchanged.
                        it.setItems(data)
                        // Posted so the online status refresh runs after the list has laid out the
                        // new rows.
                        binding?.recyclerView?.post {
                            onLineHelper?.refreshVisibleStatus()
                        }
                    }
                    updateEmptyState()
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun loadData() {
        loadHistory()
    }
}
