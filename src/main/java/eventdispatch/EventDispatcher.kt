/*
 * Keeps a set of event listeners and passes each event to all of them, with every add, notify and
 * remove run on the given dispatcher, Default unless another is passed.
 */
package eventdispatch

import events.Event
import events.EventListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArraySet

class EventDispatcher(private val dispatcher: CoroutineDispatcher = Dispatchers.Default) {
    /**
     * Copy-on-write: notify walks a snapshot, so listeners added or removed meanwhile don't
     * disturb it, and a duplicate add is ignored.
     */
    private val listeners = CopyOnWriteArraySet<EventListener>()

    suspend fun addEventListener(listener: EventListener) {
        withContext(dispatcher) {
            listeners.add(listener)
        }
    }

    suspend fun notifyEventListeners(event: Event) {
        withContext(dispatcher) {
            listeners.forEach { it.onEvent(event) }
        }
    }

    suspend fun removeEventListener(listener: EventListener) {
        withContext(dispatcher) {
            listeners.remove(listener)
        }
    }
}
