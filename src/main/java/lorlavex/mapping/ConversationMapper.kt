/*
 * Turns conversation DTOs from the REST layer into Conversation models. The
 * ConversationResponseDto overload gathers the conversation, its messages and the hasMore flag,
 * adds the app as an author, and then delegates to the ConversationDto mapper. That mapper builds
 * participants through ParticipantMapper and messages through BackendParamsEncoder.
 * enrichFormResponseFields is a separate pass over a Conversation that has already been built.
 */
package lorlavex.mapping

import mapper.AuthorMapper
import util.DateParser
import zendesk.conversationkit.android.internal.rest.model.AppUserDto
import zendesk.conversationkit.android.internal.rest.model.ConversationDto
import zendesk.conversationkit.android.internal.rest.model.ConversationResponseDto
import zendesk.conversationkit.android.internal.rest.model.MessageDto
import zendesk.conversationkit.android.model.Conversation

/**
 * Each message is rewritten by BackendParamsEncoder with the whole conversation in view, and copy
 * leaves every other field unchanged.
 */
internal fun Conversation.enrichFormResponseFields(): Conversation {
    val enrichedMessages = this.messages.map { message ->
        BackendParamsEncoder.enrichMessage(message, this)
    }
    return this.copy(messages = enrichedMessages)
}

/**
 * Maps a [ConversationDto] to [Conversation].
 *
 * @param currentUserId The SDK app user id, used to find the current user among the participants
 */
internal fun ConversationDto.toConversation(
    currentUserId: String,
    appUsers: Map<String, AppUserDto>,
    dtoMessages: List<MessageDto>? = messages,
    hasMoreMessages: Boolean = false
) =
    Conversation(
        id = id,
        name = name,
        description = description,
        iconUrl = avatarUrl,
        type = if (type == "personal") {
            // Only the exact string "personal" gives PERSONAL; any other type, including an
            // unknown or null one, becomes GROUP.
            ConversationType.PERSONAL
        } else {
            ConversationType.GROUP
        },
        isOpen = isOpen,
        tags = tags.orEmpty(),
        createdAt = DateParser.parse(createdAt),
        rating = rating,
        lastAuthor = participants?.firstOrNull { participant ->
            participant.userId == currentUserId
        }?.let { ParticipantMapper.toParticipant(it) },
        participants = participants?.map { participant ->
            ParticipantMapper.toParticipant(participant)
        } ?: emptyList(),
        messages = dtoMessages?.map { messageDto ->
            BackendParamsEncoder.toMessage(messageDto)
        } ?: emptyList(),
        hasMoreMessages = hasMoreMessages
    )

internal fun ConversationResponseDto.toConversation(
    currentUserId: String
): Conversation {
    val conversation = this.conversation
    // The app's own entry from AuthorMapper is added to the app users before mapping.
    val authors = this.appUsers + AuthorMapper.toAuthor(
        id = this.app.id,
        authorDto = this.app
    )
    val dtoMessages = this.messages
    // A null hasMore is treated as false.
    val hasMoreMessages = this.hasMore ?: false

    return conversation.toConversation(
        currentUserId,
        authors,
        dtoMessages,
        hasMoreMessages
    )
}
