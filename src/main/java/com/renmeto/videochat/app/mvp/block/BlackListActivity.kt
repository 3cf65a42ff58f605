/*
 * Shows the list of users the current account has blocked and lets the user unblock them. The
 * activity gets a BlackListViewModel, asks it to load, and observes two LiveData values: the
 * blocked users, which switch between the list and an empty layout, and a loading flag, which
 * shows or dismisses a progress dialog. Tapping a row opens a confirmation dialog whose confirm
 * button calls the view model's unblockUser. The shortened list then comes back through the same
 * observer. The banner view is paused and resumed along with the activity.
 */
package com.renmeto.videochat.app.mvp.block

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.util.ResourceUtils
import app.util.StatisticUtils
import com.renmeto.videochat.app.data.BasicUser
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.app.view.CustomTitleView
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog
import com.renmeto.videochat.databinding.ActBlackListLayoutBinding
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar

class BlackListActivity : BaseTwoPInviteActivity(), CustomTitleView.NavigationListener {

    private lateinit var adapter: UserAdapter

    private lateinit var viewModel: BlackListViewModel

    private val binding by lazy { ActBlackListLayoutBinding.inflate(layoutInflater) }

    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            val intent = Intent(activity, BlackListActivity::class.java)
            activity.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .titleBar(binding.title)
            .statusBarColor(R.color.black15)
            .init()
        viewModel = ViewModelProvider(this).get(BlackListViewModel::class.java)
        viewModel.load()
        // This must run before the blockedUsers observer is registered, because the observer calls
        // adapter.setUsers and adapter is a lateinit that setupAdapter assigns.
        setupAdapter()
        viewModel.blockedUsers.observe(this) { list ->
            if (list.isNotEmpty()) {
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
                adapter.setUsers(list)
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
            }
        }
        viewModel.loading.observe(this) {
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }

        // report
        StatisticUtils.create("BLOCK_LIST_ENTER").reportAll()
    }

    override fun onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it only
        // runs between those two lifecycle points.
        binding.adsBannerView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.adsBannerView.resume()
    }

    private fun setupAdapter() {
        binding.title.setOnNavigationListener(this)
        adapter = UserAdapter(emptyList()) { user -> showUnblockDialog(user) }
        binding.recyclerView.adapter = adapter
    }

    /**
     * This stateless no-op is given to the dialog's cancel button, so choosing cancel calls
     * nothing on the view model.
     */
    private object CancelAction : Function0<Unit> {
        override fun invoke() {
            // no op
        }
    }

    private fun showUnblockDialog(user: BasicUser) {
        val builder = BaseCommonDialog.Builder()
        builder.setTitle(ResourceUtils.getStringById(R.string.unblock_tips))
            .confirmButton(ResourceUtils.getStringById(R.string.unblock_confirm)) {
                viewModel.unblockUser(user)
            }
            .cancelButton(ResourceUtils.getStringById(R.string.unblock_cancel), CancelAction)
            .setClosable(false)
            .build()
        BaseCommonDialog(builder).showDialog(supportFragmentManager)
    }

    override fun onLeftClick() {
        // The title bar's left button works like the system back button. The right button does
        // nothing.
        onBackPressed()
    }

    override fun onRightClick() {
        // no op
    }
}
