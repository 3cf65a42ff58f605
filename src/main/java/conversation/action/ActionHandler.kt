/*
 * Suspending handler that turns one Action into an EventLogger result.
 */
package conversation.action

interface ActionHandler {
    suspend fun handle(action: Action): EventLogger
}
