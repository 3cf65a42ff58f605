package app.messaging

/**
 * A message item shape: [STANDALONE], [GROUP_TOP], [GROUP_MIDDLE], [GROUP_BOTTOM].
 */
enum class MessageShape {
    /**
     * Names match MessagePosition, so converting between them can go by name.
     */
    STANDALONE,
    GROUP_TOP, // top-most grouped message
    GROUP_MIDDLE, // middle-grouped messages
    GROUP_BOTTOM // bottom-most grouped message
}
