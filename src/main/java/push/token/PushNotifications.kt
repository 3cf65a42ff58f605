/*
 * A process-wide singleton keeps the push notification token in a StateFlow and exposes it as a
 * Flow that emits nothing until a non-empty token is present.
 */
package push.token

import androidx.annotation.DrawableRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import zendesk.messaging.R

object PushNotifications {
    private val scope: CoroutineScope =
        CoroutineScope(
            Dispatchers.Default + SupervisorJob()
        )

    @DrawableRes
    private var iconRes: Int = R.drawable.a

    /**
     * Starts empty, and pushNotificationToken filters that value out; as a StateFlow it replays
     * the latest token to each new collector and skips consecutive equal values.
     */
    private val tokenState = MutableStateFlow("")

    /** Emits the push notification token, skipping the empty initial value. */
    fun pushNotificationToken(): Flow<String> =
        tokenState.filter { it.isNotEmpty() }
}
