/*
 * Disposes a view's image request only while the view's request manager still holds this
 * requestId, so newer requests on that view are left untouched.
 */
package app.request

import app.extensions.requestManager
import coil.target.ViewTarget
import java.util.UUID

internal class RequestDisposable(
        private val requestId: UUID,
        private val target: ViewTarget<*>
) : Disposable {

    val isDisposed: Boolean get() = target.view.requestManager.currentRequestId != requestId

    override fun dispose() {
        if (isDisposed) return
        target.view.requestManager.dispose()
    }

}
