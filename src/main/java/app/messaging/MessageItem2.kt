package app.messaging

import lorlavex.mapping.MessageStatus
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageAction

/**
 * Root sealed class for messages and dividers.
 */
sealed class MessageItem2(private val id2: String) {
    /**
     * Container for a [Message] together with how it is displayed.
     * @param label display string shown beside the message
     * @param avatarUrl avatar shown beside the message
     */
    data class MessageContainer(
        val id: String,
        val label: String?,
        val avatarUrl: String?,
        val direction: MessageDirection,
        val position: MessagePosition,
        val shape: MessageShape,
        val status: MessageStatus,
        val message: Message,
        val receipt: MessageReceipt?
    ) : MessageItem2(id)

    /**
     * A MessageItem intended to separate time segments in a chat
     */
    sealed class MessageDivider(open val id: String, open val timestamp: String) : MessageItem2(id) {

        /**
         * Overrides id and timestamp so data-class equals, hashCode and copy use them; the same id
         * is also passed up as MessageItem2's private id2.
         */
        data class MessageDayDivider(
            override val id: String,
            override val timestamp: String
        ) : MessageDivider(id, timestamp)

        /**
         * Same fields as MessageDayDivider, but data-class equality also compares the class, so a
         * day and a time divider with equal id and timestamp are never equal.
         */
        data class MessageTimeDivider(
            override val id: String,
            override val timestamp: String
        ) : MessageDivider(id, timestamp)
    }

    /**
     * A message item holding quick reply actions.
     */
    data class QuickReply(
        val id: String,
        val replies: List<MessageAction.Reply>
    ) : MessageItem2(id)

    /**
     * A divider marking unread messages.
     */
    data class UnreadMessagesDivider(
        val id: String,
        val text: String
    ) : MessageItem2(id)
}
