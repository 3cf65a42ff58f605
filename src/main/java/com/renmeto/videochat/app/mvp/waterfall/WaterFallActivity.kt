/*
 * Hosts a fragment in fl_container together with an ad banner, and forwards the launch "type"
 * extra to that fragment. The fragment is added only on a fresh start, and after recreation
 * mainFragment picks up the restored instance by its container id. On pause the activity hides the
 * tab and destroys the banner; on resume it reloads the ad and, once per activity instance, asks
 * the fragment about guest login. When the activity is finished for good and no reported task has
 * MainActivity as its base, it opens the welcome screen.
 */
package com.renmeto.videochat.app.mvp.waterfall

import android.app.ActivityManager
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import app.analytics.EventTracker
import app.util.Navigator
import com.renmeto.videochat.app.modules.ads.view.AdsBannerView
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar

class WaterFallActivity : BaseAgoraActivity() {

    companion object {
    }

    /**
     * The first access decides the result: on a fresh start that happens in showMainFragment, so a
     * new instance is created, while after recreation it happens on resume, when the restored
     * fragment is already attached.
     */
    val mainFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.fl_container) as? WaterFallMainFragment
            ?: WaterFallMainFragment()
    }

    private var fragmentStarted = false

    private var pageType = 0

    private var adsBannerView: AdsBannerView? = null

    /**
     * Returns false if the class does not resolve; otherwise it compares only the base activity of
     * at most 10 tasks that getRunningTasks reports.
     */
    private fun isActivityRunning(activityClass: Class<*>): Boolean {
        val intent = Intent(this, activityClass)
        val cn = intent.resolveActivity(packageManager) ?: return false
        val am: ActivityManager =
            getSystemService(ACTIVITY_SERVICE) as ActivityManager
        var running = false
        val taskInfoList: List<ActivityManager.RunningTaskInfo> = am.getRunningTasks(10)
        for (taskInfo in taskInfoList) {
            if (taskInfo.baseActivity == cn) {
                running = true
                break
            }
        }
        return running
    }

    private fun showMainFragment() {
        val args = Bundle()
        args.putInt("type", pageType)
        // Arguments are set before the transaction, while the fragment is not yet attached.
        mainFragment.arguments = args
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl_container, mainFragment)
        // This does not throw if state was already saved, but in that case the add can be lost.
        transaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_water_fall)
        pageType = intent?.getIntExtra("type", 0) ?: 0
        window.setFormat(PixelFormat.TRANSLUCENT)
        // A restored fragment already exists after recreation, so adding another here would stack
        // a duplicate.
        if (savedInstanceState == null) {
            showMainFragment()
        }

        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.transparent)
            .init()

        intent.getStringExtra("entrance_type")?.let {
            EventTracker.trackEvent("SWIPE_CARD_PAGE_SHOW", "entrance_type", it)
        }

        adsBannerView = findViewById(R.id.ads_banner_view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped on rotation and other configuration changes, so that the welcome screen opens
        // only on a real exit.
        if ( !isChangingConfigurations && !isActivityRunning(MainActivity::class.java) ) {
            Navigator.openWelcomeDefault()
        }
    }

    override fun onPause() {
        super.onPause()
        mainFragment.onMainTabHidden()
        adsBannerView?.destroyBanner()
    }

    override fun onResume() {
        super.onResume()
        // fragmentStarted is not saved in the bundle, so after recreation this check runs again.
        if (!fragmentStarted) {
            fragmentStarted = true
            mainFragment.showGuestLoginIfNeeded()
        }
        // The banner is destroyed on every pause, so every resume loads a fresh ad.
        adsBannerView?.loadAdIfFree()
    }
}
