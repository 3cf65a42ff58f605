package app.messaging

/**
 * A message item position: [STANDALONE], [GROUP_TOP], [GROUP_MIDDLE], [GROUP_BOTTOM].
 */
enum class MessagePosition {
    /**
     * Same names as MessageShape, but a separate type, so values are not interchangeable.
     */
    STANDALONE,
    GROUP_TOP, // top-most grouped message
    GROUP_MIDDLE, // middle-grouped messages
    GROUP_BOTTOM // bottom-most grouped message
}
