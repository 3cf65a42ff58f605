/*
 * Lists the products that can be bought with points in a two-column grid and runs the exchange
 * flow when an item is tapped. The list and exchange state live in a PointsExchangeViewModel
 * scoped to the activity: onViewCreated sets up the list, then the pull-to-refresh, then the
 * observers. A tap stores the item in `product`, which the dialogs, their buttons and the later
 * success handling all read from that one field. When an exchange succeeds, the fragment refreshes
 * the user, the product list and the match score, and then shows the success dialog.
 */
package com.renmeto.videochat.app.modules.points

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.SessionManager
import com.renmeto.videochat.app.data.product.PointsExchangeProduct
import com.renmeto.videochat.app.mvp.common.BaseFragment
import app.util.Resource
import app.util.DimenUtils
import app.analytics.EventTracker
import app.util.ResourceUtils
import app.util.SpannableTextBuilder
import util.ToastUtils
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog
import com.renmeto.videochat.databinding.LayoutCommonListBinding
import com.renmeto.videochat.lite.R
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 积分兑换 - 兑换商品
 */
class PointsExchangeProductFragment : BaseFragment() {

    private lateinit var binding: LayoutCommonListBinding

    private lateinit var mLinearLayoutManager: LinearLayoutManager

    /**
     * Scoped to the activity, so a new view of this fragment gets the same LiveData values,
     * including an exchange result that an earlier view already handled.
     */
    private val viewModel: PointsExchangeViewModel by activityViewModels()

    private var adapter: PointsExchangeAdapter? = null

    /**
     * Holds the last tapped item. It is overwritten on each tap and read later by the dialog
     * buttons and by the success handler.
     */
    private var product: PointsExchangeProduct? = null

    companion object {
        fun newInstance(): PointsExchangeProductFragment {
            return PointsExchangeProductFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutCommonListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupRefresh()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // The cast assumes the refresh layout sits in a ConstraintLayout. The params are assigned
        // back so that the new margins take effect.
        val lp = binding.refreshLayout.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = DimenUtils.dp(7f)
        lp.marginStart = DimenUtils.dp(15f)
        lp.marginEnd = DimenUtils.dp(15f)
        binding.refreshLayout.layoutParams = lp

        mLinearLayoutManager = GridLayoutManager(activity, 2)
        binding.recyclerView.layoutManager = mLinearLayoutManager
        adapter = PointsExchangeAdapter { item ->
            product = item
            // The points check comes first, so an item the user can't afford shows the not-enough
            // dialog even when its status is 0. For example, with a matchScore of 80 and
            // item.points of 100, the not-enough dialog is shown. With a score of 120 and status
            // 0, the review dialog is shown instead.
            if (SessionManager.getInstance().matchScore < item.points) {
                showNotEnoughPointsDialog()
            } else if (item.status == 0) {
                showApplyReviewDialog()
            } else {
                showExchangeDialog()
            }

        }
        binding.recyclerView.adapter = adapter
    }

    private fun setupRefresh() {
        binding.refreshLayout.apply {
            val header = MaterialHeader(requireContext()).apply {
                setColorSchemeColors(ResourceUtils.getColorValue(R.color.yellow_ffe300))
            }
            setRefreshHeader(header)
            setRefreshFooter(BallPulseFooter(requireContext()))
            setEnableRefresh(true)
            // Only pull-to-refresh is active here, and it reloads the whole list through the view
            // model.
            setEnableLoadMore(false)
            setEnableLoadMoreWhenContentNotFull(true)
            setEnableHeaderTranslationContent(false)
            setEnableAutoLoadMore(true)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel.loadProducts()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }
            })
        }
    }

    private fun observeViewModel() {
        // Starts a load before observing, so the first emission may be Loading or an older value
        // still held by the shared view model.
        viewModel.loadProducts()
        viewModel.productList.observe(viewLifecycleOwner) { result ->
            binding.refreshLayout.finishRefresh()
            when (result) {
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    // A null list in a success becomes an empty list, which clears the grid.
                    adapter?.submitItems(result.data.orEmpty())
                }
                is Resource.Error -> {
                }
            }
        }

        // A success already held when the view is created was handled by an earlier view.
        val handledResult = viewModel.exchangeResult.value?.takeIf { it is Resource.Success }
        viewModel.exchangeResult.observe(viewLifecycleOwner) { result ->
            if (result === handledResult) return@observe
            when (result) {
                is Resource.Loading -> {
                    showProgressDialog()
                }
                is Resource.Success -> {
                    dismissLoading()
                    // The result counts as a success only when the data is exactly true. False or
                    // null shows the failure toast.
                    if (result.data == true) {
                        SessionManager.getInstance().refreshUser()
                        viewModel.loadProducts()
                        viewModel.refreshMatchScore()
                        // Uses the `product` field as it is now, so it reports the item that was
                        // tapped last.
                        showSuccessDialog()
                    } else {
                        ToastUtils.showToast(R.string.exchage_package_fail)
                    }
                }
                is Resource.Error -> {
                    dismissLoading()
                }
            }
        }
    }

    private fun showExchangeDialog() {
        val product = this.product ?: return
        // The string is formatted with the item's points and num. The same num is shown later in
        // the success dialog, for example as "+50".
        val desStr = ResourceUtils.getFormattedString(R.string.exchage_package_pop_describe, product.points, product.num)
        val describeText = SpannableTextBuilder(desStr)
            .replaceIconTokens(DimenUtils.dp(16f))
            .build()
        
        BaseCommonDialog(
            BaseCommonDialog.Builder()
                .setMessage(describeText)
                .confirmButton(ResourceUtils.getStringById(R.string.string_confirm)) {
                    // The field is read again when the button is pressed rather than captured when
                    // the dialog opened.
                    val product = this.product ?: return@confirmButton
                    viewModel.exchangePoints(product.id)
                    EventTracker.create("exchage_package_pop_exchage")
                        .putParam("item_id", product.id)
                        .reportAll()
                }
                .cancelButton(ResourceUtils.getStringById(R.string.string_cancel)) {
                    val product = this.product ?: return@cancelButton
                    EventTracker.create("exchage_package_pop_close")
                        .putParam("item_id", product.id)
                        .reportAll()
                }
        ).showDialog(childFragmentManager)
        // The show event is reported right after showDialog is called, separately from the confirm
        // and close events.
        EventTracker.create("exchage_package_pop_show")
            .putParam("item_id", product.id)
            .reportAll()
    }

    private fun showApplyReviewDialog() {
        BaseCommonDialog(
            BaseCommonDialog.Builder()
                .setTitle(ResourceUtils.getStringById(R.string.exchage_package_apply_describe))
                .confirmButton(ResourceUtils.getStringById(R.string.string_confirm)) {

                }
        ).showDialog(childFragmentManager)
        // Reports the review event for the tapped item. The confirm button on this dialog runs no
        // action of its own.
        EventTracker.create("exchage_package_apply_review")
            .putParam("item_id", product!!.id)
            .reportAll()
    }

    private fun showSuccessDialog() {
        val product = this.product ?: return
        // The amount passed here is product.num, not product.points.
        PointsExchangeSuccessDialog.newInstance(product.num).showDialog(childFragmentManager)
        EventTracker.create("exchage_package_success")
            .putParam("item_id", product.id)
            .putParam("coins", product.num.toString())
            .reportAll()
    }

    private fun showNotEnoughPointsDialog() {
        PointsNoEnoughDialog.Factory.create().showDialog(childFragmentManager)
    }
}
