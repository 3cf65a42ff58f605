/*
 * Reports initialization failures by logging the ErrorCatalog.app error through Logger2, and both
 * callbacks log the same error under the same fixed tag.
 */
package app.logging

import android.content.Context
import errors.ErrorCatalog
import initialization.InitializationListener
import logger.Logger2

/**
 * Listener that logs the [ErrorCatalog.app] error on every callback.
 */
object ErrorLoggingHandler : InitializationListener {
    override fun onFailure(context: Context) {
        val error = ErrorCatalog.app
        // The catalog error is passed both as the message text and as the error argument.
        Logger2.error("Zendesk", error.message, error)
    }

    override fun onFailureWithCode(context: Context, errorCode: Int) {
        val error = ErrorCatalog.app
        Logger2.error("Zendesk", error.message, error)
    }
}
