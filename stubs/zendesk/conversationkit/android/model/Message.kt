// Stand-in for Zendesk's conversation kit models (zendesk.conversationkit, not served): a message,
// its author, status and content, with the fields the app's messaging code reads.
package zendesk.conversationkit.android.model

import java.util.Date

data class Message(
    val id: String,
    val author: Author,
    val status: MessageStatus,
    val received: Date,
    val content: MessageContent,
    val metadata: Map<String, Any?>? = null,
    val sourceId: String? = null,
    val localId: String = id
)

data class Author(val userId: String)

enum class MessageStatus { PENDING, SENT, FAILED }

sealed class MessageContent {
    data class Text(val text: String) : MessageContent()

    data class Image(val mediaUrl: String, val mediaSize: Long) : MessageContent()

    data class FileUpload(val uri: String, val name: String, val size: Long, val mimeType: String) : MessageContent()

    data class Carousel(val items: List<MessageItem>) : MessageContent()
}

data class MessageItem(val title: String, val description: String?, val actions: List<MessageAction>)

sealed class MessageAction {
    data class Reply(val text: String, val payload: String? = null) : MessageAction()

    data class Link(val text: String, val uri: String) : MessageAction()
}
