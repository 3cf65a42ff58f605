/*
 * Models a load as success, failure or loading. Loading carries its creation time, so Loading
 * values from different milliseconds compare unequal.
 */
package app.util

sealed class Resource<out R> {
    data class Success<out T>(val data: T, val isRefresh: Boolean = true) : Resource<T>()
    data class Error(val exception: Throwable? = null) : Resource<Nothing>()
    data class Loading(val time: Long = System.currentTimeMillis()) : Resource<Nothing>() {
        override fun toString(): String {
            return "Loading(time=$time)"
        }
    }
}
