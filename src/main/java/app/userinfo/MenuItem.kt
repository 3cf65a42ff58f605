package app.userinfo

/**
 * One entry of the Me tab's menu: actionKey names what a tap opens; hasUnread puts the unread dot on
 * the entry.
 */
data class MenuItem(
    val actionKey: String,
    val title: String,
    val subtitle: String,
    val backgroundRes: Int,
    val iconRes: Int,
    val hasUnread: Boolean = false
)
