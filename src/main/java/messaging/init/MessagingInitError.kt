/*
 * Errors for messaging startup; FailedToInitialize has a fixed message and an optional underlying
 * cause.
 */
package messaging.init

internal sealed class MessagingInitError(
    override val message: String,
) : Throwable(message) {
    data class FailedToInitialize(
        override val cause: Throwable? = null
    ) : MessagingInitError("Messaging failed to initialize.")
}
