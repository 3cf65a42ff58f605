/*
 * Builds the user's own "me" page: avatar, name and age, UID, follow counts and a menu of entry
 * cards for store, VIP, points and backpack. UserInfoPresenter answers through the UserInfoView
 * callbacks, and each callback stores its value and then rebuilds the whole menu with refreshMenu.
 * Ads-config, lottery and conversation events feed the same refresh paths. The presenter, EventBus
 * registration and ads listener are set up in onCreate, before any view exists, and released in
 * onDestroy, while the resumed flag holds deployment dialogs back until the page is in the
 * foreground.
 */
package com.renmeto.videochat.app.mvp.me

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.FirstRechargeManager
import app.ads2.AdsManager
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.config.AppInfoManager
import app.config.SessionManager
import app.config3.UserRewardConfig
import app.deployment.DeploymentManager
import app.store.StoreTip
import app.userinfo.MenuItem
import app.userinfo.UserInfoPresenter
import app.userinfo.UserInfoView
import app.util.DeviceUtils
import app.util.GsonUtils
import app.util.MainThread
import app.util.Navigator
import app.util.ResourceUtils
import app.util.StoreLauncher
import backpack.BackpackManager
import com.bumptech.glide.Glide
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.response.UserPicture
import com.renmeto.videochat.app.modules.backpack.BackpackActivity
import com.renmeto.videochat.app.modules.points.PointsExchangeActivity
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.app.mvp.me.profile.ProfileInfoDialog
import com.renmeto.videochat.databinding.FragmentMeRenmetoBinding
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import event.ConversationListEvent
import follow.FollowActions
import com.google.gson.reflect.TypeToken
import lottery.LotteryConfigChangeEvent
import lottery.LotteryHelper
import com.bumptech.glide.request.RequestOptions
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory
import prime.PrimeManager

class MeRenmetoFragment : MainActivity.AbstractMainFragment(), UserInfoView {
    private val logger = LoggerFactory.getLogger(
        MeRenmetoFragment::class.java
    )
    /**
     * Set by showVipBought; when true the VIP card uses the bought title and an empty description.
     */
    private var vipBought = false
    /**
     * Set by setVipEntranceVisible and combined with PrimeManager's isPrime into the last argument
     * of the VIP MenuItem.
     */
    private var showVipEntrance = false
    /**
     * True from onResume until onPause; showCommonDialogs does nothing while it is false, so
     * events that arrive in between wait for the next onResume.
     */
    private var resumed = false
    /**
     * Assigned in onCreateView, so any callback that touches the views before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMeRenmetoBinding
    /**
     * Null until initMenu runs; refreshMenu calls made earlier, for example from presenter
     * callbacks after onCreate, build a list and drop it.
     */
    private var menuAdapter: MeMenuAdapter? = null
    private lateinit var presenter: UserInfoPresenter
    /**
     * Last non-null user from showUserInfo; while it is null, the avatar and UID-copy clicks do
     * nothing.
     */
    private var user: OldUser? = null
    /**
     * Held in a field so the same instance registered in onCreate can be removed in onDestroy;
     * both callbacks only rebuild the menu.
     */
    private val refreshListener: AdsManager.AdsListenerAdapter = object : AdsManager.AdsListenerAdapter() {
        override fun onAdsConfigChanged(config: UserRewardConfig) {
            super.onAdsConfigChanged(config)
            refreshMenu()
        }

        override fun onAdsDismissed() {
            super.onAdsDismissed()
            refreshMenu()
        }
    }

    /**
     * Called from onResume and from the sticky deployment event, so dialogs queued while paused
     * appear on the next resume.
     */
    private fun showCommonDialogs() {
        if (resumed) {
            DeploymentManager.showAll(childFragmentManager)
        }
    }

    private fun initClickListeners() {
        binding.meAvatar.setThrottledClickListener {
            showProfileInfoDialog()
        }
        binding.ivEditProfile.setThrottledClickListener {
            Navigator.openEditProfile(
                activity,
                "me"
            )
        }
        binding.ivSetting.setThrottledClickListener {
            Navigator.openSettings(
                activity
            )
        }
        binding.tvLoginIn.setThrottledClickListener {
            Navigator.openBindAccount(
                activity,
                "me"
            )
        }
        // The logged value is the whole displayed text built in onFollowCountChanged, count and
        // label together, not only the number.
        binding.tvFollowing.setThrottledClickListener {
            Navigator.openFollowList(activity, false)
            EventTracker.logEventWithParam(
                "MY_FOLLOW_LIST_CLICK",
                "follow_users",
                binding.tvFollowing.text.toString()
            )
        }
        binding.tvFollower.setThrottledClickListener {
            Navigator.openFollowList(activity, true)
            EventTracker.logEvent("FOLLOWED_ME_LIST_CLICK")
        }
        // The guard skips the copy before the first user load; otherwise the uid is copied as a
        // string.
        binding.layoutUidCopy.setThrottledClickListener {
            if (user == null) {
                return@setThrottledClickListener
            }
            DeviceUtils.copyToClipboard(user?.uid.toString())
        }
    }

    private fun initMenu() {
        menuAdapter = MeMenuAdapter()

        binding.rvMenu.adapter = menuAdapter

        // The type strings must match the first MenuItem argument used in refreshMenu; any other
        // type falls into the empty else branch and nothing opens.
        menuAdapter?.setItemClickListener itemClickListener@{ type: String ->
            when (type) {
                "type_store" -> {
                    // 充值
                    StoreLauncher.Builder()
                        .setStoreChannel(AppConstants.ChatActionListener.me)
                        .setStoreTip(StoreTip.common)
                        .setFg(false)
                        .setDiscountType(FirstRechargeManager.getInstance().source)
                        .setBackendStoreSource("store_me")
                        .setRechargeReason("recharge")
                        .build().launch(
                            requireActivity()
                        )
                }

                "type_backpack" -> BackpackActivity.start(requireActivity(), 0, false)
                "type_become_vip" -> Navigator.openVipStoreNormal(
                    activity,
                    false,
                    "me_page_bought",
                    "vip_me"
                )

                "type_ads" -> PointsExchangeActivity.start(
                    requireActivity(),
                    "my_page"
                )

                else -> {}
            }
            return@itemClickListener
        }
        refreshMenu()
    }

    /**
     * Returns early when no user is loaded yet, or when a dialog with the same tag is already
     * attached, so repeated taps open only one dialog.
     */
    private fun showProfileInfoDialog() {
        val me = user ?: return
        val firstName = me.firstName
        val avatar = me.avatar
        val country = me.country
        val introduction = me.introduction
        val age = me.age
        val countryFlag = me.getCountryFlag(CCApplication.getInstance())

        if (childFragmentManager.findFragmentByTag("MyInfoDialog") != null) {
            return
        }

        // pictureList on the user is a JSON string and is parsed into UserPicture objects using a
        // TypeToken for the generic list type.
        val pictureList: MutableList<UserPicture> = ArrayList()

        // 兼容处理，如果pictureList为空，用avatar占位
        if (!TextUtils.isEmpty(me.pictureList)) {
            val type = object : TypeToken<List<UserPicture>>() {
            }.type
            pictureList.addAll(GsonUtils.fromJsonType<Collection<UserPicture>>(me.pictureList, type))
        }

        // With no parsed pictures, a single UserPicture whose fullSize is the avatar is used, so
        // the dialog always receives at least one picture.
        if (pictureList.isEmpty()) {
            val userPicture = UserPicture()
            userPicture.fullSize = avatar
            pictureList.add(userPicture)
        }

        val dialog = ProfileInfoDialog.newInstance(
            firstName,
            pictureList,
            country,
            introduction,
            age,
            countryFlag
        )
        // commitAllowingStateLoss lets the add go through even after the fragment state has been
        // saved, instead of throwing.
        childFragmentManager.beginTransaction()
            .add(dialog, "MyInfoDialog")
            .commitAllowingStateLoss()
    }

    /**
     * Rebuilds the list from scratch on every call, in a fixed order: store, VIP, then points and
     * backpack when their conditions hold, and hands it to the adapter in one setItems call.
     */
    private fun refreshMenu() {
        val menuList = ArrayList<MenuItem>()

        // 抽奖入口
        val lotteryPic =
            if (LotteryHelper.isActive()) R.drawable.icon_lottery_entrance2 else R.drawable.icon_me_store
        // The store description shows the current user's money, or 0 when there is no current
        // user; its icon switches to the lottery picture while LotteryHelper reports active.
        menuList.add(
            MenuItem(
                "type_store",
                ResourceUtils.getStringById(R.string.string_store),
                ResourceUtils.getFormattedString(
                    R.string.me_store_entrance_des,
                    SessionManager.getInstance().currentUser?.money ?: 0
                ),
                R.drawable.shape_905fff_c24fe7_r20,
                lotteryPic
            )
        )

        // 0. vip
        menuList.add(
            MenuItem(
                "type_become_vip",
                if (vipBought) ResourceUtils.getStringById(R.string.vip_entrance_title_bought) else ResourceUtils.getStringById(
                    R.string.vip_entrance_title_nobuy
                ),
                if (vipBought) "" else ResourceUtils.getStringById(R.string.vip_entrance_des_nobuy),
                R.drawable.shape_f7b750_fedd75_r20,
                R.drawable.icon_me_get_vip,
                PrimeManager.getInstance().isPrime && showVipEntrance
            )
        )
        // 2. ads
        if (AdsManager.isPointsNoviceReady) {
            // Added only while isPointsNoviceReady is true, so the card appears or disappears on
            // the next rebuild, such as after an ad is dismissed.
            menuList.add(
                MenuItem(
                    "type_ads",
                    ResourceUtils.getStringById(R.string.my_page_points),
                    ResourceUtils.getStringById(R.string.my_page_points_des),
                    R.drawable.bg_ads_me_entrance,
                    R.drawable.icon_ads_me_entrance
                )
            )
        }

        // 4.backpack
        run {
            // Left out entirely while the app is in review mode.
            if (!AppInfoManager.getInstance().isInReview) {
                menuList.add(
                    MenuItem(
                        "type_backpack",
                        ResourceUtils.getStringById(R.string.string_backpack_title),
                        ResourceUtils.getStringById(R.string.string_backpack_des),
                        R.drawable.shape_df6edc_88cfee_r20,
                        R.drawable.icon_me_backpack
                    )
                )
            }
        }

        menuAdapter?.setItems(menuList)
    }

    /**
     * Only the leading number is enlarged to 18dp and made bold; for followingCount 125 the text
     * is "125 " plus the label, and both spans cover characters 0 to 3.
     */
    override fun onFollowCountChanged(followingCount: Int, followerCount: Int) {
        val following = SpannableString("$followingCount " + getString(R.string.my_page_follow))
        following.setSpan(
            AbsoluteSizeSpan(18, true),
            0,
            followingCount.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        following.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            followingCount.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val followers = SpannableString("$followerCount " + getString(R.string.my_page_followers))
        followers.setSpan(
            AbsoluteSizeSpan(18, true),
            0,
            followerCount.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        followers.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            followerCount.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvFollowing.text = following
        binding.tvFollower.text = followers
    }

    /**
     * Posting to the main-thread handler makes this callable from any thread; the presenter
     * refresh runs on a later loop pass, not inside this call.
     */
    fun refreshUser() {
        logger.debug("refreshUser()")
        MainThread.getHandler().post {
            presenter.refreshUserInfo()
        }
    }

    /**
     * A null result is ignored, so the last shown user and the current views stay in place.
     */
    override fun showUserInfo(data: OldUser?) {
        if (data == null) {
            return
        }

        user = data


        val options = RequestOptions()
            .dontAnimate()
            .circleCrop()
            .placeholder(R.drawable.icon_video_head_124)
        Glide.with(this).load(data.miniAvatar)
            .apply(options)
            .into(binding.meAvatar)
        binding.tvNameAndAge.text = data.firstName + ", " + data.age
        binding.tvUid.text = "UID：" + data.uid

        // Guests see the login prompt with no flag and no edit button; for a signed-in user with
        // no country, the flag view keeps whatever visibility it had before.
        if (data.isGuest()) {
            binding.tvLoginIn.visibility = View.VISIBLE
            binding.ivCountry.visibility = View.GONE
            binding.ivEditProfile.visibility = View.GONE
        } else {
            binding.tvLoginIn.visibility = View.GONE
            binding.ivEditProfile.visibility = View.VISIBLE

            val country = data.country
            if (activity != null && country != null) {
                val flag = EventTracker.getCountryFlagRes(requireActivity(), country)

                binding.ivCountry.visibility = View.VISIBLE
                binding.ivCountry.setImageResource(flag)
            }
        }

        refreshMenu()
    }

    override fun showVipBought(bought: Boolean) {
        vipBought = bought
        refreshMenu()
    }

    override fun setVipEntranceVisible(visible: Boolean) {
        showVipEntrance = visible
        refreshMenu()
    }

    /**
     * Besides the base behaviour, reloads the user and resyncs VIP state so the page reflects any
     * login change.
     */
    override fun showGuestLoginIfNeeded() {
        super.showGuestLoginIfNeeded()
        refreshUser()
        presenter.syncVipState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than with the view, so presenter callbacks may arrive before binding
        // and menuAdapter exist.
        presenter = UserInfoPresenter(activity, this)
        presenter.onCreate()
        // The isRegistered guard avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The listener is removed in onDestroy.
        AdsManager.addListener(refreshListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // init data
        val binding =
            FragmentMeRenmetoBinding.inflate(inflater)
        this.binding = binding
        // Follow counts are requested when the view is created and again on every onResume.
        FollowActions.getInstance().fetchFollowCount()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener and register calls in onCreate so the ads manager and
        // EventBus stop calling into a destroyed fragment.
        AdsManager.removeListener(refreshListener)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread; rebuilding the menu refreshes the store card icon for the new
     * lottery state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLotteryConfigChange(event: LotteryConfigChangeEvent?) {
        logger.debug(
            "lottery  me页面监听到数据更新，是否展示抽奖入口: {}",
            LotteryHelper.isActive()
        )
        refreshMenu()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Each resume reloads the user and follow counts and then shows any pending deployment
     * dialogs, now that resumed is true.
     */
    override fun onResume() {
        super.onResume()
        logger.debug("onResume")
        resumed = true
        refreshUser()
        FollowActions.getInstance().fetchFollowCount()
        showCommonDialogs()
    }

    /**
     * The presenter's onStart and onStop follow the fragment's own start and stop.
     */
    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * Any ConversationListEvent reloads the user and resyncs VIP state, the same two steps as
     * showGuestLoginIfNeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscriptionChanged(ev: ConversationListEvent?) {
        refreshUser()
        presenter.syncVipState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off fitsSystemWindows and sets the status bar colour each time the view is
        // created.
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.black15)
            .init()
        initClickListeners()
        initMenu()

        // 头像框
        BackpackManager.frameTicketLiveData.observe(
            viewLifecycleOwner
        ) { frame ->
            if (frame != null) {
                binding.ivAvatarFrame.visibility = View.VISIBLE
                Glide.with(this).load(frame.extras.frameUrl).into(
                    binding.ivAvatarFrame
                )
            } else {
                binding.ivAvatarFrame.visibility = View.GONE
                binding.ivAvatarFrame.setImageDrawable(null)
            }
        }
    }

    /**
     * Because the event is sticky, one posted before registration is delivered as soon as onCreate
     * registers, while resumed is still false, so its dialogs wait for onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCommonDialogMessageEvent(event: DeploymentManager.DeploymentEvent) {
        showCommonDialogs()
    }
}
