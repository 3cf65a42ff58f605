/*
 * Suspending dispatch of one Action; the caller picks nullable result type T.
 */
package conversation.action

import lorlavex.core.ConversationResult

interface ActionDispatcher {
    suspend fun <T> dispatch(action: Action): ConversationResult<T?>
}
