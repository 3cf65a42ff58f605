/*
 * Shows three recommended users, each with a cover image, a first name and a muted looping video,
 * and sends taps to a profile screen, a call flow, or a paid-user check. The user list travels in
 * the "data" argument set by newInstance and is read back in onCreate; initViews then either
 * dismisses at once or hands the list to bindUsers, which uses indices 0 to 2. A tap on "more"
 * saves the host activity, starts a current-user load and dismisses. When the user arrives,
 * PaidCheckCallback and checkWaterFallUnlock choose between opening the waterfall screen on the
 * saved activity and calling the listener. The three players are stopped and released in
 * onDestroyView.
 */
package com.renmeto.videochat.app.mvp.carddiscover.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.analytics.EventTracker
import app.callback.FetchCallback
import app.callback.UserCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.WaterFallShowInfo
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.widget.dialog.BaseManagedDialog
import com.renmeto.videochat.databinding.DialogBigRUserBinding
import com.renmeto.videochat.lite.R
import app.config.RemoteConfigManager
import app.config.SessionManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.selveren.PcHelper
import app.util.ClickDebouncer
import app.util.Navigator
import app.util.PrefsManager

class BigRUserDialog : BaseManagedDialog() {

    private val logger: Logger = LoggerFactory.getLogger(BigRUserDialog::class.java)
    private lateinit var mBinding: DialogBigRUserBinding
    /**
     * Stays empty until onCreate replaces it with the argument list.
     */
    private var users: List<User> = ArrayList()

    /**
     * Shared by the three cover images, which use the same drawable while loading and on error.
     */
    private val requestOptions = RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.ic_profile_placeholder_r_min)
        .error(R.drawable.ic_profile_placeholder_r_min)

    /**
     * Fallback action for an unpaid user, an amount below the threshold, or a failed config fetch;
     * while it is null those branches do nothing.
     */
    private var listener: OnActionListener? = null
    // Kept from the tap on "more", because the dialog is dismissed before the user check returns.
    private var hostActivity: android.app.Activity? = null

    interface OnActionListener {
        fun onAction()
    }

    companion object {
        /**
         * The list goes under the "data" key that onCreate reads back. Fewer than three users make
         * the dialog close itself as soon as its view is created.
         */
        fun newInstance(list: ArrayList<User>): BigRUserDialog {
            val bundle = Bundle()
            bundle.putParcelableArrayList("data", list)
            val fragment = BigRUserDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Every later view access goes through mBinding, so this must run before onViewCreated.
     */
    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        return DialogBigRUserBinding.inflate(inflater).also {
            mBinding = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //打点
        EventTracker.track("GRIL_RECOMMEND_POPUP_SHOW")
        initViews()
    }

    fun initViews() {
        mBinding.closeView.setOnClickListener {
            Tracker.onClick(it)
            // The debounce check comes after Tracker.onClick, so a repeated tap is still passed to
            // Tracker but sends no EventTracker event and does not dismiss.
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            EventTracker.trackWithParam("GRIL_RECOMMEND_POPUP_CLICK", "action", "close")
            dismiss()
        }
        mBinding.moreText.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            EventTracker.trackWithParam("GRIL_RECOMMEND_POPUP_CLICK", "action", "more")
            hostActivity = requireActivity()
            // The callback keeps a reference to this dialog, so its result still reaches the
            // listener and hostActivity after the dismiss on the next line.
            SessionManager.getInstance().loadCurrentUser(PaidCheckCallback(this@BigRUserDialog))
            dismiss()
        }
        // The size check alone covers the empty case. For example, two users lead to a dismiss,
        // while three or more users are bound. The close and "more" listeners are set before this
        // check in both cases.
        if (users.isEmpty() || users.size < 3) {
            dismiss()
            return
        }
        bindUsers(users)
    }

    /**
     * Indices 0, 1 and 2 are read directly, so a shorter list would throw
     * IndexOutOfBoundsException. Entries past the third are ignored.
     */
    fun bindUsers(mUser: List<User>) {
        mBinding.user1PcIcon.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            EventTracker.trackWithParam("GRIL_RECOMMEND_POPUP_CLICK", "action", "pc")
            showRecommendPopup(mUser[0])
        }
        mBinding.user2PcIcon.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            EventTracker.trackWithParam("GRIL_RECOMMEND_POPUP_CLICK", "action", "pc")
            showRecommendPopup(mUser[1])
        }
        mBinding.user3PcIcon.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            EventTracker.trackWithParam("GRIL_RECOMMEND_POPUP_CLICK", "action", "pc")
            showRecommendPopup(mUser[2])
        }
        mBinding.user1Card.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            EventTracker.trackWithParam("GRIL_RECOMMEND_POPUP_CLICK", "action", "profile")
            Navigator.openProfile(
                requireActivity(),
                mUser[0],
                "revival_recommend_popup"
            )
        }
        mBinding.user2Card.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            EventTracker.trackWithParam("GRIL_RECOMMEND_POPUP_CLICK", "action", "profile")
            Navigator.openProfile(
                requireActivity(),
                mUser[1],
                "revival_recommend_popup"
            )
        }
        mBinding.user3Card.setOnClickListener {
            Tracker.onClick(it)
            if (ClickDebouncer.isDoubleClick()) return@setOnClickListener
            EventTracker.trackWithParam("GRIL_RECOMMEND_POPUP_CLICK", "action", "profile")
            Navigator.openProfile(
                requireActivity(),
                mUser[2],
                "revival_recommend_popup"
            )
        }

        // With no attached activity the images are skipped, but names and players below are still
        // set.
        activity?.let {
            Glide.with(it).load(mUser[0].videoFirstPic).apply(requestOptions).into(mBinding.user1Icon)
            Glide.with(it).load(mUser[1].videoFirstPic).apply(requestOptions).into(mBinding.user2Icon)
            Glide.with(it).load(mUser[2].videoFirstPic).apply(requestOptions).into(mBinding.user3Icon)
        }
        mBinding.user1Name.text = mUser[0].firstName
        mBinding.user2Name.text = mUser[1].firstName
        mBinding.user3Name.text = mUser[2].firstName
        // Each player is set to start on its own, loop, stay muted and begin at position 0 before
        // the source is given and prepare is called.
        mBinding.user1Player.run {
            setResizeMode(3)
            setPlayWhenReady(true)
            setLooping(true)
            setMute(true)
            seekTo(0L)
            setSource(mUser[0].videoUrl)
            prepare()
        }
        mBinding.user2Player.run {
            setResizeMode(3)
            setPlayWhenReady(true)
            setLooping(true)
            setMute(true)
            seekTo(0L)
            setSource(mUser[1].videoUrl)
            prepare()
        }
        mBinding.user3Player.run {
            setResizeMode(3)
            setPlayWhenReady(true)
            setLooping(true)
            setMute(true)
            seekTo(0L)
            setSource(mUser[2].videoUrl)
            prepare()
        }
    }

    fun setListener(listener: OnActionListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty list, which makes initViews dismiss.
        users = arguments?.getParcelableArrayList<User>("data") ?: ArrayList()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * mBinding is still used after super.onDestroyView. Stopping and releasing each player here
     * stops playback once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.user1Player.stop()
        mBinding.user1Player.release()
        mBinding.user2Player.stop()
        mBinding.user2Player.release()
        mBinding.user3Player.stop()
        mBinding.user3Player.release()
    }


    /**
     * Paid users go on to the waterfall check. Everyone else gets the listener's action.
     */
    private class PaidCheckCallback(val dialog: BigRUserDialog) :
        UserCallback.UserCallbackBase() {
        override fun onUserLoaded(oldUser: OldUser) {
            if (oldUser.hasPaid()) {
                dialog.checkWaterFallUnlock()
            } else {
                dialog.listener?.onAction()
            }
        }
    }

    /**
     * If the per-user flag "WATER_UNLOCK_SHOW", read for the stored uid, is true, the waterfall
     * screen opens with no network call. Otherwise the remote config decides.
     */
    fun checkWaterFallUnlock() {
        if (PrefsManager.getInstance().getBooleanForUser(
                SessionManager.getInstance().storedUid, "WATER_UNLOCK_SHOW"
            )
        ) {
            // If "more" was never tapped, hostActivity is null and nothing opens.
            hostActivity?.let { Navigator.openWaterfallDefault(it) }
        } else {
            RemoteConfigManager.getInstance()
                .getWaterFallShowInfo(object : FetchCallback<WaterFallShowInfo> {
                    override fun onFetched(waterFallShowInfo: WaterFallShowInfo) {
                        // The comparison is inclusive. For example, userPayAmount 10 with
                        // controlPrice 10 opens the waterfall, while 9 calls the listener.
                        if (waterFallShowInfo.userPayAmount >= waterFallShowInfo.controlPrice) {
                            hostActivity?.let { Navigator.openWaterfallDefault(it) }
                        } else {
                            listener?.onAction()
                        }
                    }

                    // A failed fetch is treated like an amount below the threshold.
                    override fun onError(reason: String) {
                        listener?.onAction()
                    }
                })
        }
    }

    private fun showRecommendPopup(user: User) {
        // The call only starts when the host is a BaseActivity. Otherwise the tap does nothing
        // beyond the tracked event.
        if (requireActivity() is BaseActivity) {
            PcHelper.createBuilder(user)
                .setPageCode(32)
                .setStoreChannel(AppConstants.ChatActionListener.revival_recommend_popup)
                .setBackendStoreSource("revival_recommend_popup")
                .build()
                .startCall(requireActivity() as BaseActivity)
        }
    }
}
