/*
 * Shows a bottom-sliding dialog that asks the user to spend coins to unlock a chat with the other
 * person in a conversation. newInstance packs the user, conversation and price into arguments.
 * onViewCreated reads them back, closes at once if any is null, fills the views and then observes
 * ConvUnLockViewModel.state. Tapping unlock does one of two things. If the balance is below the
 * price, it opens a first-recharge offer or the store and closes. Otherwise it asks the view model
 * to unlock, and the dialog reacts to the Loading, Success or Error states that come back.
 */
package com.renmeto.videochat.app.mvp.chatmessage.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ads.FirstRechargeManager
import app.util.Resource
import app.store.StoreTip
import app.util.ClickDebouncer
import app.util.ResourceUtils
import app.util.StatisticUtils
import app.util.StoreLauncher
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.widget.dialog.BaseDialog
import com.renmeto.videochat.databinding.DialogChatUnlockBinding
import com.renmeto.videochat.lite.R
import com.core.im.source.entities.Conversation
import image.ImageLoaderManager
import kotlin.random.Random

class ConvUnLockDialog(
  private val onUnlockSuccess: () -> Unit = {}
) : BaseDialog() {
  // Filled only from arguments in onViewCreated; setupViews and the click handler force-unwrap
  // these three, so they must run after the null check there.
  private var user: OldUser? = null
  private var conversation: Conversation? = null
  private var unlockPrice: Int? = null

  // setupViews picks one of these at random, bounded by popTexts.size, so adding or removing a
  // string needs no other change.
  private val popTexts =
    arrayListOf(
      ResourceUtils.getStringById(R.string.unlock_chat_pop_1),
      ResourceUtils.getStringById(R.string.unlock_chat_pop_2),
      ResourceUtils.getStringById(R.string.unlock_chat_pop_3),
      ResourceUtils.getStringById(R.string.unlock_chat_pop_4)
    )

  private lateinit var mBinding: DialogChatUnlockBinding

  // ViewModelProvider(this) scopes the view model to this dialog, and lazy delays creating it
  // until state is first observed.
  private val mViewModel: ConvUnLockViewModel by lazy {
    ViewModelProvider(this).get(ConvUnLockViewModel::class.java)
  }

  override fun createBinding(inflater: LayoutInflater): ViewBinding {
    // setupViews reads mBinding, which is assigned only here.
    mBinding = DialogChatUnlockBinding.inflate(inflater)

    return mBinding
  }

  override fun getAnimationStyle(): Int {
    return R.style.DialogSlideBottomAnimation
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    setCancelOnTouchOutside(true)
    user = arguments?.getParcelable(KEY_CURRENT_USER)
    conversation = arguments?.getParcelable(KEY_CONV_DATA)
    // With arguments present, getInt returns 0 for a missing key, so this is null only when the
    // whole arguments bundle is absent.
    unlockPrice = arguments?.getInt(KEY_PRICE)

    // Close before any view setup, because every later step force-unwraps these fields.
    if (user == null || conversation == null || unlockPrice == null) {
      dismissNow()

      return
    }

    setupViews()

    // Loading shows the progress dialog. Success hides it, runs the caller's callback, then
    // closes. Error only hides it and leaves the dialog open for another try.
    mViewModel.state.observe(this) { resource ->
      when (resource) {
        is Resource.Success -> {
          dismissActivityProgressDialog()
          onUnlockSuccess()
          dismissNow()
        }
        is Resource.Loading -> {
          showActivityProgressDialog()
        }
        is Resource.Error -> {
          dismissActivityProgressDialog()
        }
      }
    }

    // Assumes the conversation always carries a conversationUser; a null here throws.
    val userConv = conversation!!.conversationUser

    StatisticUtils.create("unlock_chat_pop")
      .putParam("pcg_uid", userConv!!.uid.toString())
      .putParam("cost_coins", unlockPrice.toString())
      .submit()
  }

  private fun setupViews() {
    // The upper bound is exclusive, so with four texts the index is 0 to 3.
    val index = Random.nextInt(0, popTexts.size)
    mBinding.tvPopTip.text = popTexts[index]
    ImageLoaderManager.getInstance().load(
      mBinding.ivUserAvatar,
      user!!.availableAvatar
    )
    ImageLoaderManager.getInstance().load(
      mBinding.ivConvAvatar,
      conversation!!.conversationUser!!.miniAvatar
    )
    mBinding.tvUnlockPrice.text =
      ResourceUtils.getFormattedString(R.string.app_unlock_pop_text, unlockPrice)
    mBinding.btnUnlock.setOnClickListener { view ->
      Tracker.onClick(view)
      if (ClickDebouncer.isDoubleClick()) {
        return@setOnClickListener
      }
      // 余额不足
      if (user!!.money < unlockPrice!!) {
        val firstRechargeManager = FirstRechargeManager.getInstance()
        // The first-recharge offer is used only when it is active and the activity is still
        // attached and not finishing; otherwise the regular store opens.
        if (firstRechargeManager.isActive && isAdded && activity != null && !requireActivity().isFinishing) {
          val sourceDialog = firstRechargeManager.showDialogWithConvId(
            "unlock_chat",
            requireActivity(),
            "unlock_chat",
            "recharge",
            conversation?.convId ?: ""
          )
          sourceDialog?.showDialog(requireActivity().supportFragmentManager)
        } else {
          StoreLauncher.Builder()
            .setStoreChannel(AppConstants.ChatActionListener.unlockChat)
            .setStoreTip(StoreTip.common)
            .setFg(true)
            .setBackendStoreSource(AppConstants.ChatActionListener.unlockChat.tag)
            .setRechargeReason("recharge")
            .setIsRetain(true)
            .setRetainString(
              ResourceUtils.getFormattedString(R.string.video_retention_tips_6, unlockPrice)
            )
            .setShowType(5)
            .setConvId(conversation?.convId ?: "")
            .build().launch(requireActivity())
        }
        // Both recharge paths close the unlock dialog, so the user must reopen it after
        // recharging.
        dismissNow()
      } else {
        // The result does not come back here; it arrives through the state observer set up in
        // onViewCreated.
        mViewModel.unlockConversation(
          conversation!!.conversationUser!!.uid, 5
        )
      }

      // Sent on both branches, after the dialog may already be dismissed.
      StatisticUtils.create("unlock_chat_click")
        .putParam("pcg_uid", conversation!!.conversationUser!!.uid.toString())
        .putParam("cost_coins", unlockPrice.toString())
        .submit()
    }
  }

  companion object {
    private const val KEY_CURRENT_USER = "key_current_user"
    private const val KEY_CONV_DATA = "key_conv_data"
    private const val KEY_PRICE = "key_unlock_price"

    /**
     * Builds the dialog with its arguments. The callback goes through the constructor rather than
     * the bundle.
     */
    fun newInstance(
      oldUser: OldUser,
      conversation: Conversation,
      unlockPrice: Int,
      onUnlockSuccess: () -> Unit
    ): ConvUnLockDialog {
      val dialog =
        ConvUnLockDialog(
          onUnlockSuccess
        )
      val args = Bundle().apply {
        putParcelable(KEY_CURRENT_USER, oldUser)
        putParcelable(KEY_CONV_DATA, conversation)
        putInt(KEY_PRICE, unlockPrice)
      }
      dialog.arguments = args

      return dialog
    }
  }
}
