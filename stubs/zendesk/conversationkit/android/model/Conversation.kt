// Stand-in for Zendesk's conversation kit models (zendesk.conversationkit, not served): a
// conversation, its participants and the signed-in user.
package zendesk.conversationkit.android.model

import java.util.Date

data class Conversation(
    val id: String,
    val name: String?,
    val description: String?,
    val iconUrl: String?,
    val type: ConversationType,
    val isOpen: Boolean,
    val tags: List<String>,
    val createdAt: Date?,
    val rating: Int?,
    val lastAuthor: Participant?,
    val participants: List<Participant>,
    val messages: List<Message>,
    val hasMoreMessages: Boolean
)

enum class ConversationType { PERSONAL, GROUP }

data class Participant(val id: String, val userId: String)

data class User(val id: String)
