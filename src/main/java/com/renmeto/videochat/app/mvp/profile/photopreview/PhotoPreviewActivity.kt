/*
 * Shows one user's photos full-screen in a horizontal pager with a thumbnail strip below, and
 * keeps the two in step. Both adapters bind the same pictureList, so a position means the same
 * photo in each. Photos at or after photoLockPos are drawn blurred with lock markers until an
 * UnlockEvent arrives on the EventBus and both lists are rebound. After setup, the pager's
 * page-change callback is what updates currentIndex, the index label, the enlarged thumbnail and
 * the one-time swipe tracking. A call button and a report dialog both act on the user passed in
 * the intent.
 */
package com.renmeto.videochat.app.mvp.profile.photopreview

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.response.UserPictureCurt
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.app.mvp.profile.other.CenterLayoutManager
import com.renmeto.videochat.app.mvp.rvc.history.view.DepthPageTransformer
import com.renmeto.videochat.app.widget.dialog.ReportUserDialog
import com.renmeto.videochat.databinding.ActProfilePhotoPreviewBinding
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar
import app.util.DimenUtils
import event.UnlockEvent
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.analytics.CountryUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.selveren.PcHelper
import app.obralor.SwipeDismissLayout
import jp.wasabeef.glide.transformations.BlurTransformation
import app.chat2.ConversationView
import app.chat2.UserProfilePresenter
import app.util.ClickDebouncer
import util.ToastUtils

class PhotoPreviewActivity : BaseAgoraActivity(), ConversationView {

    private val viewBinding : ActProfilePhotoPreviewBinding by lazy {
        ActProfilePhotoPreviewBinding.inflate(layoutInflater)
    }

    private val presenter : UserProfilePresenter by lazy {
        UserProfilePresenter()
    }

    /**
     * Lateinit because dp2px needs the activity; initData assigns it before initViews binds any
     * thumbnail.
     */
    private lateinit var optSmall: RequestOptions
    private val optLarge : RequestOptions = RequestOptions().
    placeholder(R.drawable.ic_profile_placeholder_172).
    error(R.drawable.ic_profile_placeholder_172)

    private lateinit var lockOptSmall: RequestOptions
    private val lockOptLarge: RequestOptions = RequestOptions().placeholder(R.drawable.ic_profile_placeholder_172)
        .error(R.drawable.ic_profile_placeholder_172).transform(BlurTransformation(16, 7))

    /**
     * Shared by the pager and the thumbnail adapter, so indices in both refer to the same photo.
     */
    private lateinit var pictureList : ArrayList<UserPictureCurt>

    /**
     * Starts from the intent extra; after that it is set by onPageSelected, and the thumbnail
     * binder compares against it to choose which thumbnail to enlarge.
     */
    private var currentIndex = 0

    /**
     * Starts at -1 and is range-checked before it is used as an adapter position.
     */
    private var previousIndex = -1

    private var thumbAdapter : BaseRecyclerViewAdapter<UserPictureCurt>? = null

    private var smallSize = 0
    private var largeSize = 0

    private var user: User? = null
    private val logger: Logger = LoggerFactory.getLogger(PhotoPreviewActivity::class.java)

    // 防止首次页面选中事件误触发埋点
    private var isFirstPageSelect = true
    // 确保滑动解锁埋点只上报一次
    private var hasTrackedSwipe = false

    /**
     * A value of -1 means nothing is locked; otherwise every position at or above it is locked,
     * e.g. 2 with five photos locks positions 2, 3 and 4.
     */
    private var photoLockPos = -1

    private var profileFrom: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested on every API level except O, and before super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        SwipeDismissLayout(this).attachToActivity(this)

        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(unlockListener)) {
            EventBus.getDefault().register(unlockListener)
        }
        // Must run before initViews, which reads the list, the request options, the sizes and the
        // lock position set here.
        initData()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(unlockListener)) {
            EventBus.getDefault().unregister(unlockListener)
        }
        viewBinding.viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    private fun initData() {
        user = intent.getParcelableExtra("Comm_User")
        // The presenter gets -1L as uid when no user extra was passed.
        presenter.attach(this, this,
            user?.uid ?: -1L)

        optSmall = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(DimenUtils.dp2px(this, 10)))).
        placeholder(R.drawable.placeholder_pic_126).
        error(R.drawable.placeholder_pic_126)

        lockOptSmall = RequestOptions.bitmapTransform(MultiTransformation(BlurTransformation(10, 1), RoundedCorners(DimenUtils.dp2px(this, 10)))).
        placeholder(R.drawable.placeholder_pic_126).
        error(R.drawable.placeholder_pic_126)

        // A missing extra gives an empty list, so both adapters show nothing.
        pictureList = intent.getParcelableArrayListExtra("PictureList") ?: arrayListOf()
        currentIndex = intent.getIntExtra("Comm_CurrentIndex", 0)
        // Unselected thumbnails are 50dp square and the selected one is 60dp.
        smallSize = DimenUtils.dp2px(this, 50)
        largeSize = DimenUtils.dp2px(this, 60)

        photoLockPos = intent.getIntExtra("PhotoLockPos", -1)

        profileFrom = intent.getStringExtra("PROFILE_FROM")
    }

    private fun initViews() {
        ImmersionBar.with(this).fitsSystemWindows(false).titleBar(viewBinding.flTitle).statusBarColor(R.color.transparent).init()
        viewBinding.viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewBinding.viewPager2.adapter = BaseRecyclerViewAdapter(this, pictureList, R.layout.li_photo_preview_4profile_large) { view, item, position ->
            val isLocked = photoLockPos != -1 && position >= photoLockPos
            Glide.with(this).load(CountryUtils.pickUrl(item.fullSize)).apply(if(isLocked) lockOptLarge else optLarge).into(view.findViewById<ImageView>(R.id.iv_pic))
            view.findViewById<View>(R.id.iv_lock).setVisibility(if (isLocked) View.VISIBLE else View.GONE)
            view.findViewById<View>(R.id.text_lock).setVisibility(if (isLocked) View.VISIBLE else View.GONE)
        }
        viewBinding.viewPager2.setPageTransformer(DepthPageTransformer())
        // The callback is registered before the jump below, and isFirstPageSelect keeps any
        // selection reported for that jump or for the first layout out of tracking.
        viewBinding.viewPager2.registerOnPageChangeCallback(pageChangeCallback)
        viewBinding.viewPager2.setCurrentItem(currentIndex, false)

        // The label is 1-based, e.g. index 2 of 5 photos reads "3/5".
        viewBinding.tvPhotoIndex.text = "${currentIndex + 1}/${pictureList.size}"

        viewBinding.recyclerView.layoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        thumbAdapter = BaseRecyclerViewAdapter(this, pictureList, R.layout.li_photo_preview_4profile) { view, item, position ->
            view.findViewById<ImageView>(R.id.iv_pic).let { imageView ->
                val params = imageView.layoutParams
                // Only the thumbnail at currentIndex grows and gets the selected state;
                // reassigning layoutParams makes the size change take effect.
                if (position == currentIndex) {
                    params.width = largeSize
                    params.height = largeSize
                    imageView.isSelected = true
                } else {
                    params.width = smallSize
                    params.height = smallSize
                    imageView.isSelected = false
                }
                imageView.layoutParams = params
            }
            val isLocked = photoLockPos != -1 && position >= photoLockPos
            Glide.with(this).load(CountryUtils.pickUrl(item.thumbnail)).apply(if(isLocked)lockOptSmall else optSmall).into(view.findViewById<ImageView>(R.id.iv_pic))
            view.findViewById<View>(R.id.iv_lock).setVisibility(if (isLocked) View.VISIBLE else View.GONE)
            // A tap only moves the pager, with a smooth scroll; the page callback then updates the
            // label, the thumbnails and the tracking.
            view.setThrottledClickListener {
                viewBinding.viewPager2.setCurrentItem(position)
            }
        }
        viewBinding.recyclerView.adapter = thumbAdapter
        viewBinding.recyclerView.smoothScrollToPosition(currentIndex)

        viewBinding.ivBackBtn.setThrottledClickListener { onBackPressed() }
        viewBinding.llcPcBtn.setThrottledClickListener {
            // ClickDebouncer is checked on top of the throttled listener before a call starts.
            if (!ClickDebouncer.isDoubleClick()) {
                user?.let {
                    // A locked current photo gives "profile_photo_unlock"; only the non-convo
                    // branch sends this source.
                    val source = if (photoLockPos != -1 && currentIndex >= photoLockPos) "profile_photo_unlock" else "profile_photo"
                    // Entry from "convo_photo" uses its own page code, pc source and store
                    // channel, and sends neither the backend source nor profileFrom.
                    if (profileFrom != null && profileFrom == "convo_photo") {
                        PcHelper
                            .createBuilder(it)
                            .setPageCode(22)
                            .setPcSource("convo_photo_pc")
                            .setStoreChannel(AppConstants.ChatActionListener.convo_photo)
                            .build()
                            .startCall(this@PhotoPreviewActivity)
                    } else {
                        PcHelper
                            .createBuilder(it)
                            .setPageCode(4)
                            .setPcSource("profile_pc")
                            .setBackendStoreSource(source)
                            .setExtraCode(profileFrom)
                            .build()
                            .startCall(this@PhotoPreviewActivity)
                    }
                }
            }
        }
        viewBinding.ivReportPhoto.setThrottledClickListener {
            showReportDialog()
        }
    }

    private fun showReportDialog() {
        // The dialog is created once and reused; its listener is set again on each show.
        if (reportDialog == null) {
            reportDialog = ReportUserDialog()
        }
        reportDialog?.setReportListener { reason: String ->
            reportUser(
                reason
            )
        }
        reportDialog?.showDialog(supportFragmentManager)
    }

    private fun reportUser(reason: String) {
        user?.let {
            // Nothing is sent when no user was passed; the presenter reports back through
            // showReportTip.
            presenter.reportUserWhenReady(
                reason, it.uid,
                it.manageAppId
            )
        }
    }

    /**
     * Left empty; this screen does not react to say-hi results or blocks.
     */
    override fun showSayHiResult(combinedConversationWrapper: CombinedConversationWrapper, success: Boolean) {
    }

    override fun onUserBlocked(uid: Long) {
    }

    override fun showReportTip() {
        ToastUtils.showToast(R.string.report_tips)
    }

    private val unlockListener = UnlockListener()

    inner class UnlockListener {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun unlockPhotoChatStatus(event: UnlockEvent) {
            // Setting -1 makes isLocked false for every position, and both adapters are fully
            // rebound so blur and lock icons disappear at once.
            photoLockPos = -1
            thumbAdapter?.notifyDataSetChanged()
            viewBinding.viewPager2.adapter?.notifyDataSetChanged()
        }
    }

    private var reportDialog : ReportUserDialog? = null

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Keeping the old index lets both thumbnails be rebound: the old one shrinks back and
            // the new one grows.
            previousIndex = currentIndex
            currentIndex = position
            viewBinding.tvPhotoIndex.text = "${currentIndex + 1}/${pictureList.size}"
            viewBinding.recyclerView.smoothScrollToPosition(position)

            // currentIndex comes from an intent extra, so the old value may lie outside the list
            // and is checked before use.
            if (previousIndex >= 0 && previousIndex < pictureList.size) {
                thumbAdapter?.notifyItemChanged(previousIndex)
            }
            if (currentIndex in pictureList.indices) {
                thumbAdapter?.notifyItemChanged(currentIndex)
            }

            // Tracks once per activity, and only for a selection after the first one that lands on
            // a locked page. With photoLockPos 3, swiping from 2 to 3 logs "swipe_photo"; moving
            // to 4 or back to 3 later logs nothing.
            if (!isFirstPageSelect && !hasTrackedSwipe && photoLockPos != -1 && position >= photoLockPos) {
                trackUnlockClick("swipe_photo", "Photos")
                hasTrackedSwipe = true
            }
            isFirstPageSelect = false
        }
    }

    /**
     * Sends an empty uid when no user was passed.
     */
    private fun trackUnlockClick(enterMode: String, entrance: String) {
        val props = mutableMapOf<String, String>()
        props["pcg_uid"] = user?.uid?.toString() ?: ""
        props["entrance"] = entrance
        props["enter_mode"] = enterMode
        EventTracker.logEvent("PCG_PROFILE_UNLOCK_CLICK", props)
    }
}
