package lorlavex.mapping

import serialization.ApiName

/**
 * Conversation type.
 */
enum class ConversationType {
    /**
     * Personal conversation.
     */
    @ApiName(name = "personal")
    PERSONAL,

    /**
     * Group conversation.
     */
    @ApiName(name = "sdkGroup")
    GROUP
}
