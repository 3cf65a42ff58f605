/*
 * Holds a subset of a Message's fields, taken one for one by the secondary constructor; as a data
 * class it compares and hashes on just these eight fields.
 */
package lorlavex.mapping

import java.util.Date
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent

internal data class EssentialMessageData(
    val id: String,
    val author: Author,
    val status: MessageStatus,
    val received: Date,
    val content: MessageContent,
    val metadata: Map<String, Any?>?,
    val sourceId: String?,
    val localId: String
) {
    /**
     * Takes each property straight from the message with no conversion.
     */
    constructor(message: Message) : this(
        id = message.id,
        author = message.author,
        status = message.status,
        received = message.received,
        content = message.content,
        metadata = message.metadata,
        sourceId = message.sourceId,
        localId = message.localId
    )
}
