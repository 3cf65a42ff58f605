// Stand-in for Zendesk messaging's process lifecycle observer (zendesk.messaging, not served): the
// one instance a process has.
package zendesk.messaging.android.internal

class ProcessLifecycleObserver private constructor() {
    companion object {
        private val instance = ProcessLifecycleObserver()

        fun getInstance(): ProcessLifecycleObserver = instance
    }
}
