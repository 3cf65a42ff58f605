/*
 * Hosts a `SwipeFragment` in `fl_container` on a translucent window with a transparent status bar,
 * and passes pause and resume on to that fragment. The fragment is added only on a fresh start;
 * after recreation the lazy getter finds the restored one by container id. The page-show event is
 * tracked only when the launch intent carries an entrance type. When the activity finishes and
 * `MainActivity` is not the base of a running task, the welcome screen is opened.
 */
package com.renmeto.videochat.app.mvp.swipe

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import app.analytics.EventTracker
import app.util.Navigator
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.lite.R
import com.gyf.immersionbar.ImmersionBar

class SwipeActivity : BaseAgoraActivity() {


    /**
     * The lookup runs first, so a recreated activity reuses the restored fragment rather than
     * adding a second one; the result is fixed at first access.
     */
    val swipeFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.fl_container) as? SwipeFragment ?: SwipeFragment()
    }

    /** The progress dialog is up; SwipeFragment holds a card back until it is dismissed. */
    fun isShowingDialog() = progressDialog?.isShowing == true

    /**
     * Returns true only when the resolved component is the base activity of one of at most 10
     * running tasks. It returns false if the intent does not resolve, or if the activity sits
     * above another base activity.
     */
    private fun isActivityRunning(activity: Class<*>): Boolean {
        val intent = Intent(this, activity)
        val componentName = intent.resolveActivity(packageManager)
        if (componentName != null) {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (task in activityManager.getRunningTasks(10)) {
                if (task.baseActivity == componentName) {
                    return true
                }
            }
        }
        return false
    }

    private fun addFragment() {
        with(supportFragmentManager.beginTransaction()) {
            add(R.id.fl_container, swipeFragment)
            commitAllowingStateLoss()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_swipe)
        window.run {
            setFormat(PixelFormat.TRANSLUCENT)
        }
        // A non-null bundle means the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            addFragment()
        }
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.transparent)
            .init()

        val productId = intent.getStringExtra("entrance_type")

        if (productId != null) {
            EventTracker.trackEvent("SWIPE_CARD_PAGE_SHOW",
                    "entrance_type", productId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // `isFinishing` is true only for a real exit, not for a configuration-change destroy.
        if (isFinishing && !isActivityRunning(MainActivity::class.java)) {
            Navigator.openWelcomeDefault()
        }
    }

    override fun onPause() {
        super.onPause()
        swipeFragment.onMainTabHidden()
    }

    override fun onResume() {
        super.onResume()
        swipeFragment.showGuestLoginIfNeeded()
    }
}
