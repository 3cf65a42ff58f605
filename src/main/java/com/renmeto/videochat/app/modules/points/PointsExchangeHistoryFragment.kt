/*
 * Shows the user's points exchange history in a pull-to-refresh list backed by the activity-scoped
 * PointsExchangeViewModel. Pull-to-refresh asks for the first page and load-more asks for the
 * next; both arrive through historyList, which fills the adapter and switches load-more and the
 * empty view on or off. A successful exchange or an ads-resumed event also reloads the first page,
 * unless a refresh is already running. The ads listener is added when the view is set up and
 * removed in onDestroyView, because it touches the view binding.
 */
package com.renmeto.videochat.app.modules.points

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.AdsManager
import app.util.Resource
import app.util.DimenUtils
import app.util.ResourceUtils
import com.renmeto.videochat.app.mvp.common.BaseFragment
import com.renmeto.videochat.databinding.LayoutCommonListBinding
import com.renmeto.videochat.lite.R
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class PointsExchangeHistoryFragment : BaseFragment() {

    companion object {

        fun newInstance(): PointsExchangeHistoryFragment {
            return PointsExchangeHistoryFragment()
        }
    }

    /**
     * Activity scope means this fragment shares historyList and exchangeResult with any other
     * fragment of the same activity, so a value may already be waiting when the view is created.
     */
    private val viewModel: PointsExchangeViewModel by activityViewModels()
    private lateinit var binding: LayoutCommonListBinding
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private var adapter: PointsHistoryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutCommonListBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AdsManager.removeListener(loadMoreListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the adapter and refresh layout must exist before observeViewModel,
        // because its observers and final load write to them.
        setupRecyclerView()
        setupRefreshLayout()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // The cast requires the refresh layout's parent to be a ConstraintLayout; any other parent
        // throws ClassCastException.
        val layoutParams = binding.refreshLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = DimenUtils.dpToPx(5f)
        binding.refreshLayout.layoutParams = layoutParams

        mLinearLayoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = mLinearLayoutManager
        adapter = PointsHistoryAdapter {
            // history items have no click action
        }
        binding.recyclerView.adapter = adapter
    }

    private fun setupRefreshLayout() {
        binding.refreshLayout.run {
            val header = MaterialHeader(requireContext()).apply {
                setColorSchemeColors(ResourceUtils.getColorValue(R.color.yellow_ffe300))
            }
            setRefreshHeader(header)
            setRefreshFooter(BallPulseFooter(requireContext()))
            // refresh layout switches
            setEnableRefresh(true)
            // Load-more starts off and is switched on only after a non-empty page arrives.
            setEnableLoadMore(false)
            // Lets load-more fire even when the rows don't fill the screen.
            setEnableLoadMoreWhenContentNotFull(true)
            setEnableHeaderTranslationContent(false)
            setEnableAutoLoadMore(true)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel.loadHistory(true)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel.loadHistory(false)
                }
            })
        }
    }

    private val loadMoreListener = object : AdsManager.AdsListenerAdapter() {
        override fun onAdsResumed() {
            super.onAdsResumed()
            // The first-page reload is skipped while the refresh layout is refreshing.
            if (!binding.refreshLayout.isRefreshing()){
                viewModel.loadHistory(true)
            }
        }
    }

    private fun observeViewModel() {
        AdsManager.addListener(loadMoreListener)
        viewModel.historyList.observe(viewLifecycleOwner) {
            // Both spinners stop for every Resource state, including failures, so neither
            // indicator is left running.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            when (it) {
                is Resource.Success -> {
                    binding.refreshLayout.finishRefresh()
                    adapter?.updateItems(it.data, it.isRefresh)
                    // An empty first page shows the empty view and disables load-more. An empty
                    // later page only disables load-more. For example, a next page that returns 0
                    // items stops any further onLoadMore calls.
                    if (it.isRefresh) {
                        if (it.data.isEmpty()) {
                            showEmptyView()
                            binding.refreshLayout.setEnableLoadMore(false)
                        } else {
                            hideEmptyView()
                            binding.refreshLayout.setEnableLoadMore(true)
                        }
                    } else {
                        if (it.data.isEmpty()) {
                            binding.refreshLayout.setEnableLoadMore(false)
                        } else {
                            binding.refreshLayout.setEnableLoadMore(true)
                        }
                    }
                }

                else -> {}
            }
        }
        // A success already held when the view is created is covered by the load below.
        val handledResult = viewModel.exchangeResult.value?.takeIf { it is Resource.Success }
        // LiveData replays its current value to a new observer. The identity check skips only that
        // replayed Success object, so a stale result doesn't add a second reload on top of the
        // unconditional load below, while any new Success still reloads.
        viewModel.exchangeResult.observe(viewLifecycleOwner) {
            if (it === handledResult) return@observe
            when (it) {
                is Resource.Success -> {
                    // Only a true result reloads; false or null data changes nothing.
                    if (it.data == true) {
                        if (!binding.refreshLayout.isRefreshing()){
                            viewModel.loadHistory(true)
                        }
                    }
                }

                else -> {}
            }
        }
        // The initial first-page load, which runs each time the view is created.
        viewModel.loadHistory(true)
    }

    private fun hideEmptyView() {
        binding.emptyView.visibility = View.GONE
    }

    private fun showEmptyView() {
        binding.emptyView.visibility = View.VISIBLE
        // The text is set each time the empty view is shown.
        binding.tvEmptyDes.text = ResourceUtils.getStringById(R.string.log_null_description)
    }
}
