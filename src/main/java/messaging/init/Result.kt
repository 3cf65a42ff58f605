/*
 * Success wraps a value; Failure is a Result<Nothing>, so covariance lets it fit any Result<T>,
 * and it carries an optional init error.
 */
package messaging.init

internal sealed class Result<out T> {

    data class Success<T>(val value: T) : Result<T>()

    data class Failure(val cause: MessagingInitError? = null) : Result<Nothing>() {
        private val message: String = cause?.message ?: ""
    }
}
