/*
 * Shows a two-step star-rating dialog. The user picks stars, presses next to see a result panel
 * chosen by the score, then confirms, postpones or closes. Confirming with exactly 5 stars calls
 * the rate callback; any lower score opens FAQ feedback instead. Every click reports an analytics
 * event carrying the truncated score and the caller's source. Closing before the result panel also
 * updates a persisted close count kept per seven-day period. Callers set source and callbacks
 * through the chained setters before showing the dialog.
 */
package com.renmeto.videochat.app.widget.dialog.rateus

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.callback.FetchCallback
import app.config.AppInfoManager
import app.config.RemoteConfigManager2
import app.config.ZendeskHelper
import app.util.ResourceUtils
import app.util.StatisticUtils
import app.util.TimeUtils
import app.util.getRateUsCloseCount
import app.util.getRateUsSevenDaysTime
import app.util.saveRateUsSevenDaysTime
import app.util.setRateUsCloseCount
import com.bytedance.applog.tracker.Tracker
import com.renmeto.videochat.app.data.AppConfigInformation
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.app.widget.dialog.BaseManagedDialog
import com.renmeto.videochat.databinding.ActRateUsDialogBinding
import com.renmeto.videochat.lite.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class RateUsDialog : BaseManagedDialog() {
  /**
   * Assigned in createBinding and read by every listener, so it must not be accessed before the
   * binding has been created.
   */
  private lateinit var mBinding: ActRateUsDialogBinding
  /**
   * Holds the rating bar's float value; 0 means nothing has been picked yet.
   */
  private var rating = 0F
  /**
   * Set by updateResultView; the close button uses it to pick the event name and to decide whether
   * to update the close count.
   */
  private var resultShown = false
  private val logger: Logger = LoggerFactory.getLogger(RateUsDialog::class.java)
  private var onRateCallback: ((Float) -> Unit)? = null
  private var onCloseCallback: (() -> Unit)? = null
  private var source = ""

  override fun createBinding(inflater: LayoutInflater): ViewBinding {
    mBinding = ActRateUsDialogBinding.inflate(inflater)
    return mBinding
  }

  /**
   * Builds a fresh map on each call; the score is truncated, so a rating of 4.5 is sent as "4".
   */
  private fun buildTrackingParams(): Map<String, String> {
    return HashMap<String, String>().apply {
      put("score", rating.toInt().toString())
      put("source", source)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Resets state on each view creation so a reused instance starts again from an empty rating.
    rating = 0F
    resultShown = false
    mBinding.ratingBar.rating = 0F
    mBinding.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
      Tracker.onRatingChanged(ratingBar, rating, fromUser)
      this.rating = rating
      // The next button only becomes visible once a positive rating has been chosen, so the result
      // panel cannot be reached with a rating of 0.
      if (this.rating > 0) {
        mBinding.title.visibility = View.GONE
        mBinding.nextBtn.visibility = View.VISIBLE
        mBinding.rateUsTitle.visibility = View.GONE
      }
      // toInt truncates half stars, so 2.5 shows the "bad" icon; 0 matches no branch and leaves
      // the image unchanged.
      when (rating.toInt()) {
        1 -> mBinding.ratingState.setImageResource(R.drawable.icon_rating_very_bad)
        2 -> mBinding.ratingState.setImageResource(R.drawable.icon_rating_bad)
        3 -> mBinding.ratingState.setImageResource(R.drawable.icon_rating_normal)
        4 -> mBinding.ratingState.setImageResource(R.drawable.icon_rating_good)
        5 -> mBinding.ratingState.setImageResource(R.drawable.icon_rating_very_good)
      }
    }

    mBinding.nextBtn.setOnClickListener { v ->
      Tracker.onClick(v)
      updateResultView()
      StatisticUtils.create("RATING_POPUP_CLICK")
        .putAllParams(buildTrackingParams())
        .putParam("click", "next")
        .reportAll()
    }

    mBinding.resultConfirm.setOnClickListener { v ->
      Tracker.onClick(v)
      // Only exactly 5F reaches the rate callback, so 4.5 goes to feedback; the callback therefore
      // always receives 5F.
      if (this.rating == 5F) {
        onRateCallback?.invoke(rating)
        StatisticUtils.create("FEEDBACK_GUIDE_POPUP_CLICK")
          .putAllParams(buildTrackingParams())
          .putParam("click", "rate_now")
          .reportAll()
      } else {
        openFaqFeedback()
        StatisticUtils.create("FEEDBACK_GUIDE_POPUP_CLICK")
          .putAllParams(buildTrackingParams())
          .putParam("click", "feedback")
          .reportAll()
      }
      // Dismisses straight away in both branches; the feedback path finishes asynchronously and
      // does not depend on this dialog staying open.
      dismiss()
    }

    mBinding.resultLate.setOnClickListener { v ->
      Tracker.onClick(v)
      StatisticUtils.create("FEEDBACK_GUIDE_POPUP_CLICK")
        .putAllParams(buildTrackingParams())
        .putParam("click", "close")
        .reportAll()
      // Postponing from the result panel reports a close event but leaves the seven-day close
      // count unchanged.
      onCloseCallback?.invoke()
      dismiss()
    }

    mBinding.closeBtn.setOnClickListener { v ->
      Tracker.onClick(v)
      // The close button reports the result-panel event once the result is shown; otherwise it
      // reports the rating-panel event and updates the close count.
      if (resultShown) {
        StatisticUtils.create("FEEDBACK_GUIDE_POPUP_CLICK")
          .putAllParams(buildTrackingParams())
          .putParam("click", "close")
          .reportAll()
      } else {
        StatisticUtils.create("RATING_POPUP_CLICK")
          .putAllParams(buildTrackingParams())
          .putParam("click", "close")
          .reportAll()

        // Count closes within the current seven-day period, capped at 3; otherwise start a new period
        if (TimeUtils.isWithinLastWeek(getRateUsSevenDaysTime())) {
          val closeCount = getRateUsCloseCount()
          // At 3 the count stays 3, however many more closes happen within the period.
          if (closeCount < 3) {
            setRateUsCloseCount(closeCount + 1)
          }
        } else {
          // Outside the period, a new period starts now, and this close counts as its first.
          saveRateUsSevenDaysTime()
          setRateUsCloseCount(1)
        }
      }
      onCloseCallback?.invoke()
      dismiss()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val mDialog = super.onCreateDialog(savedInstanceState)
    val window = mDialog.window
    val windowParms = window?.attributes
    // The attributes are changed in place; with no window, windowParms is null and no animation is
    // set.
    windowParms?.windowAnimations = R.style.DialogSlideBottomMiddleAnimation
    return mDialog
  }

  private fun updateResultView() {
    mBinding.rateLayout.visibility = View.GONE
    mBinding.rateResultLayout.visibility = View.VISIBLE
    mBinding.resultLate.text = ResourceUtils.getStringById(R.string.later_btn)
    resultShown = true
    // The branches are checked in order, so 2.5 lands in the sad branch even though it also fits
    // the next range; 3 to 4.5 get the medium text and only 5 gets the rate-now text.
    if (rating > 0F && rating < 3F) {
      mBinding.ratingState.setImageResource(R.drawable.icon_rating_result_sad)
      mBinding.resultTitle.text = ResourceUtils.getStringById(R.string.low_rate_title)
      mBinding.resultDesc.text = ResourceUtils.getStringById(R.string.feedback_guid_content)
      mBinding.resultConfirm.text = ResourceUtils.getStringById(R.string.string_feedback)
    } else if (rating > 2F && rating < 5F) {
      mBinding.ratingState.setImageResource(R.drawable.icon_rating_result_good)
      mBinding.resultTitle.text = ResourceUtils.getStringById(R.string.med_rate_title)
      mBinding.resultDesc.text = ResourceUtils.getStringById(R.string.feedback_guid_content)
      mBinding.resultConfirm.text = ResourceUtils.getStringById(R.string.string_feedback)
    } else if (rating == 5F) {
      mBinding.ratingState.setImageResource(R.drawable.icon_rating_result_very_good)
      mBinding.resultTitle.text = ResourceUtils.getStringById(R.string.high_rate_title)
      mBinding.resultDesc.text = ResourceUtils.getStringById(R.string.rate_guid_content)
      mBinding.resultConfirm.text = ResourceUtils.getStringById(R.string.string_rate_now)
    }
  }

  private fun openFaqFeedback() {
    // When the help center is enabled, messaging opens directly; otherwise the FAQ link comes from
    // the app config, fetched asynchronously.
    if (RemoteConfigManager2.getInstance().isZendeskHelpCenterEnabled) {
      ZendeskHelper.getInstance().showMessage(requireContext())
    } else {
      // The activity is read now because the dialog is dismissed right after this call returns.
      val hostActivity = activity
      AppInfoManager.getInstance().getAppConfigInformation(object : FetchCallback.LoggingFetchCallback<AppConfigInformation>() {
        override fun onFetched(appConfigInformation: AppConfigInformation) {
          // The config arrives asynchronously, so the dialog may already be dismissed. The host
          // activity is taken beforehand, and nothing is done if it is gone or finishing.
          if (hostActivity == null || hostActivity.isFinishing) {
            return
          }
          val faqDeepLink = appConfigInformation.faqUrl
          // Only a non-empty faqUrl on an invite-capable host activity is opened; in every other
          // case nothing happens.
          if (!TextUtils.isEmpty(faqDeepLink) && hostActivity is BaseTwoPInviteActivity) {
            val inviteActivity = hostActivity as BaseTwoPInviteActivity?
            inviteActivity?.handleDeepLink(faqDeepLink)
          }
        }

        override fun onError(reason: String) {
          if (isViewRemoving()) {
            return
          }
        }
      })
    }
  }

  override fun showDialog(manager: FragmentManager) {
    super.showDialog(manager)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
  }

  /**
   * Each setter returns this so calls can be chained, for example setSource(...).setOnRateCallback
   * {...}.
   */
  fun setOnRateCallback(onBtnClick: ((Float) -> Unit)): RateUsDialog {
    this.onRateCallback = onBtnClick
    return this
  }

  /**
   * Passing null clears the close callback, so closing then only reports and dismisses.
   */
  fun setOnCloseCallback(onBtnClick: (() -> Unit)?): RateUsDialog {
    this.onCloseCallback = onBtnClick
    return this
  }

  fun setSource(source: String): RateUsDialog {
    this.source = source
    return this
  }
}
