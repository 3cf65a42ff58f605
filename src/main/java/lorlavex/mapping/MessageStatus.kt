package lorlavex.mapping

/**
 * Delivery state of a message: waiting to be sent, sent, or failed to send.
 */
enum class MessageStatus {
    PENDING,
    SENT,
    FAILED
}
