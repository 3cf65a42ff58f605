package push.token

import androidx.annotation.DrawableRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import coroutines.c1_2
import coroutines.u2_2
import zendesk.messaging.R

object PushNotifications {
    private val scope: CoroutineScope =
        CoroutineScope(
            c1_2.a() + u2_2.b(null, 1, null)
        )

    @DrawableRes
    private var iconRes: Int = R.drawable.a

    /**
     * An empty string means no token yet, and the filtered flow hides it, so collectors see only
     * real tokens.
     */
    private val tokenState = MutableStateFlow("")

    /** Emits the push notification token, skipping the empty initial value. */
    fun pushNotificationToken(): Flow<String> =
        tokenState.filter { it.isNotEmpty() }
}
