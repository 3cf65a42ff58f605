/*
 * Acts as the chat main tab. A ViewPager holds a conversations child and an intimacy child, and a
 * help button opens Zendesk or a FAQ web page. An isResumed flag, set in onResume and cleared in
 * onPause, gates the shared deployment dialogs. Those dialogs are requested both on resume and on
 * EventBus deployment events delivered on the main thread. The EventBus subscription is made in
 * setupViewPager during onViewCreated and released in onDestroyView, so it follows the view
 * lifecycle. checkIntimacyGuide posts a guide anchored at the second tab while a per-user pref
 * flag is still true and the intimacy child has data.
 */
package com.renmeto.videochat.app.mvp.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callback.FetchCallback
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.mvp.chat.adapter.ChatTabPagerAdapter
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.app.mvp.intimacy.IntimacyFragment
import com.renmeto.videochat.app.mvp.webview.WebLauncher
import com.renmeto.videochat.databinding.FragChatListMainBinding
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.deployment.DeploymentManager
import app.config.AppInfoManager
import app.config.RemoteConfigManager2
import app.config.SessionManager
import app.config.ZendeskHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.PrefsManager

class ChatListFragment : MainActivity.AbstractMainFragment() {
    private lateinit var mbinding: FragChatListMainBinding

    /**
     * These children are created again in setupViewPager on every view creation, and guest-login
     * forwarding and the guide check reach them through these fields.
     */
    private var conversationFragment: ChatConversationFragment? = null
    private var intimacyFragment: IntimacyFragment? = null

    /**
     * Only the lifecycle callbacks here write this flag. It decides whether showCommonDialogs does
     * anything.
     */
    private var isResumed = false

    /**
     * Stays empty unless the config fetch returns a non-empty faqUrl. That fetch is also what
     * makes the help button visible.
     */
    private var faqUrl = ""

    override fun showGuestLoginIfNeeded() {
        super.showGuestLoginIfNeeded()
        // Any exception from the child is swallowed, so this call never fails because of the
        // conversation tab.
        try {
            conversationFragment?.showGuestLoginIfNeeded()
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mbinding = FragChatListMainBinding.inflate(inflater)
        return mbinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in setupViewPager. The isRegistered checks on both
        // sides avoid registering twice or unregistering when not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()

        isResumed = true
        // Runs after the flag is set to true, otherwise the gate would skip it.
        showCommonDialogs()
    }

    override fun onStart() {
        super.onStart()
        // Fetches on every onStart. The callback can only set the URL and show the button, never
        // hide it again.
        AppInfoManager.getInstance()
            .getAppConfigInformation(object : FetchCallback<AppConfigInformation> {
                override fun onFetched(information: AppConfigInformation?) {
                    // A null configuration yields a null URL, which counts as empty and changes
                    // nothing.
                    if (!information?.faqUrl.isNullOrEmpty() == true) {
                        faqUrl = information?.faqUrl!!
                        mbinding.workOrderImage.visibility = View.VISIBLE
                    }
                }

                override fun onError(reason: String) {}
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
                .fitsSystemWindows(false).titleBar(mbinding.tabLayout).statusBarColor(R.color.black15).init()
        setupViewPager()
        // Logged once per view creation for the first tab, where the pager starts.
        trackTabClick("conv_list")
    }

    /**
     * -----------------------------------------------------------------------------------
     *
     * Main Tab Callback
     *
     * -----------------------------------------------------------------------------------
     */

    fun onMainTabChanged(selected: Boolean) {
    }

    /**
     * -----------------------------------------------------------------------------------
     *
     * Common Dialogs Event Bus
     *
     * -----------------------------------------------------------------------------------
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommonDialogMessageEvent(event: DeploymentManager.DeploymentEvent) {
        // Uses the same isResumed gate, so events that arrive while paused show nothing until the
        // next onResume calls this again.
        showCommonDialogs()
    }

    fun checkIntimacyGuide() {
        // The key is scoped per user, for example uid 42 gives "42CHAT_INTIMACY_GUIDE". It
        // defaults to true, so the guide is offered until something stores false.
        val shouldShow = PrefsManager.getInstance().getBoolean(SessionManager.getInstance().getStoredUid().toString()+"CHAT_INTIMACY_GUIDE", true)
        if (shouldShow && intimacyFragment?.hasAdapterData() == true && activity != null && activity is MainActivity) {
            // Posted so the tab views are laid out before their on-screen position is measured.
            mbinding.tabLayout.post { showGuideAtTab(this) }
        }
    }
    /**
     * -----------------------------------------------------------------------------------
     *
     * Private Methods
     *
     * -----------------------------------------------------------------------------------
     */

    private fun showCommonDialogs() {
        if (isResumed) {
            //检查通用弹窗
            DeploymentManager.showAll(childFragmentManager)
        }
    }

    private fun setupViewPager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            // The subscription begins here on each view creation and ends in onDestroyView.
            EventBus.getDefault().register(this)
        }
        conversationFragment = ChatConversationFragment()
        intimacyFragment = IntimacyFragment()
        val fragments =
            arrayListOf<Fragment>(
                conversationFragment!!,
                intimacyFragment!!
            )
        val titles =
            arrayListOf<String>(
                resources.getString(R.string.chat_conversation),
                resources.getString(R.string.string_intimacy_title)
            )
        // The fragment order must match the title order. Index 1 is the intimacy tab that
        // showGuideAtTab anchors to.
        mbinding.viewPager.adapter = ChatTabPagerAdapter(childFragmentManager, fragments, titles)
        mbinding.tabLayout.setupWithViewPager(mbinding.viewPager)
        mbinding.workOrderImage.setThrottledClickListener {
            EventTracker.logEvent("HELP_CENTER")
            // When the Zendesk flag is on, faqUrl is never used.
            if(RemoteConfigManager2.getInstance().isZendeskHelpCenterEnabled()){
                ZendeskHelper.getInstance().showMessage(this.activity)
            }else{
                WebLauncher.open(faqUrl)
            }
        }
    }

    private fun trackTabClick(tabName: String) {
        EventTracker.logEventWithParam("CONVO_TAB_CLICK", "click", tabName)
    }

    companion object {
        @JvmField
        var tabPositionKey = "TAB_POSITION"
        /**
         * getGlobalVisibleRect fills rect with the tab's screen bounds and returns whether any
         * part of it is visible. A missing tab gives null, so no guide is shown.
         */
        private fun showGuideAtTab(chatListFragment: ChatListFragment) {
            val rect = android.graphics.Rect()
            chatListFragment.mbinding.tabLayout.getTabAt(1)?.view?.getGlobalVisibleRect(rect)
            val isVisibleToUser = chatListFragment.mbinding.tabLayout.getTabAt(1)?.view?.getGlobalVisibleRect(rect)
            if (isVisibleToUser == true) {//已显示
                // The cast relies on checkIntimacyGuide having confirmed that the activity is a
                // MainActivity before posting.
                val activity = chatListFragment.activity as MainActivity
                activity.showIntimacyGuide(rect)
            }
        }
    }

    fun setCurrentTab(tab: Int) {
        // Only non-negative positions move the pager, so negatives leave the current tab. No
        // upper bound is checked here.
        if (tab >= 0) {
            mbinding.viewPager.currentItem = tab
        }
    }
}
