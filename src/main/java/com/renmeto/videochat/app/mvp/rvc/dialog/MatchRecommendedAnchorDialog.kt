/*
 * Shows a popup of recommended users in a grid, each with an avatar, a name and a flag, and greets
 * all of them with one tap. The users come in through the constructor. Tapping the bottom area
 * loads the current user through BatchGreetingCallback, which calls fetchConversationAndGreet once
 * per user. Each fetched conversation gets a random greeting. The call flagged as last also sends
 * the recommend request, after its greeting or on a fetch error, but not when the fetch returns
 * null. RecommendListener is told about the add-friends tap and about every dismissal.
 */
package com.renmeto.videochat.app.mvp.rvc.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.analytics.CountryUtils
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import app.callback.FetchCallback
import app.chat3.ChatMessageManager
import app.chat3.ConversationManager
import app.config.SessionManager
import app.util.ApiClient2
import app.util.ClickDebouncer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.request.BaseRequest
import com.renmeto.videochat.app.data.response.AddFriendListResponse
import com.renmeto.videochat.app.exts.adapter.BaseRecyclerViewAdapter
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogMatchRecommendedAnchorBinding
import com.renmeto.videochat.lite.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 匹配推荐用户弹窗
 */
class MatchRecommendedAnchorDialog(data: List<AddFriendListResponse> = emptyList()) : BaseDialog() {

    private lateinit var mBinding: DialogMatchRecommendedAnchorBinding
    /**
     * Set only by the constructor. Its size decides which fetch BatchGreetingCallback flags as the
     * last one.
     */
    var recommendedUsers: List<AddFriendListResponse> = data
        private set
    private var price: Int = 0
    /**
     * Shared by every grid cell: it centre-crops the avatar, shows the default head drawable until
     * loading ends, and turns off Glide's animation.
     */
    private val imageOptions = RequestOptions().centerCrop().placeholder(R.drawable.icon_video_head_124).dontAnimate()
    private var listener: RecommendListener? = null
    /**
     * sendGreeting picks an entry at random for each user. With a single entry, every user gets
     * the same text.
     */
    private var greetings = arrayListOf("Hi ❤️")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when arguments are null. getInt also returns 0 for a missing key, as
        // with the empty Bundle that newInstance sets.
        price = arguments?.getInt("price") ?: 0
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one right after the add-friends tap and the
        // immediate one when the list is empty.
        listener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list closes the popup at once, so setupViews never runs without users. The
        // popup event below is logged in both cases.
        if (recommendedUsers.size > 0) {
            setupViews()
        } else {
            dismiss()
        }

        EventTracker.logEvent("FRIEND_RECOMMENDATION_POPUP", "source", "match_both")
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        mBinding = DialogMatchRecommendedAnchorBinding.inflate(inflater)
        return mBinding
    }

    fun setListener(l: RecommendListener?): MatchRecommendedAnchorDialog {
        listener = l
        return this
    }

    private fun setupViews() {
        mBinding.dialogSayHiList.layoutManager = GridLayoutManager(requireContext(), 3)
        // The adapter gets its own mutable copy of the users. Each cell maps the user's nation to
        // a country code and then to a flag resource.
        val adapter = BaseRecyclerViewAdapter(
            requireContext(),
            recommendedUsers.toMutableList(),
            R.layout.item_match_say_hi
        ) { itemView: View, user: AddFriendListResponse, _: Int ->
            val headIv = itemView.findViewById<CircleImageView>(R.id.dialog_say_hi_ly)
            // When the fragment has no activity, no image request is made and the avatar view is
            // left as it is.
            activity?.let {
                Glide.with(it).load(user.icon)
                    .apply(imageOptions)
                    .into(headIv)
            }
            itemView.findViewById<AppCompatTextView>(R.id.dialog_say_hi_name).text = user.firstName
            val flagIv = itemView.findViewById<ImageView>(R.id.dialog_say_hi_flag)
            flagIv.setImageResource(EventTracker.getFlagResId(requireContext(), CountryUtils.getCountryCode(user.nation)))
        }
        mBinding.dialogSayHiList.adapter = adapter

        // Guarded twice, by setThrottledClickListener and ClickDebouncer, so a fast second tap cannot start a
        // second batch of greetings.
        mBinding.dialogSayHiBotBg.setThrottledClickListener { if (!ClickDebouncer.isDoubleClick()) onBotBgClick() }
        mBinding.ivClose.setThrottledClickListener { onCloseClick() }
    }

    private fun onBotBgClick() {
        // Greetings go out from BatchGreetingCallback whenever the user load delivers. This method
        // does not wait for that before notifying the listener and dismissing.
        SessionManager.getInstance().loadCurrentUser(BatchGreetingCallback(this))
        listener?.onAddFriends()
        dismiss()

        // add_counts is logged as 1 whatever the number of listed users.
        EventTracker.logEventWithParams(
            "FRIEND_RECOMMENDATION_CLICK",
            "click", "add_friends",
            "add_counts", "1",
            "source", "match_both")
    }

    private fun onCloseClick() {
        EventTracker.logEventWithParams(
            "FRIEND_RECOMMENDATION_CLICK",
            "click", "close",
            "add_counts", "1",
            "source", "match_both")
        dismiss()
    }

    fun sendRecommendRequest() {
        val request = BaseRequest()
        request.setToken(SessionManager.getInstance().getStoredToken())
        // Sends a request that carries only the stored token and ignores the response. Within a
        // batch, only the call flagged as last reaches here.
        ApiClient2.getApiService().newUserSendRecommend(request).enqueue(ApiClient2.IgnoreResponseCallback())
    }

    /**
     * 发送招呼语
     *
     */
    fun sendGreeting(combinedConversationWrapper: CombinedConversationWrapper, oldUser: OldUser, greet: Boolean) {
        // Each call picks its own random greeting. The send result matters only on failure, where
        // SendMessageCallback shows a toast.
        ChatMessageManager.sendTextMessage(combinedConversationWrapper, greetings.random(), SendMessageCallback())
        if(greet) {
            sendRecommendRequest()
        }
    }

    /**
     * uid is the user's tpId. For the last user there are three outcomes: a conversation gives a
     * greeting and then the request, an error gives the request alone, and a null result gives
     * neither.
     */
    fun fetchConversationAndGreet(uid: Long, oldUser: OldUser, greet: Boolean) {
        ConversationManager.getInstance().fetchConversationByUid(
            uid,
            object : FetchCallback<CombinedConversationWrapper> {
                override fun onFetched(result: CombinedConversationWrapper?) {
                    result?.let {
                        // 打招呼
                        sendGreeting(it, oldUser, greet)
                    }
                }

                // Errors for the other users are dropped with no message.
                override fun onError(reason: String?) {
                    if(greet) {
                        sendRecommendRequest()
                    }
                }
            })
    }

    /**
     * 匹配推荐用户弹窗回调
     */
    interface RecommendListener {
        /**
         * 一键加好友
         */
        fun onAddFriends()

        /**
         * 关闭
         */
        fun onDismiss()
    }

    companion object {

        /**
         * Users travel through the constructor, not the Bundle, so they are not restored if the
         * fragment is recreated: the no-argument constructor the fragment manager then uses gives
         * an empty list.
         */
        fun newInstance(data: List<AddFriendListResponse>): MatchRecommendedAnchorDialog {
            val fragment = MatchRecommendedAnchorDialog(data)
            // The Bundle holds no price, so onCreate reads price as 0.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
