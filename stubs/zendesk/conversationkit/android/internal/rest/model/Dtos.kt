// Stand-in for Zendesk's conversation kit REST models (zendesk.conversationkit, not served): the
// server's config, conversation and form-field answers, with the fields the app's mappers read.
package zendesk.conversationkit.android.internal.rest.model

class ConfigResponseDto(val config: ConfigDto)

class ConfigDto(val app: AppDto, val baseUrl: BaseUrlDto, val restRetryPolicy: RestRetryPolicyDto)

class AppDto(val id: String)

class BaseUrlDto(val url: String)

class RestRetryPolicyDto

class ConversationResponseDto(
    val conversation: ConversationDto,
    val appUsers: Map<String, AppUserDto>,
    val app: AppUserDto,
    val messages: List<MessageDto>?,
    val hasMore: Boolean?
)

class ConversationDto(
    val id: String,
    val name: String?,
    val description: String?,
    val avatarUrl: String?,
    val type: String,
    val isOpen: Boolean,
    val tags: List<String>?,
    val createdAt: String?,
    val rating: Int?,
    val participants: List<ParticipantDto>?,
    val messages: List<MessageDto>?
)

class ParticipantDto(val id: String, val userId: String)

class AppUserDto(val id: String)

class MessageDto(val id: String)

class MessageFieldDto(
    val id: String,
    val type: String,
    val label: String,
    val name: String,
    val value: String?,
    val placeholder: String?,
    val minLength: Int?,
    val maxLength: Int?,
    val email: String?,
    val options: List<FieldOptionDto>?,
    val selectedIndex: Int?,
    val defaultOptions: List<FieldOptionDto>?
)

class FieldOptionDto(val id: String, val label: String)

sealed class SendFieldResponseDto {
    data class Text(val id: String, val label: String, val name: String, val text: String) : SendFieldResponseDto()

    data class Email(val id: String, val label: String, val name: String, val email: String) : SendFieldResponseDto()

    data class Select(val id: String, val label: String, val name: String, val selectedOptions: List<SendFieldSelectDto>) : SendFieldResponseDto()
}

data class SendFieldSelectDto(val id: String, val text: String)
