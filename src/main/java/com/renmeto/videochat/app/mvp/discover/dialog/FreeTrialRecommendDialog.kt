/*
 * Shows up to three recommended users from a talent-list response as cards that offer a free call,
 * and reports show and click events through StatisticUtils. create stores the response in the
 * arguments bundle. onViewCreated reports the show event, reads the response back, and binds the
 * cards, or closes the dialog when the list is null. Each card sizes its image to a third of the
 * remaining screen width and shows the avatar, name and country flag. Its free-call button starts
 * a call through PcHelper and then closes the dialog.
 */
package com.renmeto.videochat.app.mvp.discover.dialog

import app.analytics.CountryUtils
import app.analytics.EventTracker
import app.analytics.setThrottledClickListener
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.renmeto.videochat.app.AppConstants
import com.renmeto.videochat.app.CCApplication
import com.renmeto.videochat.app.data.OldUser
import com.renmeto.videochat.app.data.response.GetTalentListResponse
import com.renmeto.videochat.app.data.user.User
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.app.view.RoundRatioLayout
import com.renmeto.videochat.app.widget.dialog.BaseManagedDialog
import com.renmeto.videochat.databinding.DialogFreeTrialRecommendBinding
import com.renmeto.videochat.lite.R
import app.config.SessionManager
import app.util.DimenUtils
import org.slf4j.LoggerFactory
import app.selveren.PcHelper
import app.util.ResourceUtils
import app.util.StatisticUtils

class FreeTrialRecommendDialog : BaseManagedDialog() {

    companion object {
        @JvmStatic
        fun create(response: GetTalentListResponse) = FreeTrialRecommendDialog().apply {
            arguments = Bundle().apply {
                putParcelable("response", response)
            }
        }
    }

    private val logger = LoggerFactory.getLogger(FreeTrialRecommendDialog::class.java)

    /**
     * This is assigned in createBinding, which has to run before bindCards and bindCard touch any
     * views.
     */
    private lateinit var mBinding: DialogFreeTrialRecommendBinding

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        mBinding = DialogFreeTrialRecommendBinding.inflate(inflater)
        return mBinding
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val attr = dialog.window?.attributes
        if (attr != null) {
            // The slide animation is applied only when the dialog has a window.
            attr.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentUser: OldUser? = SessionManager.getInstance().currentUser
        // If there is no current user, the parameter is the string "null", because toString is
        // called on a null value.
        StatisticUtils.create("free_trial_pop_show").putParam("time",
            currentUser?.freeTrialNum.toString()).reportAll()
        // Without arguments the show event is still reported, but no cards are bound and the
        // dialog is not closed.
        val args = arguments ?: return
        val response = args.get("response") as GetTalentListResponse
        val list = response.list
        if (list != null) {
            bindCards(list)
        } else {
            closeDialog()
        }
    }

    private fun bindCards(candidates: List<User>) {
        mBinding.readAndAgreeText.setThrottledClickListener {
            (activity as MainActivity).switchToFeedTab()
            closeDialog()
        }
        mBinding.cancelButton.setThrottledClickListener {
            StatisticUtils.create("free_trial_pop_btn_click").putParam("click",
                "close").reportAll()
            closeDialog()
        }
        // Only indices 0 to 2 map to views, so extra candidates are ignored; with fewer than
        // three, the unused cards keep their layout visibility, because bindCard is the only place
        // that sets VISIBLE.
        for (i in candidates.indices) {
            when (i) {
                0 -> bindCard(candidates[i], mBinding.card1, mBinding.cardImage1, mBinding.imageLayout1,
                    mBinding.nameText1, mBinding.freeCallText1)
                1 -> bindCard(candidates[i], mBinding.card2, mBinding.cardImage2, mBinding.imageLayout2,
                    mBinding.nameText2, mBinding.freeCallText2)
                2 -> bindCard(candidates[i], mBinding.card3, mBinding.cardImage3, mBinding.imageLayout3,
                        mBinding.nameText3, mBinding.freeCallText3)
            }
        }
    }

    private fun bindCard(user: User, card: View, imageView: ImageView, imageLayout: RoundRatioLayout, nameText: TextView, freeCallText: TextView) {
        var lp = imageLayout.layoutParams as ConstraintLayout.LayoutParams
        // Three cards share the screen width left after the 120dp margin
        lp.width = (DimenUtils.screenWidth(CCApplication.getInstance()) - DimenUtils.dpToPx(
            CCApplication.getInstance(), 120)) / 3
        // Capping the button at the image width keeps its text within the card. For example, a
        // 1080px screen at 3x density gives (1080 - 360) / 3 = 240px.
        freeCallText.maxWidth = lp.width
        // The params are assigned back so the view applies the new width.
        imageLayout.layoutParams = lp
        card.visibility = View.VISIBLE
        freeCallText.visibility = View.VISIBLE
        Glide.with(CCApplication.getInstance())
            .load(user.icon)
            .centerCrop()
            .into(imageView)
        nameText.text = user.firstName
        // The country flag, looked up from the code derived from user.nation, is drawn at the end
        // of the name.
        nameText.setCompoundDrawablesWithIntrinsicBounds(
            null, null, ResourceUtils.getDrawableById(EventTracker.getCountryFlagId(
                CCApplication.getInstance(), CountryUtils.getCountryCode(user.nation))), null
        )
        freeCallText.setThrottledClickListener {
            StatisticUtils.create("free_trial_pop_btn_click").putParam("click",
                "try").reportAll()
            // The source and store channel mark this call as coming from the free-trial popup, and
            // the host must be a BaseActivity for the start call below.
            val pcHelper = PcHelper.createBuilder(user)
                .setPageCode(0)
                .setPcSource("new_free_trail")
                .setStoreChannel(AppConstants.ChatActionListener.new_free_trail)
                .build()
            pcHelper.startSelveRenWithoutCheck(activity as BaseActivity)
            closeDialog()
        }
    }
}
