package app.userinfo

/**
 * One card of the "Me" menu. actionKey is what a tap reports; hasUnread shows the red dot.
 */
data class MenuItem(
    val actionKey: String,
    val title: String,
    val subtitle: String,
    val backgroundRes: Int,
    val iconRes: Int,
    val hasUnread: Boolean = false
)
