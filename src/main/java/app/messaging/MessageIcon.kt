package app.messaging

/**
 * A MessageIcon supported in the SDK.
 *
 * [NO_ICON], [TAIL_SENDING], [TAIL_SENT], [FAILED]
 */
enum class MessageIcon {
    /**
     * A receipt's icon is non-null, so NO_ICON stands for no icon.
     */
    NO_ICON,
    TAIL_SENDING,
    TAIL_SENT,
    FAILED
}
