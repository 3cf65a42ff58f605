/*
 * Shows a dialog with a pager of recommended users, fetched for comma-separated tags, and lets the
 * viewer step through them and call or greet the user on screen. The tags come from the arguments
 * and are parsed in onCreate. onViewCreated then wires the listeners, observes three LiveData
 * streams on the view model and starts the fetch. A page selection loads that user's greeting
 * status, and the button changes only if the reply matches the page still shown. A greeting either
 * opens an existing conversation or sends one through SayHiHelper and caches the result.
 */
package com.renmeto.videochat.app.mvp.deeplink

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import payment.googleplay.ResultCallback
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.CombinedConversationWrapper
import com.renmeto.videochat.app.data.user.UserInfo
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.widget.dialog.BaseManagedDialog
import com.renmeto.videochat.databinding.ActDeepLinkRecommendBinding
import com.renmeto.videochat.lite.R
import app.selveren.PcHelper
import app.util.ClickDebouncer
import app.util.Navigator
import app.util.Resource
import app.util.ResourceUtils
import app.util.SayHiHelper
import app.util.StatisticUtils

/**
 * 深链弹窗
 */
class DeepLinkRecommendDialogFragment : BaseManagedDialog() {
    companion object {
        /**
         * @param tags 逗号分隔的标签
         */
        fun newInstance(tags: String): DeepLinkRecommendDialogFragment {
            // The tags are stored under the "tags" key, which onCreate reads back and splits.
            val fragment = DeepLinkRecommendDialogFragment()
            val args = Bundle()
            args.putString("tags", tags)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in createBinding, so setupListeners and every click handler depend on createBinding
     * having run first.
     */
    private lateinit var viewBinding: ActDeepLinkRecommendBinding

    /**
     * Runs from onDestroyView, so it fires whenever the view is torn down, whether through the
     * close button, an error or an empty result.
     */
    private var closeListener: (() -> Unit)? = null

    private lateinit var viewModel: DeepLinkRecommendViewModel

    /**
     * Filled in onCreate; for example "a,b" gives two tags. Parts are not trimmed, so "a, b" keeps
     * the leading space on the second tag.
     */
    private var tags = arrayOf<String>()

    private val adapter = DeepLinkRecommendDialogAdapter()

    fun setCloseListener(closeListener: (() -> Unit)): DeepLinkRecommendDialogFragment {
        this.closeListener = closeListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tags = arguments?.getString("tags") ?: ""
        this.tags = tags.split(",").toTypedArray()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Setting cancel-on-touch-outside to false means only the close button, an error or an
        // empty list dismisses the dialog.
        dialog.window?.attributes?.windowAnimations = R.style.DialogFadeAnimation
        setCancelOnTouchOutside(false)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        closeListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so its cached greeting statuses last only as
        // long as this dialog.
        viewModel = ViewModelProvider(this).get(DeepLinkRecommendViewModel::class.java)
        setupListeners()
        // A Loading state shows the host's progress dialog. An Error hides it and closes the
        // dialog, and a Success passes the users on, where an empty result also closes.
        viewModel.userListLiveData.observe(this) {
            when (it) {
                is Resource.Loading -> showLoadingIndicator()
                is Resource.Success -> {
                    hideLoadingIndicator()
                    showRecommendations(it.data?.toList())
                }
                is Resource.Error -> {
                    hideLoadingIndicator()
                    closeDialog()
                }
            }
        }
        viewModel.conversationLiveData.observe(this) {
            when (it) {
                is Resource.Success -> {
                    // A Success here comes from loadConversation and opens the chat, tagged with
                    // the "deeplink_pop" source.
                    Navigator.openChatFrom(requireActivity(), it.data!!, "deeplink_pop")
                }
                is Resource.Error -> closeDialog()
                else -> {}
            }
        }
        viewModel.sayHiStatusLiveData.observe(this) {
            when (it) {
                is Resource.Success -> {
                    // The pair carries a user id and a greeted flag, and is applied only when the
                    // id matches the user now on screen. A late reply for a page the viewer has
                    // already swiped past therefore leaves the button alone.
                    val userInfo = adapter.getUserAt(viewBinding.viewpager.currentItem) ?: return@observe
                    val pair = it.data
                    if (pair?.first == userInfo.id) {
                        updateSayHiButton(pair.second)
                    }
                }
                else -> {}
            }
        }
        // Runs after the observers and listeners are in place, so the result has somewhere to go.
        viewModel.fetchDeepLinkRecommend(tags)
        StatisticUtils.create("DEEPLINK_POP_SHOW").reportAll()
    }

    private fun hideLoadingIndicator() {
        // Both loading helpers do nothing when the host is finishing or is not a BaseActivity,
        // because the progress dialog belongs to BaseActivity.
        if (requireActivity().isFinishing) {
            return
        }
        if (requireActivity() !is BaseActivity) {
            return
        }
        (requireActivity() as BaseActivity).dismissProgressDialog()
    }

    private fun showLoadingIndicator() {
        if (requireActivity().isFinishing) {
            return
        }
        if (requireActivity() !is BaseActivity) {
            return
        }
        (requireActivity() as BaseActivity).showProgressDialog()
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // Called by the base dialog to supply the content view; this assignment satisfies the
        // lateinit field.
        viewBinding = ActDeepLinkRecommendBinding.inflate(inflater)
        return viewBinding
    }

    private fun setupListeners() {
        // Starts with the say-hi style until a status reply switches it through updateSayHiButton.
        viewBinding.flSayHi.background = ResourceUtils.getDrawableById(R.drawable.bg_deep_link_sayhi)
        viewBinding.flCall.setOnClickListener { onCallButtonClick(it) }
        viewBinding.flSayHi.setOnClickListener { onSayHiButtonClick(it) }
        viewBinding.ivPre.setOnClickListener { onPreviousClick(it) }
        viewBinding.ivNext.setOnClickListener { onNextClick(it) }
        viewBinding.ivClose.setOnClickListener { onCloseClick(it) }

        viewBinding.viewpager.adapter = adapter
        viewBinding.viewpager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
            // Each selection loads the greeting status of the newly shown user, which the
            // sayHiStatusLiveData observer applies.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val userInfo = adapter.getUserAt(position) ?: return
                viewModel.loadSayHiStatus(userInfo.id)
                StatisticUtils.create("DEEPLINK_POP_CLICK").putParam("method", "select").reportAll()
            }
        })
    }

    private fun onCallButtonClick(view: View?) {
        Tracker.onClick(view);
        if (ClickDebouncer.isDoubleClick()) {
            return
        }
        onCallClicked()
    }

    private fun onSayHiButtonClick(view: View?) {
        Tracker.onClick(view);
        if (ClickDebouncer.isDoubleClick()) {
            return
        }
        sendSayHi()
    }

    private fun onPreviousClick(view: View?) {
        Tracker.onClick(view);
        // At the first page this gives -1 and the click is ignored, so the pager never gets a
        // negative index.
        val previousPos = viewBinding.viewpager.currentItem - 1
        if (previousPos < 0) {
            return
        }
        viewBinding.viewpager.setCurrentItem(previousPos, true)
        StatisticUtils.create("DEEPLINK_POP_CLICK").putParam("method", "select").reportAll()
    }

    private fun onNextClick(view: View?) {
        Tracker.onClick(view);
        val nextPos = viewBinding.viewpager.currentItem + 1
        // On the last page the next index equals itemCount and the click is ignored.
        if (nextPos >= adapter.itemCount) {
            return
        }
        viewBinding.viewpager.setCurrentItem(nextPos, true)
        StatisticUtils.create("DEEPLINK_POP_CLICK").putParam("method", "select").reportAll()
    }

    private fun onCloseClick(view: View?) {
        Tracker.onClick(view);
        closeDialog()
        StatisticUtils.create("DEEPLINK_POP_CLICK").putParam("method", "close").reportAll()
    }

    private fun showRecommendations(data: List<UserInfo>?) {
        // A null or empty list closes the dialog rather than showing an empty pager.
        if (data.isNullOrEmpty()) {
            closeDialog()
            return
        }
        viewBinding.rrlInfoLayout.isVisible = true
        viewBinding.flCall.isVisible = true
        viewBinding.flSayHi.isVisible = true
        adapter.setUserList(data)
        // Opens on the middle item, for example index 2 for both five users and four users,
        // without animation.
        viewBinding.viewpager.setCurrentItem(adapter.itemCount / 2, false)
    }

    private fun onCallClicked() {
        // If no user is at the current page nothing is reported. The call needs a BaseActivity
        // host, and the click is still reported when the host is finishing.
        val userInfo = adapter.getUserAt(viewBinding.viewpager.currentItem) ?: return
        if (!requireActivity().isFinishing) {
            val activity = requireActivity() as? BaseActivity ?: return
            val helper = PcHelper.createBuilder(UserInfo.toUser(userInfo))
                    .setPageCode(23)
                    .setPcSource("deeplink_pop")
                    .setBackendStoreSource("deeplink_pop")
                    .setStoreChannel(AppConstants.ChatActionListener.deep_link_pop_pc)
                    .build()
            helper.startCall(activity)
        }
        StatisticUtils.create("DEEPLINK_POP_CLICK").putParam("method", "call_her").reportAll()
    }

    private fun sendSayHi() {
        val userInfo = adapter.getUserAt(viewBinding.viewpager.currentItem) ?: return
        // The method returns early only when the host is still running and is not a BaseActivity.
        if (!requireActivity().isFinishing) {
            if (requireActivity() !is BaseActivity) {
                return
            }
        }
        // A user already greeted skips the network request. loadConversation then opens the chat
        // through the conversationLiveData observer.
        val isSayHi = viewModel.isSayHi(userInfo.id)
        if (isSayHi) {
            viewModel.loadConversation(userInfo.id)
            StatisticUtils.create("DEEPLINK_POP_CLICK").putParam("method", "say_hi").reportAll()
            return
        }
        SayHiHelper.sayHi(userInfo.id, "profile", object : ResultCallback<CombinedConversationWrapper> {
            // After a successful greeting the conversation is loaded, which opens the chat. The
            // cached status routes the next tap through the shortcut above, and the button
            // switches to its chat style.
            override fun onResult(result: CombinedConversationWrapper) {
                viewBinding.tvSayHi.text = ResourceUtils.getStringById(R.string.deeplink_new_Chat)
                viewModel.loadConversation(userInfo.id)
                viewModel.cacheSayHiStatus(userInfo.id, true)
                updateSayHiButton(true)
                StatisticUtils.create("DEEPLINK_POP_CLICK").putParam("method", "say_hi").reportAll()
            }

            override fun onError(t: Throwable) {
                // Errors show as a toast only while the fragment still has a context and the
                // throwable carries a message.
                val context = context ?: return
                val message = t.localizedMessage ?: return
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun updateSayHiButton(status: Boolean) {
        // True selects the chat background, icon and text, and false restores the say-hi look set
        // initially in setupListeners.
        if (status) {
            viewBinding.flSayHi.background = ResourceUtils.getDrawableById(R.drawable.bg_deep_link_chat)
            viewBinding.tvSayHi.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawableById(R.drawable.icon_chat2), null, null, null)
            viewBinding.tvSayHi.text = ResourceUtils.getStringById(R.string.deeplink_new_Chat)
        } else {
            viewBinding.flSayHi.background = ResourceUtils.getDrawableById(R.drawable.bg_deep_link_sayhi)
            viewBinding.tvSayHi.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawableById(R.drawable.icon_say_hi), null, null, null)
            viewBinding.tvSayHi.text = ResourceUtils.getStringById(R.string.deeplink_new_sayhi)
        }
    }


}
