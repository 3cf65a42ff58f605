/*
 * Shows a horizontally swipeable pager of user profiles passed in through the intent, opening at a
 * given index, and routes each page's actions (back, avatar, block, report, call, gift, load more)
 * to navigation helpers or to ObraLorPresenter. onCreate must create the presenter before
 * loadIntentData, which attaches it with the parsed request, and loadIntentData must run before
 * setupViewPager, which needs the user list and index it fills in. The presenter answers through
 * the ObraLorView callbacks: showUsers appends pages and later fills in online flags,
 * onUserBlocked drops a user and closes the screen when none remain, and the gift callbacks play
 * an animation or open a store or recharge dialog. The page-change callback keeps currentIndex and
 * the adapter's position in step.
 */
package com.renmeto.videochat.app.mvp.profilepre

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.AppConstants.ChatActionListener
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListReq
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.helper.online.OnlineStatusManager
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.app.mvp.rvc.history.view.DepthPageTransformer
import com.renmeto.videochat.app.widget.dialog.ReportUserDialog
import com.renmeto.videochat.databinding.ActProfilePreBinding
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar
import app.block.BlockCase
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.obralor.ObraLorPresenter
import app.obralor.ObraLorView
import app.obralor.SwipeDismissLayout
import app.selveren.PcHelper
import app.ads.FirstRechargeManager
import graphics.transform.UserSession
import app.store.StoreTip
import app.util.GsonUtils
import app.util.Navigator
import app.util.StoreLauncher
import util.ToastUtils

/**
 * Intent extra key for the page to open on; a missing extra means page 0.
 */
private const val Comm_CurrentIndex = "Comm_CurrentIndex"

class ProfilePreActivity :
    BaseAgoraActivity(), ObraLorView {

    private val log: Logger = LoggerFactory.getLogger(ProfilePreActivity::class.java)
    private lateinit var adapter: ProfilePreVPAdapter
    private lateinit var presenter: ObraLorPresenter
    private var fromSource: String? = null

    private var reportDialog: ReportUserDialog? = null

    private lateinit var userList: ArrayList<User>
    /**
     * Index of the page on screen; set from the intent, updated by pageChangeCallback and passed
     * on when opening a full profile.
     */
    private var currentIndex: Int = 0

    /**
     * The binding is inflated on first use, which happens in onCreate through setContentView.
     */
    private val bindingLazy = lazy {
        ActProfilePreBinding.inflate(layoutInflater)
    }

    private fun getBinding(): ActProfilePreBinding = bindingLazy.value

    /**
     * Stays a default request unless the intent carries one as JSON.
     */
    private var request: FetchVelriVexListReq = FetchVelriVexListReq()


    private fun loadIntentData() {

        intent.getStringExtra("ProfilePre_ReqString")?.let {
            request = GsonUtils.fromJson(it, FetchVelriVexListReq::class.java)
        }
        // refresh is overwritten whatever the JSON held, before the request reaches the presenter.
        request.refresh = ""
        // presenter is lateinit, so this only works because onCreate creates it first.
        presenter.attach(this, this, request)

        // 接收用户列表，没有则使用空列表
        userList = intent.getParcelableArrayListExtra("ProfilePre_IUserList") ?: arrayListOf()
        currentIndex = intent.getIntExtra(Comm_CurrentIndex, 0)
        fromSource = intent.getStringExtra("ProfilePre_from")
    }

    /**
     * Cleared by the first onPageSelected call, so only that call can be skipped.
     */
    private var initialLoad = true // 设置一个变量，用于判断是否是初始加载
    private fun setupViewPager() {

        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.transparent)
            .init()
        // The status bar height is read after the bar is made transparent and the window stops
        // fitting it.
        adapter = ProfilePreVPAdapter(ImmersionBar.getStatusBarHeight(this), userList, currentIndex)

        getBinding().viewPager2.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL  // 设置为水平方向
            this.adapter = this@ProfilePreActivity.adapter
            setPageTransformer(DepthPageTransformer())
            // smoothScroll false jumps straight to the start page without animating through
            // earlier pages.
            setCurrentItem(currentIndex, false)  // 设置初始索引
        }

        adapter.setWaterfallIndex(currentIndex);
        fromSource?.let {
            adapter.setTab(it)
        }
        getBinding().viewPager2.registerOnPageChangeCallback(
            pageChangeCallback
        )
        adapter.setActionListener(object : ProfilePreVPAdapter.ProfileActionListener {
            override fun onBackClick() {
                onBackPressed()
            }

            override fun onAvatarClick(user: User) {
                Navigator.openProfileWithIndex(
                    this@ProfilePreActivity,
                    user,
                    "pre_pc",
                    fromSource,
                    currentIndex
                )
            }

            override fun onBlockClick(user: User) {
                BlockCase("water_fall_profile ", user.uid, UserSession.from(this@ProfilePreActivity)).showBlockDialog()
            }

            override fun onReportClick(user: User) {
                // One dialog is reused, but its listener is replaced on each click so the report
                // goes to the user of the latest click.
                if (reportDialog == null) {
                    reportDialog = ReportUserDialog()
                }
                reportDialog?.setReportListener {
                    presenter.reportUser(
                        it,
                        user.uid,user.manageAppId
                    )
                }
                reportDialog?.showDialog(supportFragmentManager)
            }

            override fun onCallClick(user: User) {
                PcHelper.createBuilder(user)
                    .setPageCode(19)
                    .setPcSource("waterfall_pre_pc")
                    .setStoreChannel(ChatActionListener.pre_pc)
                    .build().startCall(this@ProfilePreActivity)
            }

            override fun onLoadMore() {
                // More users come back through showUsers, which appends them to the adapter.
                presenter.loadUserAndFetch()
            }

            override fun onGiftClick(user: User) {
                presenter.openChat(user)
            }
        })
    }


    /**
     * Page change listener
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // With a start index of 3, the first call passes setCurrentPosition(3, 3), and a swipe
            // to 4 passes (3, 4) and sets currentIndex to 4. With a start index of 0 the first
            // call is skipped, so the first swipe to 1 gives (0, 1).
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 跳过初始加载时的 onPageSelected 回调
                if (initialLoad && currentIndex == 0) {
                    // 如果是初始加载且 currentIndex 为 0，则跳过该事件回调
                } else {
                    // 更新适配器的当前位置
                    adapter.setCurrentPosition(currentIndex, position)
                    currentIndex = position
                }
                // 无论如何都要设置 initialLoad 为 false，以便在下次页面选择时不会跳过回调
                initialLoad = false
            }
        }

    private fun showGift(gift: AppConfigInformation.Gift?) {
        // Nothing is shown when no gift is passed in.
        if (getBinding().giftDisplayView != null && gift != null) {
            getBinding().giftDisplayView.showGift(gift, this)
        }
    }

    override fun onGiftSelected(gift: AppConfigInformation.Gift?, fromPc: Boolean) {
        showGift(gift)
    }

    override fun onGiftSent(
        storeTip: StoreTip?,
        source: AppConstants.ChatActionListener?,
    ) {
        // While the first-recharge offer is active its dialog is shown with "gift" for convoGift
        // and "get_coins" for any other source; otherwise the store opens, falling back to
        // gift_send when no source is given.
        if (FirstRechargeManager.getInstance().isActive) {
            var storerSource: String
            if (ChatActionListener.convoGift == source) {
                storerSource = "gift"
            } else {
                storerSource = "get_coins"
            }
            // showDialog can return null, and then no dialog appears.
            FirstRechargeManager.getInstance()
                .showDialog(storerSource, this, "gift_sent", "gift")?.showDialog(
                    supportFragmentManager
                )
        } else {
            StoreLauncher.Builder()
                .setStoreChannel(source ?: ChatActionListener.gift_send)
                .setStoreTip(StoreTip.common)
                .setFg(false)
                .setBackendStoreSource("gift_sent")
                .setRechargeReason("gift")
                .build()
                .launch(this)
        }
    }


    override fun showUsers(users: List<User>) {
        // Pages are appended before the status query, so they show without waiting for its result.
        adapter.addData(users)

        // 提取用户的 mbxUid 列表
        val mbxUids = ArrayList<String?>(users.size)
        for (user in users) {
            mbxUids.add(user.mbxUid)
        }

        // The callback writes into the same User objects that were just added to the adapter.
        OnlineStatusManager.getInstance().queryStatus(mbxUids) { result ->
            applyOnlineStatus(users, result)
        }
    }

    companion object {
        /**
         * Only users whose mbxUid is a key in the result change: with result {a=true}, user a gets
         * online 1 and the others keep their value.
         */
        private fun applyOnlineStatus(users: List<User>, result: HashMap<String, Boolean>) {
            for (user in users) {
                val mbxUid = user.mbxUid
                val isOnline = result[mbxUid]
                // 存在匹配才更新
                if (isOnline != null) {
                    user.online = if (isOnline) 1 else 0
                }
            }
        }
    }

    override fun onUserBlocked(userId: Long) {
        // The search matches on id and stops at the first match, which is then removed from the
        // list getUsers returns.
        val users = adapter.getUsers()
        var targetUser: User? = null // 目标元素

        // 查找目标元素
        for (user in users) {
            if (user.id == userId) {
                targetUser = user
                break
            }
        }

        // 如果找到了目标元素，从 List 中移除
        targetUser?.let {
            users.remove(targetUser)
        }

        // An empty list finishes the Activity; otherwise every page is redrawn, since the position
        // of the removed page is not tracked.
        if (adapter.getUsers().isEmpty()) {
            // 关闭 Activity
            finish()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked on every SDK level except exactly API 26, where the orientation is
        // left unset.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { } else requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(getBinding().root)
        // 添加滑动返回功能
        SwipeDismissLayout(this).attachToActivity(this);
        // Created here because loadIntentData attaches it straight away.
        presenter = ObraLorPresenter()
        presenter.onCreate()

        // 加载数据并设置 ViewPager2
        loadIntentData()
        setupViewPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        // The page callback is removed only after the presenter has been destroyed.
        getBinding().viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onStart() {
        super.onStart()
        // The presenter's start and stop follow the Activity's own lifecycle.
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * Shown once the presenter reports that reportUser has finished.
     */
    override fun onReportFinished() {
        ToastUtils.show(
            R.string.report_reported
        )
    }
}
