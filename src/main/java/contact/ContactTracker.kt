package contact

import org.slf4j.LoggerFactory

/**
 * Follows one paid-call contact: the user the app user was about to call (from a conversation card
 * or a lead-call message) while the purchase it led to is still open. The store, the first-recharge
 * offer and the card close it again.
 */
object ContactTracker {
    private val logger = LoggerFactory.getLogger(ContactTracker::class.java)

    @Volatile
    private var active = false

    @Volatile
    private var pending = false

    @Volatile
    var targetUid: Long = 0

    /** Marks the next commit as opening a contact. */
    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    /** Applies the pending state set before it. */
    fun commit() {
        active = pending
        logger.debug("contact with {} {}", targetUid, if (active) "opened" else "closed")
    }

    /** Opens a contact with the user whose call could not be paid. */
    fun trackPcContact(uid: Long) {
        targetUid = uid
        active = true
    }

    fun isActive(): Boolean = active

    fun isTracking(): Boolean = active

    fun update(active: Boolean) {
        this.active = active
    }

    fun setEnabled(active: Boolean) {
        update(active)
    }

    fun setFlag(active: Boolean) {
        update(active)
    }

    fun clear() {
        active = false
        pending = false
        targetUid = 0
    }

    fun finishTracking() {
        clear()
    }
}
