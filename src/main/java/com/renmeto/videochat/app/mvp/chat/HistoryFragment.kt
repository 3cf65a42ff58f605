/*
 * Hosts the paged call-history list. When the view is created, it wires the refresh layout, builds
 * the adapter and the online helper, requests the first page from HistoryListManager and registers
 * an EventBus handler. A load-more request fetches the next page and appends it, while a reload
 * replaces the items. Both paths end the loading indicators and update the empty-state image. Row
 * taps open a profile, fetch a conversation and open chat, or start a call; bus events remove a
 * blocked user or trigger a full reload.
 */
package com.renmeto.videochat.app.mvp.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.FetchCallback
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.response.HistoryArrayResponse
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.helper.online.AdapterOnLineHelper
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.common.BaseFragment
import com.renmeto.videochat.databinding.ActivityHistoryBinding
import app.config.SessionManager
import app.chat3.ConversationManager
import event.BlockUserEvent
import event.UpdateCallHistoryEvent
import app.analytics.setVisibleOrGone
import app.history.HistoryListManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory
import app.selveren.PcHelper
import payment.googleplay.ResultCallback
import app.util.Navigator

class HistoryFragment : BaseFragment() {

    private val logger = LoggerFactory.getLogger(HistoryFragment::class.java)
    private lateinit var viewBinding: ActivityHistoryBinding

    /**
     * Stays null until initRecyclerView runs with an attached activity, and every use is
     * null-safe.
     */
    var adapter: HistoryAdapter4Fragment? = null
        private set
    /**
     * Incremented on each successful result and reset to 0 when a call-history update event
     * arrives.
     */
    var page = 0L

    /**
     * Registered in onViewCreated and unregistered only in onDestroy, so it spans view recreation
     * while the fragment instance lives.
     */
    private var eventHandler = BusEventHandler()
    private var onlineHelper: AdapterOnLineHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = ActivityHistoryBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(eventHandler)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        initRecyclerView()
        // The adapter must exist before results arrive; otherwise adapter?.let skips the items and
        // only the empty-state image updates.
        loadFirstPage()
        // The guard keeps the handler from being registered twice when the view is recreated,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(eventHandler)) {
            EventBus.getDefault().register(eventHandler)
        }
    }

    /**
     * Pull-to-refresh only ends the refresh animation and requests no data.
     */
    private fun onRefresh(layout: RefreshLayout) {
        layout.finishRefresh()
    }

    private fun onLoadMore(layout: RefreshLayout) {
        loadNextPage()
    }

    private fun setupListeners() {
        viewBinding.refreshLayout.setOnRefreshListener(this::onRefresh)
        viewBinding.refreshLayout.setOnLoadMoreListener(this::onLoadMore)
    }

    private fun initRecyclerView() {
        activity?.let { activity ->
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
            adapter = HistoryAdapter4Fragment(this, HistoryItemActionListener(activity, this))
            viewBinding.recyclerView.adapter = adapter
            // Takes the fragment lifecycle and the RecyclerView; full reloads ask it to refresh
            // the visible online status.
            onlineHelper = AdapterOnLineHelper(lifecycle, viewBinding.recyclerView)
        }
    }

    private fun loadNextPage() {
        loadHistory(false)
    }

    private fun loadFirstPage() {
        loadHistory(true)
    }

    /**
     * When reload is true, the first page is requested and replaces the list; when false, the next
     * page is requested and appended.
     */
    private fun loadHistory(reload: Boolean) {
        HistoryListManager.getInstance().requestHistoryList(reload, object : ResultCallback<List<HistoryArrayResponse.History>?> {
            override fun onResult(list: List<HistoryArrayResponse.History>?) {
                // Any result, even null, hides the loading view. onError also ends the loading
                // state.
                viewBinding.loadingView.visibility = View.GONE
                viewBinding.refreshLayout.finishLoadMore()
                page++
                adapter?.let {
                    if (reload) {
                        it.setItems(list)
                        // Only a full replace triggers an online-status refresh; appended pages do
                        // not.
                        onlineHelper?.refreshVisibleStatus()
                    } else {
                        it.addItems(list)
                        it.notifyDataSetChanged()
                        // A null or empty next page marks the end of the data; for example, a
                        // third request returning [] makes the layout stop offering load-more.
                        if (list == null || list.isEmpty()) {
                            viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                }
                refreshEmptyState()
            }

            // On failure the current items and the empty-state image stay as they were; only the
            // loading indicators end.
            override fun onError(error: Throwable) {
                viewBinding.loadingView.visibility = View.GONE
                viewBinding.refreshLayout.finishLoadMore()
            }
        })
    }

    /**
     * With no adapter the placeholder is forced visible; otherwise it shows exactly when the item
     * count is 0.
     */
    private fun refreshEmptyState() {
        adapter?.let {
            setVisibleOrGone(viewBinding.defaultImage, it.items.size <= 0)
        } ?: kotlin.run {
            viewBinding.defaultImage.visibility = View.VISIBLE
        }
    }

    /**
     * Holds the activity and the fragment passed in from initRecyclerView; profile and chat taps
     * go through them.
     */
    private class HistoryItemActionListener(private val activity: FragmentActivity, private val fragment: HistoryFragment) : HistoryAdapter4Fragment.ItemActionListener {

        override fun onProfileClick(user: User, position: Int) {
            Navigator.openProfile(activity, user, "history_pc")
        }

        override fun onChatClick(user: User, position: Int) {
            fragment.openPcChat(user)
        }

        override fun onCallClick(user: User, position: Int) {
            // Calls start only when the activity is a BaseActivity; otherwise the tap does
            // nothing.
            if (activity is BaseActivity) {
                PcHelper.createBuilder(user)
                    .setPageCode(21)
                    .setPcSource("history_pc")
                    .setStoreChannel(AppConstants.ChatActionListener.video_history)
                    .setSelveRen(user.isQuality())
                    .build()
                    .apply {
                        // Quality users with a free trial skip the pre-call check; everyone else
                        // goes through startCall. This matches the badge condition in the adapter
                        // row.
                        if (user.isQuality() && SessionManager.getInstance().hasFreeTrial()) {
                            startSelveRenWithoutCheck(fragment.activity as BaseActivity)
                        } else {
                            startCall(activity as BaseActivity)
                        }
                    }
            }
        }
    }

    private fun openPcChat(user: User) {
        // Fetch errors are ignored, so a failed tap shows nothing; on success, chat opens only if
        // the fragment is still attached.
        ConversationManager.getInstance().fetchConversationByUid(user.uid, object : FetchCallback<CombinedConversationWrapper> {
            override fun onFetched(wrapper: CombinedConversationWrapper) {
                activity?.let { Navigator.openChatFrom(it, wrapper, "history_pc") }
            }

            override fun onError(s: String?) {
            }
        })
    }

    inner class BusEventHandler {

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onBlockUserEvent(event: BlockUserEvent) {
            logger.debug("onBlockUserEvent:" + event.uid)
            adapter?.let {
                // Only the first entry with the blocked uid is removed, and the empty-state image
                // is updated before the full redraw.
                val result = it.items?.find { i -> event.uid == i.user.uid }
                result?.let { i -> it.removeItem(i) }
                refreshEmptyState()
                it.notifyDataSetChanged()
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onUpdateCallHistoryEvent(event: UpdateCallHistoryEvent) {
            // Resets paging and replaces the list with a fresh first page.
            page = 0L
            loadHistory(true)
        }
    }
}
