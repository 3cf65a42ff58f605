/*
 * Shows a full-screen pager of users passed in through the intent, and offers a call or a chat
 * with the user on screen. `start` packs a type string and the user list into extras. `onCreate`
 * inflates the binding, then `readArguments` sets texts and button visibility by type and fills
 * the adapter. After that, `setupClickListeners` wires the buttons and the page callback. A type
 * of "TYPE_MORE_30" gives a layout with a close button and no paging buttons. Any other type shows
 * cancel plus next and previous buttons, which the page callback keeps in step with the position.
 */
package com.renmeto.videochat.app.mvp.discover.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.renmeto.videochat.app.AppConstants
import app.analytics.setThrottledClickListener
import app.analytics.setVisibleOrGone
import app.callback.FetchCallback
import app.chat3.ConversationManager
import app.config.SessionManager
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.app.mvp.discover.adapter.FullScreenPushAdapter
import app.selveren.PcCallback
import app.selveren.PcHelper
import app.util.Navigator
import app.util.ResourceUtils
import com.renmeto.videochat.databinding.DialogFullScreenPushBinding
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar

class FullScreenPushDialog : BaseTwoPInviteActivity() {


    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity, such
         * as the application context.
         */
        fun start(context: Context, type: String, users: ArrayList<User>) {
            val intent = Intent(context, FullScreenPushDialog::class.java)
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putParcelableArrayList("users", users)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var pushType: String? = null
    private var users: ArrayList<User>? = null
    /**
     * Lazy, so the inflater is only used once the activity is attached; the first access is
     * `setContentView` in `onCreate`.
     */
    private val bindingLazy = lazy { DialogFullScreenPushBinding.inflate(layoutInflater) }
    private val mBinding: DialogFullScreenPushBinding
        get() = bindingLazy.value
    /**
     * The adapter starts empty; the users are appended in `readArguments` after the pager has been
     * given this adapter.
     */
    private val adapterLazy = lazy {
        FullScreenPushAdapter(
            arrayListOf()
        )
    }

    private val adapter: FullScreenPushAdapter
        get() = adapterLazy.value


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.transparent).init()
        setContentView(mBinding.root)
        // Must run before the buttons are tapped, because the click handlers read `pushType` and
        // `users` at click time.
        readArguments()
        setupClickListeners()
    }

    private fun readArguments() {
        // With no extras at all, the block is skipped and the activity closes at the final
        // `finish()`.
        intent?.extras?.let { bundle ->
            pushType = bundle.getString("type")
            // A missing list becomes an empty list, so `users` is non-null from here on.
            users = bundle.getParcelableArrayList("users") ?: arrayListOf()
            if (pushType == "TYPE_MORE_30") {//大于30s推送
                mBinding.pushTitleText.text =
                    ResourceUtils.getStringById(R.string.free_trial_up30s_page_text)
                mBinding.nextButton.setVisibleOrGone(false)
                mBinding.previousButton.setVisibleOrGone(false)
                mBinding.cancelText.text =
                    ResourceUtils.getStringById(R.string.free_trial_up30s_btn_chat)
                mBinding.freeCallText.text =
                    ResourceUtils.getStringById(R.string.free_trial_up30s_btn_pc)
                mBinding.closeButton.setVisibleOrGone(true)

            } else {
                mBinding.cancelText.text = ResourceUtils.getStringById(R.string.string_cancel)
                mBinding.freeCallText.text =
                    ResourceUtils.getStringById(R.string.free_trial_pop_btn_pc)
                mBinding.pushTitleText.text =
                    ResourceUtils.getStringById(R.string.free_trial_low30s_page_text)
                mBinding.previousButton.setVisibleOrGone(false)
                // Next is shown only when there is more than one user; for example, 3 users show
                // next and hide previous on page 0.
                if (users != null) {
                    if (users!!.size > 1) {
                        mBinding.nextButton.setVisibleOrGone(true)
                        mBinding.previousButton.setVisibleOrGone(false)
                    } else {
                        mBinding.nextButton.setVisibleOrGone(false)
                        mBinding.previousButton.setVisibleOrGone(false)
                    }

                } else {
                    mBinding.nextButton.setVisibleOrGone(false)
                    mBinding.previousButton.setVisibleOrGone(false)
                }
            }
            // An empty user list closes the screen, since there is nothing to page through.
            if (users != null) {
                if (users!!.isEmpty()) {
                    finish()
                }
            } else {
                finish()
            }
            setupViewPager()
            // Pages are appended only after the pager is attached, so they appear in the order of
            // the intent list.
            adapter.appendUsers(users!!)
            return
        }
        finish()
    }

    private fun setupViewPager() {
        mBinding.root.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mBinding.pushUserPager.apply {
            // Keeps up to three pages on each side of the visible one laid out.
            offscreenPageLimit = 3
            adapter = this@FullScreenPushDialog.adapter
        }

    }

    private fun setupClickListeners() {
        mBinding.closeButton.setThrottledClickListener {
            finish()
        }
        mBinding.cancelText.setThrottledClickListener {
            // For "TYPE_LESS_30", cancel only closes. Every other type opens a chat with the user
            // on the current page.
            if (pushType == "TYPE_LESS_30") {
                finish()
            } else {
                val user = users?.get(mBinding.pushUserPager.currentItem)
                user?.let {
                    // Both outcomes close this screen. On success, the chat opens with the fetched
                    // conversation, which may be null.
                    ConversationManager.getInstance().loadConversationByUid(
                        it.uid,
                        object : FetchCallback<CombinedConversationWrapper> {
                            override fun onFetched(conversation: CombinedConversationWrapper?) {
                                finish()
                                Navigator.openChat(
                                    this@FullScreenPushDialog,
                                    conversation
                                )
                            }

                            override fun onError(reason: String) {
                                finish()
                            }
                        })
                } ?: finish()
            }
        }
        mBinding.freeCallText.setThrottledClickListener {
            // Closes once the call opens; a low balance keeps this screen for the offer or store
            // PcHelper shows on it, as a profile does.
            val closeOnCall = object : PcCallback {
                override fun onBalanceLow() {}
                override fun onBalanceEnough() = finish()
            }
            if (pushType == "TYPE_MORE_30") {
                // The over-30 flow always calls the first user, with its own page code, source and
                // store channel. The other flow calls the user on the current page and passes that
                // user's quality flag.
                PcHelper.createBuilder(users!![0]).setPageCode(36)
                    .setPcSource("free_pc_over")
                    .setStoreChannel(AppConstants.ChatActionListener.free_pc_over).setSelveRen(false).setPcCallback(closeOnCall).build().startCall(this@FullScreenPushDialog)
            } else {
                val user = users!![mBinding.pushUserPager.currentItem]
                PcHelper.createBuilder(user).setPageCode(0)
                    .setSelveRen(user.isQuality()).setPcCallback(closeOnCall)
                    .build().startCall(this@FullScreenPushDialog)
            }
        }
        mBinding.nextButton.setThrottledClickListener {
            // Changing `currentItem` fires `onPageSelected`, which updates the button visibility
            // and call text for the new page.
            mBinding.pushUserPager.currentItem += 1
        }
        mBinding.previousButton.setThrottledClickListener {
            mBinding.pushUserPager.currentItem -= 1
        }
        mBinding.pushUserPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only the multi-user "TYPE_LESS_30" flow reacts to page changes; the single-user
                // and over-30 layouts stay as `readArguments` left them.
                if (pushType == "TYPE_LESS_30" && users != null && users!!.size > 1) {
                    val user = users!![position]
                    try {
                        // A quality user combined with an available free trial shows the
                        // free-trial call label; otherwise the paid label is shown. Any exception
                        // leaves the label unchanged.
                        if (user.isQuality() && SessionManager.getInstance().hasFreeTrial()) {
                            mBinding.freeCallText.text =
                                ResourceUtils.getStringById(R.string.free_trial_pop_btn_pc)
                        } else {
                            mBinding.freeCallText.text =
                                ResourceUtils.getStringById(R.string.free_trial_up30s_btn_pc)
                        }
                    } catch (e: Exception) {
                    }

                    // Branches are checked in order. With 3 users, page 0 shows only next, page 2
                    // shows only previous, and page 1 shows both. With 2 users, page 0 takes the
                    // first branch and page 1 the second.
                    when (position) {
                        0 -> {
                            mBinding.nextButton.setVisibleOrGone(true)
                            mBinding.previousButton.setVisibleOrGone(false)
                        }

                        users!!.size - 1 -> {
                            mBinding.nextButton.setVisibleOrGone(false)
                            mBinding.previousButton.setVisibleOrGone(true)
                        }

                        else -> {
                            mBinding.nextButton.setVisibleOrGone(true)
                            mBinding.previousButton.setVisibleOrGone(true)
                        }
                    }
                }
            }
        })
    }
}
