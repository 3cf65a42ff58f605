/*
 * A process-wide EventBus subscriber forwards each updated user's balance while it is registered.
 * register and unregister bracket the period in which updates are forwarded.
 */
package app.selveren

import com.renmeto.videochat.app.mvp.chat.dialog.NoMoneyForCallDialog
import com.renmeto.videochat.app.mvp.videocall.VideoCallGemTimer
import event.UserUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Pushes refreshed user data to the video call timer and the no-money dialog
class UserBalanceListener private constructor() {
    private var dialog: NoMoneyForCallDialog? = null
    /**
     * Both methods check isRegistered first, so repeated calls are harmless instead of making
     * EventBus throw.
     */
    fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserUpdateSuccess(event: UserUpdateEvent?) {
        // Runs on the main thread; a null event or user is ignored.
        val user = event?.user
        if (user != null) {
            VideoCallGemTimer.instance.updateBalance(user)
            dialog?.updateBalance(user.money)
        }
    }

    private object SingletonHolder {
        private val INSTANCE = UserBalanceListener()
        val instance: UserBalanceListener
            get() = INSTANCE
    }

    companion object {
        val instance = SingletonHolder.instance
    }
}
