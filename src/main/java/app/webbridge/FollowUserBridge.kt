/*
 * Carries out a follow request from the page: it records a click event with source and receiver,
 * asks FollowActions to follow the target, and, if the page asked for it, calls the page's
 * followUserSuccess and replies "0".
 */
package app.webbridge

import app.analytics.EventTracker
import bridge.BaseBridge
import app.util.TaskScheduler
import com.bytedance.applog.tracker.Tracker
import follow.FollowActions
import message.BaseParams
import result.BridgeResult
import webview.BridgeWebView

class FollowUserBridge : BaseBridge() {
    override fun name(): String {
        return "followUser"
    }

    override fun paramsClass(): Class<out BaseParams> {
        return FollowUserParams::class.java
    }

    override fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        TaskScheduler.execute { followUser(params, jsBridge, callback) }
    }

    private fun followUser(params: BaseParams?, jsBridge: BridgeWebView?, callback: Callback?) {
        // A missing or mistyped payload ends the call with no reply.
        if (params == null || params !is FollowUserParams) {
            return
        }
        val trackParams = HashMap<String, String>().apply {
            put("source", params.source)
            put("receiver_id", params.targetUid)
        }
        EventTracker.track("FOLLOW_BUTTON_CLICK", trackParams)
        // targetUid must hold a decimal number, because toLong throws otherwise.
        FollowActions.getInstance().follow(params.targetUid.toLong(), null) {
            TaskScheduler.executeOnMain {
                // Without successBack the follow still goes ahead, but the page gets neither the
                // script call nor a reply.
                if (jsBridge != null && params.successBack) {
                    Tracker.loadUrl(jsBridge, "javascript:followUserSuccess()")
                    callback?.respond(BridgeResult("0", "", ""))
                }
            }
        }
    }
}
