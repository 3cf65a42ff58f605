package push

import org.greenrobot.eventbus.EventBus

/**
 * Takes a type 97 push that arrives while the app is in the foreground, where no notification is
 * shown: it is posted sticky, as the tap on the background notification would open the main
 * screen with its flag.
 */
class ForegroundPushHandler private constructor() {

    class PushReceivedEvent

    fun onPushReceived() {
        EventBus.getDefault().postSticky(PushReceivedEvent())
    }

    companion object {
        private val instance = ForegroundPushHandler()

        fun getInstance(): ForegroundPushHandler = instance
    }
}
