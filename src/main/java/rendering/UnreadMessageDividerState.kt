/*
 * Label text and optional color int for the unread-messages divider.
 */
package rendering

import androidx.annotation.ColorInt

data class UnreadMessageDividerState(
        val text: String = "",
        @ColorInt val dividerColor: Int? = null
)
