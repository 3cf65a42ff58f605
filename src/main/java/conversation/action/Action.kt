/*
 * Defines the closed set of commands used by the conversation layer. Each command is either a
 * parameterless singleton or a data class that carries its inputs. Because the hierarchy is
 * sealed, a when over Action can be exhaustive without an else, so adding a subclass forces each
 * such when to change.
 */
package conversation.action

import lorlavex.core.ConnectionStatus
import lorlavex.core.ConversationId
import lorlavex.mapping.ActivityData
import lorlavex.mapping.ActivityEvent
import lorlavex.mapping.Config
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.User

sealed class Action {
    data class Setup(val lorlaVexSettings: ConversationId) : Action()
    data class SetupWithConfig(val lorlaVexSettings: ConversationId, val config: Config) : Action()
    /**
     * Parameterless actions are objects, so each is one shared instance, while data-class actions
     * compare equal by their field values.
     */
    object Reset : Action()
    data class ForwardConfig(val config: Config) : Action()
    /**
     * Realtime and network status updates hold the same ConnectionStatus type and differ only by
     * their class.
     */
    data class RealtimeConnectionStatusUpdate(val connectionStatus: ConnectionStatus) : Action()
    data class MessageReceived(val conversationId: String, val message: Message) : Action()
    data class NetworkConnectionStatusUpdate(val connectionStatus: ConnectionStatus) : Action()

    object Disconnect : Action()
    object Background : Action()
    object Foreground : Action()

    object Logout : Action()
    object Start : Action()
    data class LoginUser(val jwt: String) : Action()

    object Clear : Action()
    object Connect : Action()

    // Conversation
    data class GetConversation(val conversationId: String) : Action()
    data class RefreshConversation(val conversationId: String) : Action()
    /**
     * The prepare, send and upload variants all carry the same message and conversation id fields.
     */
    data class PrepareMessage(val message: Message, val conversationId: String) : Action()
    data class SendMessage(val message: Message, val conversationId: String) : Action()
    data class PrepareUploadFile(val message: Message, val conversationId: String) : Action()
    data class UploadFile(val message: Message, val conversationId: String) : Action()

    // Push token
    data class PreparePushToken(val pushToken: String) : Action()
    data class UpdatePushToken(val pushToken: String) : Action()

    // Activity
    data class SendActivityData(val activityData: ActivityData, val conversationId: String) : Action()
    data class ActivityEventReceived(val activityEvent: ActivityEvent) : Action()

    // User
    data class UpdateAppUserLocale(val deviceLocale: String) : Action()
    data class PersistedUserRetrieve(val user: User) : Action()
}
