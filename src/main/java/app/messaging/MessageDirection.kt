package app.messaging

/**
 * Direction of a message item: [INBOUND] or [OUTBOUND].
 */
enum class MessageDirection {
    /**
     * With only two values, an exhaustive when over direction needs no else branch.
     */
    INBOUND,
    OUTBOUND
}
