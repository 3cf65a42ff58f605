/*
 * Routes a tapped notification. If the main screen is not alive, the app restarts from the welcome
 * screen with the notification's extras. Otherwise IntentDispatcher handles the intent, and the
 * main screen opens only when the dispatcher reports the intent as unhandled. The activity
 * finishes itself on every path.
 */
package com.renmeto.videochat.app.mvp.dispatch

import android.os.Bundle
import app.ads2.AdsManager
import com.renmeto.videochat.app.ActivityLifecycleTracker
import com.renmeto.videochat.app.mvp.common.BaseActivity
import com.renmeto.videochat.app.mvp.common.MainActivity
import com.renmeto.videochat.lite.R
import app.util.Navigator

class NotificationDispatchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_notification_dispatch)

        // Set before branching, so the flag is raised whether the app restarts or dispatches
        // directly.
        AdsManager.setPendingReward(true)
        if (!ActivityLifecycleTracker.isActivityAlive(MainActivity::class.java)) {
            Navigator.openWelcome(0, intent.extras)
            finish()
            // Returning here keeps the intent from also being dispatched after finish has been
            // called.
            return
        }

        IntentDispatcher.dispatchActivity(this, intent, object : IntentDispatcher.DispatchCallback {
            override fun onStart() {
                // no-op
            }

            override fun onResult(handled: Boolean) {
                if (!handled) {
                    Navigator.openMain(this@NotificationDispatchActivity)
                }
                finish()
            }
        })
    }
}
