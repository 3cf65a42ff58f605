/*
 * Shows an outgoing video-call screen for the user passed in the intent, then swaps to an in-call
 * room that plays that user's video. onCreate reads the two extras and builds the waiting view:
 * both avatars, the name and age, the price line, a countdown, and a local CameraView in the mini
 * frame. Three seconds later observeViewModel hands the video URL and decode key to
 * VideoDownloader. When the downloader's view is created, showMatchedUi starts the camera, the
 * call duration timer, the keyboard popup and the chat listeners, and asks the view model to renew
 * the call. The activity finishes on playback pause, end or error, on a failed renew, on a
 * matching block event, or after a report reason is picked.
 */
package com.renmeto.videochat.app.mvp.videocall

import org.greenrobot.eventbus.Subscribe
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.ViewAnimator
import app.block.BlockCase
import app.callback.UserCallback
import camera.CameraView
import chat.ChatMessage
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.report.ReportReason
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView
import com.renmeto.videochat.app.mvp.common.BasePaymentActivity
import com.renmeto.videochat.app.mvp.rvc.view.MatchSuccessDetailView
import com.renmeto.videochat.app.view.VideoPlayerView
import com.renmeto.videochat.app.widget.dialog.hangreport.ReportDialog
import com.renmeto.videochat.app.widget.roomchat.MessagesAdapter
import com.renmeto.videochat.databinding.ActVideoCallBinding
import com.renmeto.videochat.databinding.ChatRoomMessageInputLayoutBinding
import com.renmeto.videochat.databinding.LayoutCommonInputBinding
import com.renmeto.videochat.databinding.LayoutRoomBaseElementBinding
import com.renmeto.videochat.databinding.LayoutVideoCallConnectBinding
import com.renmeto.videochat.lite.R
import app.download.DownloadManager
import event.BlockUserEvent
import app.config.RemoteConfigManager2
import app.config.SessionManager
import app.config.VideoDownloader
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.Resource
import graphics.transform.UserSession
import app.util.CacheUtils
import app.util.ClickDebouncer
import app.util.DimenUtils
import app.util.DisplayUtils
import app.util.KeyboardAwarePopup
import app.util.Navigator
import app.util.PopupSizeListener
import app.util.ResourceUtils
import app.util.SpanUtils
import app.util.StatusBarUtils
import app.util.TaskScheduler

class VideoCallInReviewActivity : BasePaymentActivity() {

    /**
     * Both extras are required: onCreate finishes the activity if either the "user" parcelable or
     * the "video_decode_key" string is missing, so the keys here must match the ones read there.
     */
    companion object Launcher {
        fun start(context: Context, user: User, videoDecodeKey: String) {
            val intent = Intent(context, VideoCallInReviewActivity::class.java)
            intent.putExtra("user", user)
            intent.putExtra("video_decode_key", videoDecodeKey)
            context.startActivity(intent)
        }
    }

    /**
     * Set in onCreate. onCreate can finish before setting it, so onDestroy checks isInitialized
     * before cancelling the download by this user's video URL.
     */
    private lateinit var mUser: User
    private lateinit var videoDecodeKey: String
    /**
     * Inflated on first access, which is the setContentView call in onCreate. The sub-bindings
     * below come from it.
     */
    private val binding by lazy { ActVideoCallBinding.inflate(layoutInflater) }

    private val viewModel: VideoCallInReviewViewModel by lazy {
        ViewModelProvider(this).get(VideoCallInReviewViewModel::class.java)
    }

    private val log: Logger = LoggerFactory.getLogger(VideoCallInReviewActivity::class.java)
    private lateinit var connectBinding: LayoutVideoCallConnectBinding
    private lateinit var roomBinding: LayoutRoomBaseElementBinding
    private lateinit var inputLayoutBinding: ChatRoomMessageInputLayoutBinding
    private lateinit var inputChatLayoutBinding: LayoutCommonInputBinding
    /**
     * Created once by startCountdown. showMatchedUi and onDestroy cancel it and null it, so a
     * later start would build a new one.
     */
    private var countDownTimer: CountDownTimer? = null
    private var messagesAdapter: MessagesAdapter? = null
    /**
     * keyboardShowing follows the input field's focus through setKeyboardVisible.
     * keyboardDismissed is recomputed at the end of every keyboard callback. keyboardVisible
     * records whether the last reported size was positive.
     */
    private var keyboardShowing = false
    private var keyboardDismissed = false
    private var keyboardVisible = false
    private var keyboardHelper: KeyboardAwarePopup? = null
    private val cachePath = CacheUtils.getTempDir(CCApplication.getInstance()).absolutePath
    private var customPlayerView: CustomPlayerView? = null
    private var videoDownloader: VideoDownloader?= null
    private var surfaceView: CameraView? = null
    /**
     * Filled when the view model's report reasons load successfully. ReportDialog receives
     * whatever is here when it opens, which may still be an empty list.
     */
    private val reportReasons = mutableListOf<ReportReason>()
    /**
     * Reports the keyboard popup's size. A positive size raises the input bar by that many pixels
     * and shows a touch overlay. Zero or below resets the margin, clears the draft and hides the
     * input bar, unless keyboardDismissed is already set and the size is 0.
     */
    private val keyboardListener = PopupSizeListener { size, rotation ->
        when  {
            size > 0 -> {
                keyboardVisible = true
                StatusBarUtils.setMargins(inputChatLayoutBinding.root, 0, 0, 0, size)
                inputChatLayoutBinding.etChatMessageInputMessage.visibility = View.VISIBLE
                inputLayoutBinding.ivSwitchCamera.visibility = View.GONE
                roomBinding.linearlayoutDiscoverTouchableView.visibility = View.VISIBLE
                roomBinding.linearlayoutDiscoverTouchableView.isFocusableInTouchMode = true
                // The first touch on the overlay removes the overlay and clears the field's focus.
                // The focus listener set in startLayoutListeners then hides the keyboard.
                roomBinding.linearlayoutDiscoverTouchableView.setOnTouchListener { v, event ->
                    if (roomBinding.linearlayoutDiscoverTouchableView == null) return@setOnTouchListener false
                    roomBinding.linearlayoutDiscoverTouchableView.visibility = View.GONE
                    roomBinding.linearlayoutDiscoverTouchableView.isFocusableInTouchMode = false
                    roomBinding.linearlayoutDiscoverTouchableView.setOnTouchListener(null)
                    inputChatLayoutBinding.etChatMessageInputMessage.clearFocus()
                    // Returning false leaves the touch unconsumed, so the views under the overlay
                    // still get it.
                    return@setOnTouchListener false
                }
            }
            else -> {
                // if keyboard already dismissed, return
                if (size == 0 && keyboardDismissed) {
                    return@PopupSizeListener
                }
                StatusBarUtils.setMargins(inputChatLayoutBinding.root, 0, 0, 0, size)
                inputChatLayoutBinding.etChatMessageInputMessage.setText("")
                inputLayoutBinding.ivSwitchCamera.visibility = View.VISIBLE
                keyboardVisible = false
                inputChatLayoutBinding.root.visibility = View.GONE
                roomBinding.linearlayoutDiscoverTouchableView.visibility = View.GONE
                roomBinding.linearlayoutDiscoverTouchableView.isFocusableInTouchMode = false
                roomBinding.linearlayoutDiscoverTouchableView.setOnTouchListener(null)
            }
        }
        // Becomes true only when keyboardShowing is false and the size is negative. For example,
        // size 0 with keyboardShowing false gives !(false || true), which is false.
        keyboardDismissed = !(keyboardShowing || size >= 0)
        // Runs for every size that passes the early return, so the chat list margin follows the
        // keyboard in both directions.
        updateRoomBottomMargin(size)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Finishing here returns before any sub-binding is assigned. onDestroy therefore guards
        // roomBinding and mUser with isInitialized.
        mUser = intent?.getParcelableExtra("user")?: run {
            finish()
            return
        }
        videoDecodeKey = intent?.getStringExtra("video_decode_key")?: run {
            finish()
            return
        }
        // The sub-layouts are the bindings of the layouts the root includes.
        connectBinding = binding.includeConnect
        roomBinding = binding.includeBaseElement
        inputLayoutBinding = binding.includeBaseElement.includeMessageInput
        inputChatLayoutBinding = binding.includeBaseElement.includeCommonInput
        // Must come after the bindings are assigned, because both calls touch them.
        // observeViewModel also schedules the delayed video load.
        bindConnectView()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the camera view, the countdown, the pending download and scheduled load, the
        // player, the downloader and the duration timer. All are nulled so nothing outlives the
        // activity.
        surfaceView?.destroy()
        surfaceView = null
        countDownTimer?.cancel()
        countDownTimer = null
        if (::mUser.isInitialized) DownloadManager.getInstance().cancel(mUser.videoUrl)
        // Cancels the three-second playVideo task by its tag, so closing during the wait never
        // starts a download.
        TaskScheduler.cancel("tag_load_video")
        customPlayerView?.stopPlayback()
        customPlayerView?.releasePlayer()
        customPlayerView = null
        videoDownloader?.release(mUser.uid)
        videoDownloader?.cancelAll()
        videoDownloader = null
        if (::roomBinding.isInitialized) {
            roomBinding.tvVideoCallDuration.visibility = View.GONE
            roomBinding.tvVideoCallDuration.stop()
        }
    }

    /**
     * EventBus delivers this on the main thread. The activity finishes only when the blocked uid
     * matches this call's user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockUserEvent(event: BlockUserEvent) {
        if (mUser.uid == event.uid) {
            finish()
        }
    }

    override fun onPaymentSucceeded() {}
    override fun onPaymentFailed() {}

    /**
     * Loads the current user asynchronously. Only a VIP user flips the camera; anyone else, or a
     * null user, is sent to the VIP store with these source labels.
     */
    fun switchCamera() {
        SessionManager.getInstance().loadCurrentUser(object : UserCallback.UserCallbackBase() {
            override fun onUserLoaded(user: OldUser?) {
                if (user != null && user.isVip) {
                    surfaceView?.switchCamera()
                } else {
                    Navigator.openVipStore(this@VideoCallInReviewActivity, false, "reverse_cam_in_room", "camera", "reverse_cam")
                }
            }
        })
    }

    /**
     * While on, volume keys control the voice-call stream. Off returns them to the default stream.
     * Calls made while the activity is finishing are ignored.
     */
    fun setVolumeControl(on: Boolean) {
        if (isFinishing) {
            return
        }
        volumeControlStream = if (on) {
            AudioManager.STREAM_VOICE_CALL
        } else {
            AudioManager.USE_DEFAULT_STREAM_TYPE
        }
    }

    /**
     * Starts loading report reasons and watches two results: successful reasons replace the list,
     * and a renew error finishes the activity. The video load is then scheduled 3000 ms later
     * under the tag that onDestroy cancels.
     */
    private fun observeViewModel() {
        viewModel.loadReportReasons()
        viewModel.reportReasonsLiveData.observe(this) {
            if (it is Resource.Success) {
                reportReasons.clear()
                reportReasons.addAll(it.data)
            }
        }
        viewModel.renewResultLiveData.observe(this) {
            if (it is Resource.Error) {
                finish()
            }
        }
        TaskScheduler.schedule({
            playVideo(mUser.videoUrl)
        }, 3000L, "tag_load_video")
    }

    private fun bindConnectView() {
        // Integer math, multiply before divide: a 1280 px screen gives 1280*116/640 = 232 px of
        // top margin for the avatar view.
        val avatarHeight = DisplayUtils.getScreenHeight() * 116/640
        StatusBarUtils.setMargins(connectBinding.matchAvatar, 0, avatarHeight, 0, 0)
        val localAvatar = SessionManager.getInstance().currentUser.avatar
        connectBinding.matchAvatar.loadAvatars(localAvatar, mUser.miniAvatar)
        connectBinding.matchAvatar.playExitAnimation()
        connectBinding.videoCallDes.text = ResourceUtils.getFormattedString(R.string.chat_video_send_request, mUser.firstName)

        // One remote-config value, in seconds, drives the tip text, the initial countdown label
        // and the timer length.
        val waitTime = RemoteConfigManager2.getInstance().pcWaitingCountdown
        connectBinding.videoCallRate.text = getString(R.string.chat_video_send_tip_0, waitTime.toString())
        connectBinding.videoCallRate.visibility = View.VISIBLE

        connectBinding.tvVideoCallUserName.text = mUser.firstName + "  " + mUser.age
        connectBinding.tvVideoCallUserName.visibility = View.VISIBLE

        // The prefix is fixed at "00:", so only the seconds part comes from formatSeconds.
        connectBinding.tvCountDown.text = "00:" + VideoCallActivity.formatSeconds(waitTime.toLong())
        connectBinding.tvCountDown.visibility = View.VISIBLE
        // A wait time of 15 becomes a 15000 ms countdown.
        startCountdown((waitTime) * 1000L)

        // The price line is filled only when isSelveRenFee is false; otherwise an empty string
        // is passed.
        val priceText = if(mUser.isSelveRenFee) {
            ""
        } else {
            "${mUser.selveRenFee}[coin]${ResourceUtils.getStringById(R.string.pc_price_min)}"
        }
        SpanUtils.setPriceText(connectBinding.tvOffPrice, priceText, 16, false, 0, 0,
            DimenUtils.dpToPx(16f), DimenUtils.dpToPx(16f))
        connectBinding.clPrice.visibility  = View.VISIBLE

        // Cancelling ends the activity. The debouncer drops a second tap arriving too soon after
        // the first.
        connectBinding.tvCardCancel.setOnClickListener {
            if (ClickDebouncer.isDoubleClick()) {
                return@setOnClickListener
            }
            finish()
        }
        connectBinding.tvCardCancel.visibility = View.VISIBLE
        // The camera view is created only once and fills the mini frame at index 0. Capture starts
        // later, in showMatchedUi.
        if (surfaceView == null) {
            surfaceView = CameraView(this)
            binding.videoCallMini.addView(surfaceView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        // chat adapter
        roomBinding.rvChatMessages.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, true))
        messagesAdapter = MessagesAdapter()
        roomBinding.rvChatMessages.setAdapter(messagesAdapter)

        // Shows the input bar and focuses the field. The keyboard only opens once
        // startLayoutListeners has attached the focus listener, which happens after the video view
        // arrives.
        inputLayoutBinding.ivChat.setOnClickListener{
            if (ClickDebouncer.isDoubleClick()) {
                return@setOnClickListener
            }
            inputChatLayoutBinding.root.visibility = View.VISIBLE
            inputChatLayoutBinding.etChatMessageInputMessage.isFocusable = true
            inputChatLayoutBinding.etChatMessageInputMessage.isFocusableInTouchMode = true
            inputChatLayoutBinding.etChatMessageInputMessage.requestFocus()
        }

        // Disables the button before sending. updateSendButton re-enables it on the next text
        // change, and startLayoutListeners later replaces this listener with a debounced one.
        inputChatLayoutBinding.ivChatMsgSend.setOnClickListener{
            it.isEnabled = false
            sendMessage()
        }
    }

    /**
     * An existing timer is reused rather than rebuilt, so the duration of the first call wins.
     * start() restarts it from that full duration.
     */
    private fun startCountdown(duration:Long) {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(duration, 1000L) {
                override fun onTick(timeInMillisecond: Long) {
                    // CountDownTimer's first tick arrives just under the full duration. For
                    // example, 14998 ms left gives 14, and the +1 displays 15.
                    val seconds = timeInMillisecond / 1000
                    connectBinding.tvCountDown.text = "00:" + VideoCallActivity.formatSeconds(seconds + 1)
                }

                // At zero the countdown label hides and the tip switches to its final text. The
                // activity keeps waiting for the video.
                override fun onFinish() {
                    connectBinding.tvCountDown.visibility = View.GONE
                    connectBinding.videoCallRate.text = ResourceUtils.getStringById(R.string.chat_video_send_tip_15)
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Builds a VideoDownloader for this URL and the user's uid. Its callbacks drive the rest: view
     * created switches to the room UI, view attached routes volume keys to the call stream, and
     * pause, end, render error or error finish the activity.
     */
    private fun playVideo(url: String) {
        val listener = object : VideoDownloader.VideoDownloadListener {
            override fun onRenderError() {
                log.debug("onRenderError")
                finish()
            }

            override fun onViewCreated(v: VideoPlayerView, sessionId: Long) {
                log.debug("onViewPrepared")
                addVideoView(v)
            }

            override fun onViewAttached(v: VideoPlayerView) {
                log.debug("onVideoPrepared")
                setVolumeControl(true)
            }

            override fun onPlaybackStart() {}
            override fun onPlaybackStop() {}
            override fun onPlaybackPause() {
                log.debug("onVideoCompletion")
                setVolumeControl(false)
                finish()
            }

            override fun onPlaybackEnd() {
                log.debug("onPlayError")
                setVolumeControl(false)
                finish()
            }

            override fun onError() {
                log.debug("onError")
                finish()
            }

        }
        videoDownloader = VideoDownloader(this, listener)
        // The key from the intent is passed with the URL and uid. The stored downloader is later
        // released and cancelled in onDestroy.
        videoDownloader?.download(url, mUser.uid, 0.0f, 0.0f,  videoDecodeKey)
    }

    /**
     * Opens the report dialog with the loaded reasons. Picking any reason dismisses the dialog and
     * finishes the activity.
     */
    private fun showReportDialog() {
        ReportDialog().apply {
            setData(reportReasons, null)
            setOnItemClick { (reasonId, reasonText, reasonType) ->
                dismissDialog()
                finish()
            }
            showDialog(supportFragmentManager)
        }
    }

    /**
     * Switches to the room UI before inserting the player. The full-screen frame is emptied first,
     * so a second created view replaces the first.
     */
    private fun addVideoView(view:View) {
        showMatchedUi()
        binding.videoCallFull.removeAllViews()
        binding.videoCallFull.visibility = View.VISIBLE
        binding.videoCallFull.addView(view, 0)
    }

    /**
     * Hides the connect layout and shows the room, user details, input bar and mini camera frame.
     * It also starts the keyboard observer, listeners, call renewal and duration timer.
     */
    private fun showMatchedUi() {
        roomBinding.root.visibility = View.VISIBLE
        connectBinding.root.visibility = View.GONE
        // Stopping the countdown here keeps its onFinish from editing the hidden connect layout.
        countDownTimer?.cancel()
        countDownTimer = null

        roomBinding.matchSuccessDetailView.setUser(mUser)
        roomBinding.matchSuccessDetailView.visibility = View.VISIBLE
        ViewAnimator.getInstance().showViews(300L, 0, roomBinding.matchSuccessDetailView)
        roomBinding.matchSuccessDetailView.startTimer()
        inputLayoutBinding.root.visibility = View.VISIBLE
        StatusBarUtils.setMargins(inputLayoutBinding.root, 0, 0, 0, 0)

        roomBinding.matchSuccessDetailView.setListener(object : MatchSuccessDetailView.MatchSuccessDetailViewListener{
            override fun onFollow() {}
            // Builds a block dialog with source "pc" and this user's uid. Finishing after a
            // confirmed block comes through onBlockUserEvent.
            override fun onBlock() {
                val session = UserSession.getSession(this@VideoCallInReviewActivity)
                BlockCase("pc", mUser.uid, session).showBlockDialog()
            }

            override fun onReport() {
                showReportDialog()
            }

            override fun onExit() {
                finish()
            }
        })
        // The camera begins capturing only now. The mini frame then moves to a 100x150 dp box at
        // the top end, 64 dp down and 12 dp from the edge.
        surfaceView?.createCapturer("VideoCallActivity")
        surfaceView?.onResume()
        val params = RelativeLayout.LayoutParams(DimenUtils.dpToPx(100f), DimenUtils.dpToPx(150f))
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.addRule(RelativeLayout.ALIGN_PARENT_END)
        params.topMargin = DimenUtils.dpToPx(64f)
        params.marginEnd = DimenUtils.dpToPx(12f)
        binding.videoCallMini.layoutParams = params
        binding.videoCallMini.visibility = View.VISIBLE
        // Both z-order calls make the camera surface draw above the full-screen video surface
        // rather than behind it.
        surfaceView?.setZOrderOnTop(true)
        surfaceView?.setZOrderMediaOverlay(true)
        inputLayoutBinding.ivGift.visibility = View.GONE
        inputLayoutBinding.ivSwitchCamera.visibility = View.VISIBLE
        // Keyboard tracking and the input listeners begin only here, so nothing reacts to focus or
        // keyboard changes during the waiting screen.
        observeKeyboard()
        startLayoutListeners()
        // A Resource.Error from this renewal finishes the activity through the observer set in
        // observeViewModel.
        viewModel.renewVideoCall(mUser.uid)
        roomBinding.tvVideoCallDuration.start()
    }

    private fun startLayoutListeners() {
        // Focus drives the soft keyboard: gaining focus shows it, and losing focus, as sendMessage
        // and the overlay cause, hides it.
        inputChatLayoutBinding.etChatMessageInputMessage.setOnFocusChangeListener { v, hasFocus ->
            setKeyboardVisible(v as EditText, hasFocus)
        }

        inputChatLayoutBinding.etChatMessageInputMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSendButton()
            }
        })

        // The send action or an Enter key-down sends the text. The handler's result decides
        // whether the event is consumed.
        inputChatLayoutBinding.etChatMessageInputMessage.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            return@setOnEditorActionListener handleEditorAction(v, actionId, event)
        }

        // Replaces the listener from bindConnectView with a debounced one that leaves the button
        // enabled.
        inputChatLayoutBinding.ivChatMsgSend.setOnClickListener{
            if (ClickDebouncer.isDoubleClick()) {
                return@setOnClickListener
            }
            sendMessage()
        }

        inputLayoutBinding.ivSwitchCamera.setOnClickListener {
            if (ClickDebouncer.isDoubleClick()) {
                return@setOnClickListener
            }
            switchCamera()
        }

        // Closing is not debounced and ends the activity directly.
        inputLayoutBinding.ivClose.setOnClickListener { finish() }
    }

    /**
     * Returns sendMessage's result, so an empty field leaves the event unconsumed, and every other
     * action or key returns false.
     */
    fun handleEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.action == KeyEvent.ACTION_DOWN
            && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            sendMessage()
        } else false
    }

    /**
     * Showing always targets the chat input field. Hiding uses the window token of the field
     * passed in. keyboardShowing feeds the keyboardDismissed calculation in the size listener.
     */
    fun setKeyboardVisible(editText: EditText, isVisible: Boolean) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        var status = false
        if (isVisible) {
            status = imm.showSoftInput(inputChatLayoutBinding.etChatMessageInputMessage, InputMethodManager.SHOW_FORCED)
            keyboardShowing = true
            log.debug("show keyboard {}", status)
        } else {
            status = imm.hideSoftInputFromWindow(editText.windowToken, 0)
            keyboardShowing = false
            log.debug("hide keyboard {}", status)
        }
    }

    /**
     * The text is trimmed before the check, so whitespace-only content disables the send button.
     */
    fun updateSendButton() {
        val content = inputChatLayoutBinding.etChatMessageInputMessage.text.toString().trim()
        inputChatLayoutBinding.ivChatMsgSend.setEnabled(!TextUtils.isEmpty(content))
    }

    /**
     * A 700 px keyboard sets the chat list bottom margin to 700 px plus 60 dp. Zero or below sets
     * it to 70 dp.
     */
    fun updateRoomBottomMargin(keyboardHeight: Int) {
        val keyboardVisible = keyboardHeight > 0
        val params = roomBinding.rvChatMessages.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = if (keyboardVisible) keyboardHeight + DimenUtils.dpToPx(60f) else DimenUtils.dpToPx(70f)
        roomBinding.rvChatMessages.setLayoutParams(params)
    }

    /**
     * Non-empty text becomes a ChatMessage with the current user's avatar and is added to the
     * adapter. The field is then emptied and unfocused, which hides the keyboard through the focus
     * listener.
     */
    private fun sendMessage(): Boolean {
        val content = inputChatLayoutBinding.etChatMessageInputMessage.text.toString()
        if (TextUtils.isEmpty(content)) {
            return false
        }
        // messagesAdapter is assigned in bindConnectView, which runs in onCreate before any send
        // path is reachable.
        messagesAdapter!!.addMessage(ChatMessage(SessionManager.getInstance().currentUser.availableAvatar, content, null, true))
        inputChatLayoutBinding.etChatMessageInputMessage.setText("")
        inputChatLayoutBinding.etChatMessageInputMessage.clearFocus()
        return true
    }

    /**
     * The popup is deferred with post, so it is shown on a later main-thread pass, once the views
     * have been laid out.
     */
    private fun observeKeyboard() {
        keyboardHelper = KeyboardAwarePopup(this)
        keyboardHelper?.setListener(keyboardListener)
        binding.videoCallFull.post {
            keyboardHelper?.showAtAnchor(binding.root)
        }
    }
}
