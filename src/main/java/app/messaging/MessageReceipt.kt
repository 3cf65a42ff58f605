package app.messaging

/**
 * A display string and an icon shown as the receipt of a message item.
 */
data class MessageReceipt(
    val label: String,
    val icon: MessageIcon
)
