/*
 * Shows a rating dialog over the current foreground activity and records a show event, reached
 * through one shared instance.
 */
package rating

import androidx.fragment.app.FragmentActivity
import com.renmeto.videochat.app.CCApplication
import app.analytics.EventTracker
import app.util.Navigator
import com.renmeto.videochat.app.widget.dialog.rateus.RateUsDialog
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The private constructor means the instance built in InstanceHolder is the only one.
 */
class RateUsManager private constructor() {

    private val logger: Logger = LoggerFactory.getLogger(RateUsManager::class.java)

    fun showRateUsDialog(
        reason: String,
        onClose: (() -> Unit)?,
        onRated: ((rating: Float) -> Unit)?,

        ) {
        val activity = CCApplication.getInstance().getCurrentActivity()
        // Nothing happens, not even the event, unless the activity is a FragmentActivity that
        // isn't finishing, since the dialog needs its supportFragmentManager.
        if (activity is FragmentActivity && !activity.isFinishing) {
            RateUsDialog().setSource(reason).setOnRateCallback {
                // The foreground activity may have changed while the dialog was open
                val current = CCApplication.getInstance().getCurrentActivity()
                if (current is FragmentActivity && !current.isFinishing) {
                    Navigator.openMarket(current)
                }
                // onRated gets the dialog's rating whether or not the market was opened.
                onRated?.invoke(it)
            }.setOnCloseCallback(onClose).showDialog(activity.supportFragmentManager)
            EventTracker.trackEvent(
                "RATING_POPUP_SHOW",
                "source",
                reason
            )
        }
    }

    /**
     * Forwards all three arguments unchanged.
     */
    fun show(reason: String, onClose: (() -> Unit)?, onRated: ((rating: Float) -> Unit)?) =
        showRateUsDialog(reason, onClose, onRated)

    companion object {
        val instance = InstanceHolder.instance
    }
    private object InstanceHolder {
        val instance = RateUsManager()
    }
}
