/*
 * Shows a pull-to-refresh, load-more list of users: either the ones being followed or the
 * followers, chosen by followType before the view is created. Lifecycle callbacks are forwarded to
 * FollowListPresenter, which is attached in onViewCreated with a flag that is true for the
 * followed list. Refresh and load-more gestures call loadFollowList, and the presenter answers
 * through showStatuses or showEmpty. Those two stop the running indicator, update the shared
 * dataList in place and switch between the list and the empty view. Each row's clicks call back
 * into the presenter to follow, unfollow or open a profile.
 */
package com.renmeto.videochat.app.mvp.follow.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.app.mvp.common.BaseFragment
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog
import com.renmeto.videochat.databinding.FragFollowEachBinding
import com.renmeto.videochat.lite.R
import app.follow2.FollowListPresenter
import app.follow2.FollowView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.slf4j.LoggerFactory
import app.analytics.EventTracker.getNationFlagRes
import androidx.core.view.isVisible
import app.analytics.setVisibleOrGone
import app.analytics.setThrottledClickListener

class FollowEachFragment : BaseFragment(), FollowView {

    companion object {

    }

    private val logger = LoggerFactory.getLogger(FollowEachFragment::class.java)
    private val presenter: FollowListPresenter by lazy { FollowListPresenter() }
    private lateinit var binding: FragFollowEachBinding
    private val glideOptions: RequestOptions = RequestOptions().centerCrop()
    /**
     * The adapter is built around this same list instance, so it is only changed in place with
     * clear and addAll, never reassigned.
     */
    private val dataList: ArrayList<RespListCheckPCGStatus> by lazy { ArrayList() }
    private var adapter: BaseRecyclerViewAdapter<RespListCheckPCGStatus>? = null
    /**
     * It is read when the presenter is attached, on every row bind and for the empty tip. Row
     * binding treats any value other than 0 as the follower list, while the empty tip changes only
     * for exactly 1.
     */
    private var followType: Int = 0 // 0: My follow; 1: My follower

    /**
     * Must be called before onViewCreated, because attach reads followType only once. A later call
     * changes row binding from the next bind onward, but the presenter keeps its original flag.
     */
    fun setFollowType(followType: Int) {
        this.followType = followType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragFollowEachBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(activity, this, followType == 0)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Listeners are bound even when activity is null, but in that case no layout manager or
        // adapter is set.
        bindRefreshListeners()
        activity?.let { act ->
            binding.recyclerView.layoutManager = LinearLayoutManager(act)
            adapter = BaseRecyclerViewAdapter(
                this.requireActivity(),
                dataList,
                R.layout.li_follow_item,
                { view, item, _ ->
                    item.userInfoLite?.let { userInfo ->
                        Glide.with(this).load(userInfo.notNullIconMini).apply(glideOptions)
                            .into(
                                view.findViewById<ImageView>(R.id.civ_avatar)
                            )
                        // For example, firstName "Ana" and age 24 give "Ana, 24".
                        view.findViewById<TextView>(R.id.tv_name).text =
                            userInfo.firstName + ", " + userInfo.age
                        if (activity != null) {
                            view.findViewById<ImageView>(R.id.iv_flag)
                                .setImageResource(
                                    getNationFlagRes(
                                        requireActivity(),
                                        userInfo.nation
                                    )
                                )
                        }
                        val tvFollowing =
                            view.findViewById<TextView>(R.id.tv_following)
                        val tvFollow = view.findViewById<TextView>(R.id.tv_follow)
                        // In the followed list every row shows the following button, and tv_follow
                        // keeps its layout default. In the follower list exactly one of the two
                        // shows: following when isMyFollow is true, follow otherwise.
                        if (0 == followType) {
                            tvFollowing.setVisibleOrGone(true)
                        } else {
                            tvFollowing.setVisibleOrGone(item.isMyFollow)
                            tvFollow.setVisibleOrGone(!item.isMyFollow)
                        }
                        tvFollowing.setThrottledClickListener {
                            showUnfollowDialog(item)
                        }
                        tvFollow.setThrottledClickListener {
                            presenter?.let {
                                // toString on a null manageAppId, or a null userInfoLite, yields
                                // the text "null", which is then sent as is.
                                val manageAppId = item.userInfoLite?.manageAppId.toString()
                                presenter.followPcg(item.id, manageAppId)
                            }
                        }
                        // Tapping anywhere on the row opens the profile, but only while the
                        // fragment still has an activity.
                        view.setThrottledClickListener {
                            presenter?.let {
                                activity?.let { act ->
                                    presenter.openUserProfile(act, item.id)
                                }
                            }
                        }
                    }
                }
            )
            binding.recyclerView.adapter = adapter
        }
        // The follower list gets its own empty-state text; other values keep the layout's text.
        if (1 == followType) {
            binding.tvEmptyTip.setText(R.string.follower_non)
        }
    }

    private fun bindRefreshListeners() {
        binding.refreshLayout.setOnRefreshListener {
            onRefreshAction(it)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMoreAction(it)
        }
    }

    /**
     * Confirming unfollows the row's user through the presenter, and cancelling does nothing. The
     * dialog is shown on childFragmentManager, so it belongs to this fragment.
     */
    private fun showUnfollowDialog(item: RespListCheckPCGStatus) {
        val builder = BaseCommonDialog.Builder()
        builder
            .setTitle(getString(R.string.unfollow_text))
            .confirmButton(getString(R.string.unfollow_btn2)) {
                val id = item.id
                val manageAppId = item.userInfoLite?.manageAppId.toString()
                presenter?.unfollowPcg(id, manageAppId)
            }
            .cancelButton(getString(R.string.unfollow_btn1)) {
            }
            .build()
        val dialog = BaseCommonDialog(builder)
        dialog.showDialog(childFragmentManager)
    }

    /**
     * Keeps the list and the empty view mutually exclusive, and changes visibility only when the
     * current state differs.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            if (binding.recyclerView.isVisible) {
                binding.recyclerView.setVisibleOrGone(false)
            }
            if (!binding.llcEmptyView.isVisible) {
                binding.llcEmptyView.setVisibleOrGone(true)
            }
        } else {
            if (!binding.recyclerView.isVisible) {
                binding.recyclerView.setVisibleOrGone(true)
            }
            if (binding.llcEmptyView.isVisible) {
                binding.llcEmptyView.setVisibleOrGone(false)
            }
        }
    }

    /**
     * true asks the presenter for a refresh; load-more below passes false.
     */
    private fun onRefreshAction(refreshlayout: RefreshLayout) {
        presenter.loadFollowList(true)
    }

    private fun onLoadMoreAction(refreshlayout: RefreshLayout) {
        presenter.loadFollowList(false)
    }

    /**
     * Stops whichever indicator is running, so both result callbacks can call this without knowing
     * which gesture started the load.
     */
    private fun finishRefreshAndLoad() {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh()
        }
        if (binding.refreshLayout.isLoading()) {
            binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * The received list becomes the whole contents, so on load-more the presenter must pass every
     * row to keep earlier pages on screen.
     */
    override fun showStatuses(data: List<RespListCheckPCGStatus>) {
        finishRefreshAndLoad()
        dataList.clear()
        dataList.addAll(data)
        adapter?.notifyDataSetChanged()
        updateEmptyState(false)
    }

    /**
     * An empty load-more keeps the current rows and only stops the spinner. An empty refresh
     * clears the rows and shows the empty view.
     */
    override fun showEmpty(isRefresh: Boolean) {
        finishRefreshAndLoad()
        if (isRefresh) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
            updateEmptyState(true)
        }
    }
}
