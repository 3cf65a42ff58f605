/*
 * Turns each public call into an Action handed to one processor, which returns the
 * ConversationResult. The processor and cache both come from a component built by the factory from
 * the given Context. createUser, loginUser and logoutUser share one Mutex, so these three never
 * run at the same time; the other calls go straight to the processor. Listener registration and
 * the current user are passed through to the processor.
 */
package lorlavex.core

import android.content.Context
import conversation.action.Action
import conversation.action.LorlaVexFactory
import lorlavex.mapping.ActivityData
import lorlavex.mapping.Config
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.User

internal class LorlaVexImpl(context: Context) : LorlaVex {
    /**
     * Dispatches Disconnect while holding the shared mutex, so it cannot interleave with a login
     * or logout.
     */
    override suspend fun createUser(): ConversationResult<User> = mutex.withLock {
        processor.process(Action.Disconnect)
    }

    /**
     * The cache is initialized with the processor before any setup action runs. A non-null config
     * selects SetupWithConfig and null falls back to plain Setup.
     */
    suspend fun loadMessages(settings: ConversationId, config: Config?): ConversationResult<Config> {
        cache.initialize(processor)
        return processor.process(config?.let { Action.SetupWithConfig(settings, it) } ?: Action.Setup(settings))
    }

    override suspend fun getActiveConversation(): ConversationResult<Conversation> = processor.process(Action.Connect)

    override suspend fun fetchConversation(handoffConversationId: String): ConversationResult<Conversation> = processor.process(Action.GetConversation(handoffConversationId))

    /**
     * FileUpload content goes through PrepareUploadFile; every other content type goes through
     * PrepareMessage.
     */
    override suspend fun sendMessage(message: Message, conversationId: String): ConversationResult<Message> {
        return when (message.content) {
            is MessageContent.FileUpload -> processor.process(Action.PrepareUploadFile(message, conversationId))
            else -> processor.process(Action.PrepareMessage(message, conversationId))
        }
    }

    override suspend fun loginUser(jwt: String): ConversationResult<User> = mutex.withLock {
        processor.process(Action.LoginUser(jwt))
    }

    override suspend fun logoutUser(): ConversationResult<Unit> = mutex.withLock {
        processor.process(Action.Clear)
    }

    override fun getCurrentUser(): User? = processor.currentUser()

    override fun addConversationListener(listener: ConversationListener) {
        processor.addListener(listener)
    }

    override fun removeConversationListener(listener: ConversationListener) {
        processor.removeListener(listener)
    }

    /**
     * The ConversationResult from process is discarded here and in the next three methods, so
     * callers get no success or failure back.
     */
    override suspend fun updateMetadata(activityData: ActivityData, conversationId: String) {
        processor.process(Action.SendActivityData(activityData, conversationId))
    }

    override suspend fun clearCache() {
        processor.process(Action.Logout)
    }

    override suspend fun clearStorage() {
        processor.process(Action.Foreground)
    }

    override suspend fun registerPushToken(token: String) {
        processor.process(Action.PreparePushToken(token))
    }

    /**
     * Properties initialize in declaration order, and processor and cache both read component, so
     * component must stay first.
     */
    private val component = LorlaVexFactory.create(context)
    private val processor = component.processor()
    private val cache = component.cache()
    private val mutex = Mutex()

    private val state: StateFlow<ConnectionStatus> = processor.state()
}
