/*
 * Implements the component factory: each call builds a new MessagingViewModel from the caller's
 * parameters and fresh collaborators, and returns it as the InitializationListener.
 */
package messaging.init

import component.InitializationListener
import component.MessagingComponentFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import session.MessagingDispatchers
import session.MessagingNavigator
import session.MessagingViewModel
import session.MessagingViewStateMapper
import zendesk.messaging.android.internal.ProcessLifecycleObserver

internal class MessagingFactory : MessagingComponentFactory {
    override operator fun invoke(
        params: MessagingComponentFactory.ComponentParams,
    ): InitializationListener {
        // One instance is shared: its main dispatcher drives the view model's scope, and the same
        // object is passed in as dispatchers.
        val dispatchers = MessagingDispatchers()
        // The scope adds a SupervisorJob, so one failing child coroutine does not cancel its
        // siblings.
        return MessagingViewModel(
            context = params.context,
            settings = params.settings,
            storage = params.storage,
            apiClient = params.apiClient,
            processLifecycleObserver = ProcessLifecycleObserver.getInstance(),
            viewModelScope = CoroutineScope(dispatchers.main + SupervisorJob()),
            messagingNavigator = MessagingNavigator(),
            dispatchers = dispatchers,
            messagingViewStateMapper = MessagingViewStateMapper()
        )
    }
}
