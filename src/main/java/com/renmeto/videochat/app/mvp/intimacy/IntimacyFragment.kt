/*
 * Shows the user's intimacy list in a pull-to-refresh RecyclerView and sends item taps to profile,
 * chat, call and web pages. onCreate builds IntimacyModel and observes its two LiveData streams.
 * refreshLiveData replaces the adapter contents and toggles the empty view. loadMoreLiveData
 * appends pages and decides whether load-more stays on. Pull-down, pull-up and each onResume ask
 * the model to load, so the layout's refresh state and the model's paging cursor move together.
 */
package com.renmeto.videochat.app.mvp.intimacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.helper.online.AdapterOnLineHelper
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.common.BaseFragment
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.databinding.FragIntimacyBinding
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import app.util.Navigator
import app.util.StatisticUtils
import app.service.UserService
import app.chat3.ConversationManager
import app.callback.FetchCallback
import payment.googleplay.ResultCallback
import app.selveren.PcHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class IntimacyFragment : BaseFragment() {

    private lateinit var binding: FragIntimacyBinding

    private var adapter: IntimacyAdapter? = null
    private lateinit var viewModel: IntimacyModel

    private var onLineHelper: AdapterOnLineHelper? = null

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(IntimacyFragment::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the observer's owner, so results are delivered only once it is
        // started, and by then onCreateView has set binding.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this)[IntimacyModel::class.java]
        viewModel.refreshLiveData.observe(this, { list ->
            binding.refreshLayout.finishRefresh()
            // An empty first page shows the empty view and leaves load-more as onRefresh left it,
            // which is off, so no further page is requested after an empty list. A non-empty page
            // turns load-more back on.
            if (list.isEmpty()) {
                binding.emptyView.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.refreshLayout.setEnableLoadMore(true)
            }
            adapter?.replaceItems(list)
            // Asks the online helper to refresh status for the rows now shown, after the new list
            // is in place.
            onLineHelper?.refreshVisibleStatus()

            if (activity is MainActivity) {
                (activity as MainActivity).refreshChatGuide()
            }
        })
        viewModel.loadMoreLiveData.observe(this, { list ->
            if (list.isNotEmpty()) {
                adapter?.addItems(list)
                binding.refreshLayout.setEnableLoadMore(true)
                binding.refreshLayout.finishLoadMore()
            } else {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(false)
            }
        })
        // Sends the first request as soon as the model exists.
        viewModel.loadIntimacyList(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragIntimacyBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads the first page on every resume. On first display this follows the request
        // already sent from onCreate.
        viewModel.loadIntimacyList(true)

        StatisticUtils.create("INTIMACY_LIST_SHOW").reportAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupRefresh()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        adapter = IntimacyAdapter()
        adapter?.setListener(object : IntimacyAdapter.IntimacyListener {
            // The tapped user is fetched again, and the fetched result, not toUser, opens the
            // profile. The loading dialog closes on both success and error.
            override fun onAvatarClick(targetUserId: Long, toUser: User) {
                showProgressDialog()
                UserService.getInstance().fetchUser(targetUserId, true, object : ResultCallback<User> {
                    override fun onResult(result: User) {
                        dismissLoading()
                        Navigator.openProfile(activity, result, "intimacy_list")
                    }

                    override fun onError(t: Throwable?) {
                        dismissLoading()
                    }
                })
            }

            override fun onGoChatClick(targetUserId: Long, toUser: User) {
                // Opens chat with whatever conversation the manager returns. A failed lookup is
                // ignored and the user sees nothing.
                ConversationManager.getInstance().loadConversationByUid(targetUserId, object : FetchCallback<CombinedConversationWrapper> {
                    override fun onFetched(data: CombinedConversationWrapper?) {
                        Navigator.openChatFrom(context, data, "intimacy_list")
                    }

                    override fun onError(reason: String) {
                    }

                })
            }

            // Follows the same fetch-then-act pattern as the avatar tap, but passes the freshly
            // fetched user to a call builder tagged with this list as its source. startCall takes
            // the host activity cast to BaseActivity.
            override fun onPcCallClick(targetUserId: Long, toUser: User) {
                showProgressDialog()
                UserService.getInstance().fetchUser(targetUserId, true, object : ResultCallback<User> {
                    override fun onResult(result: User) {
                        dismissLoading()
                        PcHelper.createBuilder(result)
                                .setPageCode(34)
                                .setPcSource("intimacy_list")
                                .setStoreChannel(AppConstants.ChatActionListener.intimacy_list)
                                .build()
                                .startCall(activity as BaseActivity?)
                    }

                    override fun onError(t: Throwable?) {
                        dismissLoading()
                    }
                })
            }

            override fun onLevelClick(uid: Long) {
                Navigator.openWebViewWithUid(activity, uid, "intimacy_list")
            }
        })

        binding.recyclerView.adapter = adapter

        // Bound to the fragment lifecycle and this RecyclerView. The refresh observer calls it
        // after each list replacement.
        onLineHelper = AdapterOnLineHelper(lifecycle, binding.recyclerView)
    }

    /**
     * 刷新相关
     */
    private fun setupRefresh() {
        val simpleHeader = MaterialHeader(requireContext())
        binding.refreshLayout.setRefreshHeader(simpleHeader) // 设置header
        binding.refreshLayout.setRefreshFooter(BallPulseFooter(requireContext())) //// 设置footer
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true) //是否可以上拉加载
        // Load-more may fire even when the items do not fill the screen, and auto load-more asks
        // for the next page when the end of the list is reached.
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        binding.refreshLayout.setEnableHeaderTranslationContent(true)
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadIntimacyList(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is switched off while a refresh runs, so a page request cannot start
                // alongside it. The refresh observer turns it back on only when the new list is
                // non-empty.
                binding.refreshLayout.setEnableLoadMore(false)
                viewModel.loadIntimacyList(true)
            }
        })
    }

    fun hasAdapterData(): Boolean {
        // True only when the adapter exists and holds at least one user. It is false before
        // setupRecyclerView has run.
        return adapter?.getUsers() != null && adapter!!.getUsers().isNotEmpty()
    }
}
