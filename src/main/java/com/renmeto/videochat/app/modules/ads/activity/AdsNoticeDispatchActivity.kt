/*
 * Dispatches to AdsRewardActivity after a GDPR consent check. With no EU ad it opens the reward
 * screen and finishes at once; otherwise it waits for a resume that follows a pause. It also
 * finishes itself when AdsManager reports another ad page shown.
 */
package com.renmeto.videochat.app.modules.ads.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ads2.AdsManager
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity
import com.renmeto.videochat.databinding.ActAdsNoticeDispatchBinding
import com.renmeto.videochat.lite.R

class AdsNoticeDispatchActivity : BaseTwoPInviteActivity() {
    private val binding by lazy {
        ActAdsNoticeDispatchBinding.inflate(layoutInflater)
    }

    companion object{
        @JvmStatic
        fun start(context: Activity) {
            context.startActivity(Intent(context, AdsNoticeDispatchActivity::class.java))
            context.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        AdsManager.run {
            setFreeMatchEventType(false, "")
            requestGdprConsent(this@AdsNoticeDispatchActivity) { showEuAd ->
                if (isFinishing) return@requestGdprConsent
                // The callback is ignored once the activity is finishing, and an EU ad defers the
                // dispatch to onResume.
                if (showEuAd) {
                    pendingDispatch = true
                } else {
                    openRewardAndFinish()
                }
            }
            addListener(finishListener)
        }
    }

    private val finishListener = object : AdsManager.AdsListenerAdapter() {
        override fun onAdsShown() {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdsManager.removeListener(finishListener)
    }

    /**
     * Finishing right after starting the reward screen keeps this activity off the back stack.
     */
    private fun openRewardAndFinish() {
        AdsRewardActivity.start(this)
        finish()
    }

    // 记录是否需要展示
    private var pendingDispatch = false
    private var paused = false

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // The first resume after onCreate has paused false, so the dispatch waits for a pause and
        // resume while pendingDispatch is set, and it happens only once.
        if (paused && pendingDispatch) {
            pendingDispatch = false
            paused = false
            openRewardAndFinish()
        }
    }
}
